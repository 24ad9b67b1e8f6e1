/*
 * Reports a downward finger drag at the top of a vertical list to a listener while the list keeps
 * its normal scrolling. A scroll listener sums vertical scroll distance into scrollOffset.
 * onTouchEvent checks that sum and the first visible position to decide whether a move counts as a
 * drag. It sends onDragMove during the gesture and onDragRelease on up or cancel. Callers can
 * re-anchor the gesture and zero the sum through setResetTouchPosition, and can switch nested
 * scrolling off.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class DragDownRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Accumulated vertical scroll distance since the last reset
    public int scrollOffset = 0;
    /**
     * Raw screen coordinates where the gesture began, or where it was re-anchored; every drag
     * distance is measured from them.
     */
    public float touchDownX = 0;
    public float touchDownY = 0;
    /**
     * Set once a move in this gesture qualifies as a downward drag; only then does UP or CANCEL
     * send onDragRelease.
     */
    public boolean dragging = false;
    public DragDownListener dragDownListener;
    /**
     * One-shot flag: the next qualifying move takes its position as the new origin and clears it.
     */
    public boolean resetTouch = false;
    public boolean nestedScrollEnabled = true;

    public DragDownRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public DragDownRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public DragDownRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.addOnScrollListener(new OnScrollListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 5310, new Class[]{RecyclerView.class, int.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect, false, 5311, new Class[]{RecyclerView.class, Integer.TYPE, Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                super.onScrolled(recyclerView, dx, dy);
                // Scrolling toward later items adds and scrolling back subtracts, so the sum
                // tracks the distance from where counting last started.
                scrollOffset += dy;
            }
        });
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(axes), new Integer(type)}, this, changeQuickRedirect, false, 5307, new Class[]{int.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Returning false reports that no nested-scroll parent accepted, so an enclosing parent
        // takes no part in this list's scrolls.
        if (nestedScrollEnabled) {
            return super.startNestedScroll(axes, type);
        } else {
            return false;
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 5308, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        switch (e.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Raw values are screen coordinates, so they do not shift if the view itself moves
                // during the gesture.
                touchDownX = e.getRawX();
                touchDownY = e.getRawY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // Only a downward drag while the list is at its top counts
                if (scrollOffset <= 0 && isAtTop()) {
                    if (resetTouch) {
                        touchDownY = e.getRawY();
                        touchDownX = e.getRawX();
                        resetTouch = false;
                    }
                    float y = e.getRawY() - touchDownY;
                    float x = e.getRawX() - touchDownX;
                    // x is signed, so only a rightward move can block a drag: from a down at (100,
                    // 200), a move to (110, 260) gives y=60, x=10 and reports 60, a move to (300,
                    // 230) gives y=30, x=200 and is ignored, and any leftward move with y above 0
                    // passes.
                    if (y > 0 && y > x) {
                        dragging = true;
                        if (null != dragDownListener) {
                            dragDownListener.onDragMove(y);
                        }
                    }
                }
                // The event still reaches RecyclerView, so the list scrolls on its own while the
                // drag is being reported.
                return super.onTouchEvent(e);
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dragging) {
                    if (null != dragDownListener) {
                        // The release distance comes from the final position and can be zero or
                        // negative if the finger came back above its start.
                        dragDownListener.onDragRelease(e.getRawY() - touchDownY);
                    }
                    dragging = false;
                }
                break;
        }
        return super.onTouchEvent(e);
    }

    private boolean isAtTop() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5309, new Class[0], Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a LinearLayoutManager or subclass whose first visible item is position 0 counts as
        // the top; any other layout manager never allows a drag.
        return getLayoutManager() instanceof LinearLayoutManager
                && ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition() == 0;
    }

    public void setOnDragDownListener(DragDownListener dragDownListener) {
        this.dragDownListener = dragDownListener;
    }

    public interface DragDownListener {
        void onDragMove(float dY);

        void onDragRelease(float dY);
    }

    public void setResetTouchPosition(boolean resetTouch) {
        this.resetTouch = resetTouch;
        // The offset is zeroed even when false is passed, so the next move can count as a top drag
        // however far the list was scrolled before.
        this.scrollOffset = 0;
    }

    public void setSupportNested(boolean supportNested) {
        this.nestedScrollEnabled = supportNested;
    }
}
