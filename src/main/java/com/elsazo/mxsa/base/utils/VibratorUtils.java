/*
 * Starts a one-off vibration on a pooled thread, caching the system Vibrator through a weak
 * reference between calls. When a cached vibrator is still present, its current vibration is
 * cancelled before the new one starts.
 */
package com.elsazo.mxsa.base.utils;

import android.content.Context;
import android.os.Vibrator;

import com.elsazo.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;

/**
 * 震动工具
 */
public class VibratorUtils {

    /**
     * Weak, so the service object can be collected; the context is used only when this is null or
     * cleared.
     */
    public static WeakReference<Vibrator> vibratorRef;

    /**
     * 振动
     */
    public static void vibrate(Context context, long milliseconds) {
        if (vibratorRef != null && vibratorRef.get() != null) {
            vibratorRef.get().cancel();
        } else {
            vibratorRef = new WeakReference<>((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        }

        final Vibrator vibrator = vibratorRef.get();
        if (vibrator == null) {
            return;
        }

        // vibrate runs on the thread pool, so this method returns before the vibration starts.
        ThreadPoolManager.getInstance().execute(() -> vibrator.vibrate(milliseconds));
    }
}
