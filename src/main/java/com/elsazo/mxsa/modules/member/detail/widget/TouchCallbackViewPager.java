/*
 * ViewPager that passes each event reaching onTouchEvent to an optional callback and then lets
 * normal paging handle it. The callback only observes: it returns nothing, so it cannot consume or
 * change the event.
 */
package com.elsazo.mxsa.modules.member.detail.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class TouchCallbackViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnTouchCallback touchCallback;

    public TouchCallbackViewPager(@NonNull Context context) {
        super(context);
    }

    public TouchCallbackViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        ChangeQuickRedirect redirect = changeQuickRedirect;
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ev}, this, redirect, false, 2844, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Runs before super.onTouchEvent, so the callback sees each event before the pager acts on
        // it; with no callback set, the event goes straight to paging.
        if (touchCallback != null) {
            touchCallback.onTouch(ev);
        }
        return super.onTouchEvent(ev);
    }

    public void setTouchCallback(OnTouchCallback touchCallback) {
        this.touchCallback = touchCallback;
    }

    public interface OnTouchCallback {
        void onTouch(MotionEvent ev);
    }
}
