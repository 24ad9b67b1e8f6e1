/*
 * A ViewPager with swiping switched off by default. While scrollable is false it neither
 * intercepts nor consumes touch events, so child views still receive them, and setScrollble turns
 * swipe paging back on. setCurrentItem(int) always jumps to the page without the smooth-scroll
 * animation.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ScrollViewPager extends ViewPager {
    public static ChangeQuickRedirect changeQuickRedirect;
    // Swiping between pages is ignored unless enabled
    public boolean scrollable = false;

    public ScrollViewPager(@NonNull Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // When a patch handles the call, its boxed Boolean result is returned instead of the
        // ViewPager logic.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1467, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Returning false keeps touches with the child views instead of letting the pager start a
        // drag. When scrollable is true, ViewPager decides as usual.
        return !scrollable ? false : super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{ev}, this, changeQuickRedirect, false, 1466, new Class[]{MotionEvent.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Refusing the event here means a touch that does reach the pager is not handled as a
        // swipe either.
        return !scrollable ? false : super.onTouchEvent(ev);
    }

    /**
     * Only this one-argument form is changed. Callers of setCurrentItem(item, true) still get the
     * animated scroll.
     */
    @Override
    public void setCurrentItem(int item) {
        if (PatchProxy.proxy(new Object[]{new Integer(item)}, this, changeQuickRedirect, false, 1468, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        //切换tab时不要滑动过程
        super.setCurrentItem(item, false);
    }

    /**
     * Both touch methods read the flag on every event, so a change applies from the next event on.
     */
    public void setScrollble(boolean scrollble) {
        scrollable = scrollble;
    }

    public ScrollViewPager(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

}
