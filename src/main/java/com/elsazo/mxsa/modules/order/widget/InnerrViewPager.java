/*
 * A ViewPager that keeps its ancestors from taking horizontal swipes while letting them take
 * vertical ones. For each touch event, dispatchTouchEvent compares the movement since the previous
 * event and tells every ancestor whether it may intercept, then passes the event to ViewPager as
 * usual.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewParent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class InnerrViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public InnerrViewPager(@NonNull Context context) {
        super(context);
    }

    public InnerrViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public float touchStartX = 0.0f;
    public float touchStartY = 0.0f;

    /**
     * Walks the whole parent chain, not just the direct parent, so any outer scrolling container
     * obeys the flag.
     */
    private void requestParentDisallowIntercept(boolean disallow) {
        if(PatchProxy.proxy(new Object[]{new Byte(disallow ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5383, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported){
            return;
        }
        //请求父布局不要拦截事件
        ViewParent parent = getParent();
        while (parent != null) {
            parent.requestDisallowInterceptTouchEvent(disallow);
            parent = parent.getParent();
        }
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 5382, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // On a down event the ancestors are blocked at once, so none can claim the gesture before
        // its direction is known.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_DOWN:
                touchStartX = ev.getX();
                touchStartY = ev.getY();
                requestParentDisallowIntercept(true);
                break;

            case MotionEvent.ACTION_MOVE:
                float newX = ev.getX();
                float newY = ev.getY();
                //x方向滑动时，不让父布局拦截事件
                if (Math.abs(newX - touchStartX) > Math.abs(newY - touchStartY)) {
                    requestParentDisallowIntercept(true);
                //y方向滑动时，允许父布局拦截事件
                } else {
                    requestParentDisallowIntercept(false);
                }
                break;

            // Up, cancel and any other action release the ancestors again.
            default:
                requestParentDisallowIntercept(false);
                break;
        }
        // The start point is reset on every event, so each move is judged by its own step rather
        // than from the first touch.
        touchStartX = ev.getX();
        touchStartY = ev.getY();
        return super.dispatchTouchEvent(ev);
    }
}
