/*
 * One shared gate: canShowToast returns true, and records the time, at most once every two seconds
 * on a clock that counts from boot. The method is synchronized, so taps arriving from several
 * threads still let only one through.
 */
package com.elsazo.mxsa.base.utils;

import android.os.SystemClock;

/**
 * Lets a warning toast show once in a while, however fast the taps that cause it come.
 */
public class ClickThrottleHelper {

    private static final long TOAST_INTERVAL = 2000;
    private static final ClickThrottleHelper INSTANCE = new ClickThrottleHelper();

    private long lastToast;

    public static ClickThrottleHelper getInstance() {
        return INSTANCE;
    }

    public synchronized boolean canShowToast() {
        long now = SystemClock.elapsedRealtime();
        // A lastToast of 0 means no toast has been shown yet. A call at 10000 ms passes, one at
        // 11500 ms is refused, and one at 12000 ms passes.
        if (lastToast != 0 && now - lastToast < TOAST_INTERVAL) {
            return false;
        }
        lastToast = now;
        return true;
    }
}
