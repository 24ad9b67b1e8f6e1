/*
 * Wraps LinearLayoutManager so that any Throwable from laying out children or from scrolling goes
 * to ExceptionUtils.reportException instead of propagating into RecyclerView. The constructors
 * only forward to the matching superclass constructors. A failed layout pass simply ends, and a
 * failed scroll reports that no distance was consumed.
 */
package com.elsazo.mxsa.modules.common;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxsa.base.utils.ExceptionUtils;

public class MxLinearLayoutManager extends LinearLayoutManager {

    public MxLinearLayoutManager(Context context) {
        super(context);
    }

    public MxLinearLayoutManager(Context context, int orientation, boolean reverseLayout) {
        super(context, orientation, reverseLayout);
    }

    public MxLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            // Catching Throwable covers Errors as well as exceptions, so nothing thrown during
            // layout leaves this method.
            super.onLayoutChildren(recycler, state);
        } catch (Throwable e) {
            ExceptionUtils.reportException(e);
        }
    }

    @Override
    public int scrollHorizontallyBy(int dx, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollHorizontallyBy(dx, recycler, state);
        } catch (Throwable e) {
            ExceptionUtils.reportException(e);
        }
        // Returning 0 tells RecyclerView that none of dx was consumed.
        return 0;
    }

    @Override
    public int scrollVerticallyBy(int dy, RecyclerView.Recycler recycler, RecyclerView.State state) {
        try {
            return super.scrollVerticallyBy(dy, recycler, state);
        } catch (Throwable e) {
            ExceptionUtils.reportException(e);
        }
        return 0;
    }
}
