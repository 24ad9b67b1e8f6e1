/*
 * Image view that clips its drawing to a rounded rectangle and can scale the image to fill the
 * view width, anchored at the top. The four corner radii are kept in radii. setRadius and
 * setCornerRadii write radii and call invalidate, so onDraw builds a new clip path. setTopCrop
 * switches to the MATRIX scale type so that the matrix onDraw sets is the one used. A grayscale
 * color filter is set in the constructor, and again by applyGrayFilter, whenever the config
 * service reports grayscale mode.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.service.ServiceLocator;

public class RoundImageView extends AppCompatImageView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Eight values, an x and a y radius per corner, in the order Path.addRoundRect reads them:
     * top-left, top-right, bottom-right, bottom-left; all zero gives square corners.
     */
    public float[] radii = new float[]{0, 0, 0, 0, 0, 0, 0, 0};

    /**
     * When true, onDraw replaces the image matrix with a width-fit scale; ImageView only uses that
     * matrix under the MATRIX scale type, which setTopCrop sets.
     */
    public boolean topCrop = false;

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Saturation 0 turns the drawable gray, and the new filter replaces any color filter set
        // before.
        if (ServiceLocator.getService(ConfigService.class).isGrayScale()) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            this.setColorFilter(new ColorMatrixColorFilter(cm));
        }
    }

    public void setRadius(float radius) {
        // Each PatchProxy check in this class returns early when the redirect reports the call as
        // supported, skipping the method's own body.
        if (PatchProxy.proxy(new Object[]{new Float(radius)}, this, changeQuickRedirect, false, 816,
                new Class[]{float.class}, void.class).isSupported) {
            return;
        }
        float roundRadius = radius;
        // One radius for all corners: for example, 12 sets every entry of radii to 12.
        setCornerRadii(roundRadius,
                roundRadius,
                roundRadius,
                roundRadius);
    }

    public void setCornerRadii(float topLeft, float topRight, float bottomRight, float bottomLeft) {
        if (PatchProxy.proxy(new Object[]{new Float(topLeft), new Float(topRight), new Float(bottomRight),
                        new Float(bottomLeft)}, this, changeQuickRedirect, false, 817,
                new Class[]{float.class, float.class, float.class, float.class}, void.class).isSupported) {
            return;
        }
        // Each corner gets the same x and y radius, so the corners are circular arcs.
        radii[0] = topLeft;
        radii[1] = topLeft;
        radii[2] = topRight;
        radii[3] = topRight;
        radii[4] = bottomRight;
        radii[5] = bottomRight;
        radii[6] = bottomLeft;
        radii[7] = bottomLeft;
        // Redraw so onDraw builds a new path from the updated radii.
        invalidate();
    }

    public void setTopCrop(boolean topCrop) {
        if (PatchProxy.proxy(new Object[]{new Byte(topCrop ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false,
                815, new Class[]{boolean.class}, void.class).isSupported) {
            return;
        }
        this.topCrop = topCrop;
        // The scale type is not restored when topCrop is later set to false.
        setScaleType(ImageView.ScaleType.MATRIX);
    }

    public void applyGrayFilter() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 818, new Class[0], void.class).isSupported) {
            return;
        }
        // When grayscale mode is off this does nothing, so a filter that is already set stays in
        // place.
        if (ServiceLocator.getService(ConfigService.class).isGrayScale()) {
            ColorMatrix cm = new ColorMatrix();
            cm.setSaturation(0);
            this.setColorFilter(new ColorMatrixColorFilter(cm));
        }
    }


    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 819, new Class[]{Canvas.class},
                void.class).isSupported) {
            return;
        }
        // Before layout gives the view a nonzero size, clipping and matrix work are skipped but
        // super.onDraw still runs.
        if (getWidth() > 0 && getHeight() > 0) {
            if (topCrop) {
                Drawable drawable = getDrawable();
                // With no drawable, or a zero intrinsic size below, the method returns before
                // super.onDraw and nothing is drawn.
                if (drawable == null) {
                    return;
                }
                int intrinsicWidth = drawable.getIntrinsicWidth();
                int intrinsicHeight = drawable.getIntrinsicHeight();
                int preWidth = getWidth();
                int preHeight = getHeight();
                if (intrinsicWidth == 0 || intrinsicHeight == 0 || preWidth == 0) {
                    return;
                }

                // scale to the view width, keeping the top edge aligned
                float scale = (float) preWidth / intrinsicWidth;

                // Example: a 200x100 drawable in a 400x300 view gives scale 2, so the image covers
                // 400x200 from the top and the lower 100 pixels stay empty; in a 400x150 view the
                // bottom 50 are cut off.
                Matrix matrix = new Matrix();
                matrix.setScale(scale, scale);

                int postXOffset = 0;
                int postYOffset = 0;

                // Both offsets are zero, so the scaled image stays pinned to the top-left corner.
                matrix.postTranslate(postXOffset, postYOffset);

                setImageMatrix(matrix);
            }
            // The path is rebuilt on every draw from the current size and radii, and clipping
            // before super.onDraw confines the image to the rounded shape.
            Path path = new Path();
            path.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), radii, Path.Direction.CW);
            canvas.clipPath(path);
        }
        super.onDraw(canvas);
    }
}
