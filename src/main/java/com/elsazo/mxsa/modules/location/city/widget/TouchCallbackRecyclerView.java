/*
 * RecyclerView that reports which child lies under the finger. Each touch event's raw screen
 * coordinates are checked against each child's global visible rectangle. The listener from
 * setViewTouchListener is called only when the matched child differs from the one last stored in
 * currentChild.
 */
package com.elsazo.mxsa.modules.location.city.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class TouchCallbackRecyclerView extends RecyclerView {

    /**
     * Holds the last child reported and is never reset, so touching the same child again after
     * lifting the finger gives no new callback.
     */
    public View currentChild = null;

    public OnViewTouchListener viewTouchListener;

    public interface OnViewTouchListener {
        void onViewTouched(View childView);
    }

    public TouchCallbackRecyclerView(@NonNull Context context) {
        super(context);
    }

    public TouchCallbackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public TouchCallbackRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Strict comparisons leave out the edges, the first matching child wins, and a point over no
     * child leaves currentChild unchanged.
     */
    private void updateCurrentChild(float rawX, float rawY) {
        for (int i = 0; i < getChildCount(); i++) {
            Rect rect = getChildRect(getChildAt(i));
            if (rawX > rect.left && rawX < rect.right && rawY > rect.top && rawY < rect.bottom) {
                if (currentChild != getChildAt(i)) {
                    currentChild = getChildAt(i);
                    if (viewTouchListener != null) {
                        viewTouchListener.onViewTouched(currentChild);
                    }
                }
                break;
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Tracking runs before the superclass sees the event, so scrolling and the return value
        // stay those of RecyclerView.
        updateCurrentChild(event.getRawX(), event.getRawY());
        return super.onTouchEvent(event);
    }

    public void setViewTouchListener(OnViewTouchListener listener) {
        this.viewTouchListener = listener;
    }

    private Rect getChildRect(View view) {
        Rect rect = new Rect();
        view.getGlobalVisibleRect(rect);
        return rect;
    }
}
