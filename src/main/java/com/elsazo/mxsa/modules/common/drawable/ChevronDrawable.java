/*
 * Draws a right-pointing open chevron as a stroked two-segment path that fills the drawable's
 * intrinsic size. The constructor fixes the size and sets up one Paint, which draw, setAlpha and
 * setColorFilter then share. Each of those three first offers the call to PatchProxy and skips its
 * own body when the result reports it as supported.
 */
package com.elsazo.mxsa.modules.common.drawable;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class ChevronDrawable extends Drawable {
    /**
     * Static, so one value serves every instance; it is passed to each PatchProxy.proxy call in
     * this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    public int width;
    public int height;
    public Paint paint;

    /**
     * width and height arrive in dp and are stored after ScreenUtils.dpToPx, which sets the
     * intrinsic size; the stroke width of 3 goes to Paint unconverted, in pixels.
     */
    public ChevronDrawable(int width, int height, int color) {
        this.width = ScreenUtils.dpToPx(width);
        this.height = ScreenUtils.dpToPx(height);
        paint = new Paint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(3);
    }

    @Override
    public void draw(@NonNull Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 1343, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }

        // The path runs from top-left to the right edge at mid-height and back to bottom-left;
        // with height 15 px, integer division puts the tip at y 7.
        Path path = new Path();
        path.moveTo(0, 0);
        path.lineTo(width, height / 2);
        path.lineTo(0, height);

        canvas.drawPath(path, paint);
        canvas.save();
    }

    @Override
    public int getIntrinsicHeight() {
        return height;
    }

    @Override
    public int getIntrinsicWidth() {
        return width;
    }

    @Override
    public void setAlpha(int alpha) {
        if (PatchProxy.proxy(new Object[]{alpha}, this, changeQuickRedirect, false, 1344, new Class[]{int.class}, Void.TYPE).isSupported) {
            return;
        }

        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(@Nullable ColorFilter colorFilter) {
        if (PatchProxy.proxy(new Object[]{colorFilter}, this, changeQuickRedirect, false, 1345, new Class[]{ColorFilter.class}, Void.TYPE).isSupported) {
            return;
        }

        paint.setColorFilter(colorFilter);
    }

    /**
     * Only the stroke lines are painted, leaving the rest of the bounds uncovered.
     */
    @Override
    public int getOpacity() {
        return PixelFormat.TRANSLUCENT;
    }
}
