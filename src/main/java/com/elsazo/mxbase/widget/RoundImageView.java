/*
 * Clips an image view's drawing to a rounded rectangle. The setters store per-corner radii and
 * invalidate, and onDraw rebuilds the clip path from the current size before the image is drawn.
 */
package com.elsazo.mxbase.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;

public class RoundImageView extends AppCompatImageView {

    /**
     * Four x,y radius pairs clockwise from top-left, the layout Path.addRoundRect takes; direct
     * writes here need invalidate() to show.
     */
    public float[] radii = new float[]{0f, 0f, 0f, 0f, 0f, 0f, 0f, 0f};

    public RoundImageView(@NonNull Context context) {
        this(context, null);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RoundImageView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setRadius(float radius) {
        setRadii(radius, radius, radius, radius);
    }

    /**
     * @param topPx    top-left corner radius
     * @param rightPx  top-right corner radius
     * @param bottomPx bottom-right corner radius
     * @param leftPx   bottom-left corner radius
     */
    public void setRadii(float topPx, float rightPx, float bottomPx, float leftPx) {
        // Each corner gets equal x and y radii, so corners are circular arcs; setRadii(8, 0, 0, 8)
        // rounds only the left two.
        radii[0] = topPx;
        radii[1] = topPx;
        radii[2] = rightPx;
        radii[3] = rightPx;
        radii[4] = bottomPx;
        radii[5] = bottomPx;
        radii[6] = leftPx;
        radii[7] = leftPx;
        invalidate();
    }

    @Override
    public void onDraw(Canvas canvas) {
        // With no size yet the clip is skipped; clipping before super.onDraw is what rounds the
        // image itself.
        if (getWidth() > 0 && getHeight() > 0) {
            Path p = new Path();
            RectF bounds = new RectF(0, 0, getWidth(), getHeight());
            p.addRoundRect(bounds, radii, Path.Direction.CW);
            canvas.clipPath(p);
        }
        super.onDraw(canvas);
    }
}
