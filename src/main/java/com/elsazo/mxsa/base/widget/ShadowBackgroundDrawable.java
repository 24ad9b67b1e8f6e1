/*
 * Draws a view background made of a filled rounded rectangle or circle with a soft drop shadow,
 * plus static helpers that build one and install it on a view. Whenever the bounds change, the
 * drawable works out an inner drawing rectangle that leaves room for the shadow. draw then paints
 * that rectangle twice: first with a shadow-only paint, then with a solid or gradient fill. The
 * nested builder supplies defaults for every parameter, and each static apply method runs the
 * builder and then applyBackground, which also switches the view to a software layer.
 */
package com.elsazo.mxsa.base.widget;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.ColorFilter;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PixelFormat;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.ViewCompat;

public class ShadowBackgroundDrawable extends Drawable {

    public static final int SHAPE_RECT = 1;

    public static final int SHAPE_OVAL = 2;

    private int[] colors;

    private Paint shadowPaint;
    private Paint fillPaint;

    private RectF rect;

    private int shape;
    /**
     * 阴影大小
     */
    private int shadowRadius;

    private int shadowDx;

    private int shadowDy;

    private int radius;

    @Override
    public void setBounds(int left, int top, int right, int bottom) {
        super.setBounds(left, top, right, bottom);
        // The shape is inset by shadowRadius on every side and shifted against the shadow offset,
        // so the blurred, offset shadow stays inside the bounds. For example, bounds (0,0,200,100)
        // with shadowRadius 18, dx 0 and dy 4 give rect (18,14,182,78). draw depends on this rect,
        // so setBounds must run before the first draw.
        rect = new RectF(
                left + shadowRadius - shadowDx,
                top + shadowRadius - shadowDy,
                right - shadowRadius - shadowDx,
                bottom - shadowRadius - shadowDy);
    }

    public ShadowBackgroundDrawable(int shape, int[] colors, int radius, int shadowColor,
            int shadowRadius, int shadowDx, int shadowDy) {
        this.shape = shape;
        this.colors = colors;
        this.radius = radius;
        this.shadowRadius = shadowRadius;
        this.shadowDx = shadowDx;
        this.shadowDy = shadowDy;

        // This paint's own colour is transparent, so drawing with it adds only its shadow layer
        // (blur shadowRadius, offset dx/dy, colour shadowColor), not a visible shape.
        shadowPaint = new Paint();
        shadowPaint.setColor(Color.TRANSPARENT);
        shadowPaint.setAntiAlias(true);
        shadowPaint.setShadowLayer(shadowRadius, shadowDx, shadowDy, shadowColor);
        shadowPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_ATOP));

        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {

        // With a null colors array the fill paint is left as constructed. With one colour it is a
        // solid fill. With two or more, the fill is a horizontal gradient across the rect.
        if (colors != null) {
            if (colors.length == 1) {
                fillPaint.setColor(colors[0]);
            } else {
                // Both gradient end points share the same y, so the gradient only varies from left
                // to right. A new shader is built on each draw, so it always matches the current
                // rect.
                fillPaint.setShader(
                        new LinearGradient(rect.left, rect.height() / 2, rect.right, rect.height() / 2, colors, null,
                                Shader.TileMode.CLAMP));
            }
        }
        // Any shape value other than SHAPE_RECT falls through to the circle branch. The shadow
        // pass is drawn before the fill so that the fill covers the shadow underneath the shape.
        if (shape == SHAPE_RECT) {
            canvas.drawRoundRect(rect, radius, radius, shadowPaint);
            canvas.drawRoundRect(rect, radius, radius, fillPaint);
        } else {
            // The circle fits the shorter side of the rect and is centred in it. For example, a
            // 164 by 64 rect gives radius 32.
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, shadowPaint);
            canvas.drawCircle(rect.centerX(), rect.centerY(), Math.min(rect.width(), rect.height()) / 2, fillPaint);
        }
    }

    @Override
    public void setAlpha(int alpha) {
        // Only the shadow paint takes the alpha. The fill paint keeps its own colour's alpha.
        shadowPaint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        shadowPaint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // TRANSLUCENT is reported because the margin around the shape holds only a partly
        // transparent shadow, or nothing at all.
        return PixelFormat.TRANSLUCENT;
    }

    public static void applyShadow(View view, int radius, int shadowColor, int shadowRadius, int shadowDx, int shadowDy) {
        // Uses the builder's default single transparent fill and SHAPE_RECT, so only the shadow is
        // visible.
        ShadowBackgroundDrawable drawable = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy)
                .build();
        applyBackground(view, drawable);
    }

    public static void applyShadowWithColors(View view, int[] colors, int radius, int shadowColor, int shadowRadius,
            int shadowDx, int shadowDy) {
        // The given array is passed through unchanged. One element gives a solid fill, and more
        // give a gradient.
        ShadowBackgroundDrawable drawable = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setColors(colors)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy)
                .build();
        applyBackground(view, drawable);
    }

    public static void applyShadowWithShape(View view, int color, int radius, int shadowColor, int shadowRadius,
            int shadowDx, int shadowDy) {
        // The shape is not set here, so it stays at the builder default SHAPE_RECT. Only the
        // single fill colour is replaced.
        ShadowBackgroundDrawable drawable = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setColor2(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy)
                .build();
        applyBackground(view, drawable);
    }

    public static void applyShadowWithRadiusShape(View view, int shape, int color, int radius, int shadowColor,
            int shadowRadius,
            int shadowDx, int shadowDy) {
        // Passing SHAPE_OVAL, or any value other than SHAPE_RECT, makes draw use a circle of
        // diameter min(width, height).
        ShadowBackgroundDrawable drawable = new ShadowBackgroundDrawable.ShadowBackgroundBuilder()
                .setShape(shape)
                .setColor2(color)
                .setRadius(radius)
                .setShadowColor(shadowColor)
                .setShadowRadius(shadowRadius)
                .setShadowDx(shadowDx)
                .setShadowDy(shadowDy)
                .build();
        applyBackground(view, drawable);
    }

    /**
     * 在硬件加速下不会显示阴影
     */
    public static void applyBackground(View view, Drawable background) {
        // A software layer changes how the whole view is rendered, not just this background.
        view.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        ViewCompat.setBackground(view, background);
    }

    public static class ShadowBackgroundBuilder {

        /**
         * Holds a single slot that setColor2 writes into. build passes this same array object to
         * the drawable.
         */
        private int[] colors = new int[1];

        private int shape = SHAPE_RECT;

        private int radius = 12;

        /**
         * The default shadow colour is semi-transparent black.
         */
        private int shadowColor = Color.parseColor("#4d000000");
        private int shadowRadius = 18;
        private int shadowDx = 0;
        private int shadowDy = 0;

        {
            colors[0] = Color.TRANSPARENT;
        }

        public ShadowBackgroundBuilder setColor2(int color) {
            // Writes into index 0 of whatever array is current. If setColors was called first,
            // this overwrites the first element of the caller's array.
            colors[0] = color;
            return this;
        }

        public ShadowBackgroundBuilder setShadowDx(int shadowDx) {
            this.shadowDx = shadowDx;
            return this;
        }

        public ShadowBackgroundBuilder setShadowDy(int shadowDy) {
            this.shadowDy = shadowDy;
            return this;
        }

        public ShadowBackgroundBuilder setShadowColor(int shadowColor) {
            this.shadowColor = shadowColor;
            return this;
        }

        public ShadowBackgroundBuilder setShadowRadius(int shadowRadius) {
            this.shadowRadius = shadowRadius;
            return this;
        }

        public ShadowBackgroundBuilder setShape(int shape) {
            this.shape = shape;
            return this;
        }

        public ShadowBackgroundBuilder setRadius(int radius) {
            this.radius = radius;
            return this;
        }

        public ShadowBackgroundBuilder setColors(int[] colors) {
            // Replaces the default one-element array. A later setColor2 call will then modify this
            // array.
            this.colors = colors;
            return this;
        }

        public ShadowBackgroundDrawable build() {
            // The colours array is shared with the builder, not copied, so changing the builder
            // after build can change what the drawable paints.
            return new ShadowBackgroundDrawable(shape, colors, radius, shadowColor, shadowRadius, shadowDx, shadowDy);
        }
    }
}
