/*
 * Draws a flat progress bar as two filled rounded rectangles: a full-size background and a
 * progress part whose width is a fraction of the measured width. setProgress turns a count and a
 * total into that fraction and asks for a redraw, and onDraw paints from the current fields. Both
 * colors default to white, so setColors must be called before the bar is visible against the
 * background.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class ProgressView extends View {
    public static ChangeQuickRedirect changeQuickRedirect;

    public int cornerRadius = ScreenUtils.dpToPx(5);
    public int backgroundColor = Color.WHITE;
    public int progressColor = Color.WHITE;

    public Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public int barWidth = ScreenUtils.dpToPx(200);
    public int barHeight = ScreenUtils.dpToPx(3);
    /**
     * Fraction from 0 to 1, kept between calls and read by onDraw.
     */
    public float progress = 0;

    public ProgressView(Context context) {
        this(context, null);
    }

    public ProgressView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ProgressView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // 抗锯齿
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    public void setProgress(int cur, int total) {
        if (PatchProxy.proxy(new Object[]{cur, total}, this, changeQuickRedirect, false, 3039, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        // With a zero or negative total, or cur above total, the old progress stays and the view
        // just redraws.
        if (total <= 0 || cur > total) {
            // 外部传值错误，进度不变，只重绘
            postInvalidate();
            return;
        }
        // 按整数百分比计算进度
        progress = ((cur * 100 / total) / 100f);
        postInvalidate();
    }

    /**
     * Does not request a redraw, so new colors only show on the next draw, for example after
     * setProgress.
     */
    public void setColors(int primaryColor, int secondaryColor) {
        this.progressColor = primaryColor;
        this.backgroundColor = secondaryColor;
    }

    @Override
    public void onMeasure(int width, int height) {
        if (PatchProxy.proxy(new Object[]{width, height}, this, changeQuickRedirect, false, 3037, new Class[]{int.class, int.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onMeasure(width, height);
    }

    @Override
    public void onDraw(Canvas canvas) {
        if (PatchProxy.proxy(new Object[]{canvas}, this, changeQuickRedirect, false, 3038, new Class[]{Canvas.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onDraw(canvas);
        // Both sizes default to non-zero values, so drawing is only skipped if one of them is set
        // to 0. The rectangles themselves use the measured size, not these fields.
        if (barWidth == 0 || barHeight == 0) return;

        // 处理背景部分
        {
            // 1、设置画笔颜色
            paint.setColor(backgroundColor);
            // Set the paint's style to Fill
            paint.setStyle(Paint.Style.FILL);
            // 2、绘制圆角矩形
            RectF rectF = new RectF(0, 0, getMeasuredWidth(), getMeasuredHeight());
            // The background covers the whole measured area, so the unfilled part of the bar shows
            // this color.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
        // 处理进度部分
        {
            // 1、设置画笔颜色
            paint.setColor(progressColor);
            // Set the paint's style to Fill
            paint.setStyle(Paint.Style.FILL);
            // 2、绘制圆角矩形
            RectF rectF = new RectF(0, 0, getMeasuredWidth() * progress, getMeasuredHeight());
            // Drawn after the background so it sits on top. With progress 0.42 on a 200 px wide
            // view it covers 84 px, using the same corner radius.
            canvas.drawRoundRect(rectF, cornerRadius, cornerRadius, paint);
        }
    }

}
