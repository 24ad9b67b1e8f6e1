/*
 * Draws a rounded track and slider inside its own bounds and redraws whenever the bound
 * RecyclerView scrolls. bindRecyclerView must be called first; until then onDraw paints nothing.
 * It also paints nothing while the strategy reports that the list cannot scroll. The slider's
 * rectangle comes from the strategy's createSlider, fed the list's total and current lengths and
 * this view's size.
 */
package com.elsazo.mxsa.base.widget.smartSrollBar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A scroll indicator under a horizontal RecyclerView: a track with a slider whose place and width
 * follow the list's scroll offset, computed by an IOrientationStrategy. Hidden while the list
 * cannot scroll.
 */
public class SmartScrollBar extends View {

    private final Paint trackPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sliderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Fixed at the strategy that createStrategy(0) returns; nothing in this class replaces it.
     */
    private IOrientationStrategy strategy = IOrientationStrategy.Companion.createStrategy(0);
    private RecyclerView bindView;

    public SmartScrollBar(Context context) {
        this(context, null);
    }

    public SmartScrollBar(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        trackPaint.setColor(Color.parseColor("#33FFFFFF"));
        sliderPaint.setColor(Color.WHITE);
    }

    public void bindRecyclerView(RecyclerView recyclerView) {
        bindView = recyclerView;
        // The scroll callback only invalidates, so the slider position is recomputed in the next
        // onDraw rather than here.
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                invalidate();
            }
        });
        // Draws once right away, so the bar reflects the list before any scroll happens.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (bindView == null || !strategy.canScroll(bindView)) {
            return;
        }
        // Half the height as the corner radius makes both ends fully round; a 6 px tall bar gets a
        // radius of 3.
        float radius = getHeight() / 2f;
        canvas.drawRoundRect(new RectF(0, 0, getWidth(), getHeight()), radius, radius, trackPaint);
        // The slider is drawn with the same radius, so its ends match the track's.
        RectF slider = strategy.createSlider(strategy.computeRecyclerViewTotalLength(bindView),
                strategy.computeRecyclerViewCurrentLength(bindView), getWidth(), getHeight(), bindView);
        canvas.drawRoundRect(slider, radius, radius, sliderPaint);
    }
}
