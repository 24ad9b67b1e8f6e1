/*
 * Adds followTouch, so touch events from another view can drag this pager in addition to its own
 * touches.
 */
package com.elsazo.mxsa.modules.member.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

/**
 * ViewPager that is dragged along by touches another view hands it (the member card pager passes
 * each of its touch events to followTouch).
 */
public class TouchFollowViewPager extends ViewPager {

    public TouchFollowViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchFollowViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public void followTouch(MotionEvent ev) {
        // A copy is handled so that this pager's processing cannot change the caller's event. The
        // copy is recycled right afterwards, and its coordinates are still those of the source
        // view, with no offset applied.
        MotionEvent copy = MotionEvent.obtain(ev);
        onTouchEvent(copy);
        copy.recycle();
    }
}
