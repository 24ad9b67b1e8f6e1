/*
 * Draws a soft edge as a stack of one-pixel rounded outlines, each inset further than the last on
 * the chosen sides and drawn more opaque. The constructor reads sides, colour, layer count, total
 * offset and corner radius from styled attributes by index. onMeasure caches the measured size,
 * and onDraw loops over the layers, setting the shared rect and paint for each and taking its
 * alpha from computeLayerColor. Nothing is drawn until the view has a non-zero size, at least one
 * layer and at least one side bit.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;

public class ShadowView extends View {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Bit flags combined into sides; the default ORs all four to 15, and each hasXSide test checks
     * one bit.
     */
    public static final int SIDE_LEFT = 1;
    public static final int SIDE_TOP = 1 << 1;
    public static final int SIDE_RIGHT = 1 << 2;
    public static final int SIDE_BOTTOM = 1 << 3;

    public int sides;
    public int layerCount;
    public int totalOffset;
    public float offsetStep;
    public int radius;
    public int shadowColor;
    /**
     * rect and paint are overwritten for each layer, so onDraw creates no objects.
     */
    public RectF rect = new RectF();
    public Paint paint = new Paint();
    public int measuredWidth;
    public int measuredHeight;

    public ShadowView(Context context) {
        this(context, null);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ShadowView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ShadowView);
        sides = typedArray.getInt(3,
                SIDE_LEFT | SIDE_RIGHT | SIDE_BOTTOM | SIDE_TOP);
        // fully transparent light grey by default
        shadowColor = typedArray.getColor(0, 0x00EEEEEE);
        // Layer count comes from a dimension attribute truncated to int pixels; the default 0
        // turns drawing off.
        layerCount = (int) typedArray.getDimension(4, 0);
        totalOffset = (int) typedArray.getDimension(1, layerCount);
        // Horizontal inset per layer; for example totalOffset 8 over 4 layers gives 2. onDraw
        // reads it only when layerCount > 0.
        offsetStep = totalOffset / (float) layerCount;
        radius = (int) typedArray.getDimension(2, 0);
        typedArray.recycle();

        paint.setAntiAlias(true);
        // Stroke style with width 1 makes each layer a one-pixel outline, not a filled shape.
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(1);
    }

    private boolean hasLeftSide() {
        return (sides & SIDE_LEFT) > 0;
    }

    private boolean hasTopSide() {
        return (sides & SIDE_TOP) > 0;
    }

    private boolean hasRightSide() {
        return (sides & SIDE_RIGHT) > 0;
    }

    private boolean hasBottomSide() {
        return (sides & SIDE_BOTTOM) > 0;
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // If PatchProxy reports the call as supported, the method returns here without running its
        // own body.
        if (PatchProxy.proxy(new Object[]{new Integer(widthMeasureSpec), new Integer(heightMeasureSpec)}, this, changeQuickRedirect, false, 1469, new Class[]{Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        measuredWidth = getMeasuredWidth();
        measuredHeight = getMeasuredHeight();
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1470, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        if (measuredWidth > 0 && measuredHeight > 0 && layerCount > 0 && sides > 0) {
            for (int i = 0; i < layerCount; i++) {
                // Left and right insets grow by offsetStep per layer, top and bottom by 1 pixel.
                // With offsetStep 2, layer 3 spans left 6, top 3, right width-6, bottom height-3.
                // Sides not in the mask stay at the view edge.
                rect.left = hasLeftSide() ? i * offsetStep : 0;
                rect.top = hasTopSide() ? i : 0;
                rect.right = hasRightSide() ? measuredWidth - i * offsetStep : measuredWidth;
                rect.bottom = hasBottomSide() ? measuredHeight - i : measuredHeight;
                paint.setColor(computeLayerColor(i, layerCount));
                canvas.drawRoundRect(rect, radius, radius, paint);
            }
        }
    }

    private int computeLayerColor(int layerIndex, int layerCount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(layerIndex), new Integer(layerCount)}, this, changeQuickRedirect, false, 1471, new Class[]{Integer.TYPE, Integer.TYPE}, Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Alpha rises with the layer index and never reaches 255 because layerIndex < layerCount.
        // For 4 layers it is 0, 63, 127, 191, so the outer layer is invisible and inner ones are
        // darker. Only the RGB of shadowColor is used.
        int alpha = (layerIndex * 255) / (layerCount);
        return Color.argb(alpha, Color.red(shadowColor), Color.green(shadowColor), Color.blue(shadowColor));
    }

}
