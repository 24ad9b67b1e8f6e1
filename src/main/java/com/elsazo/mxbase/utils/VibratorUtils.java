/*
 * Vibrates the device for a given duration on a pool thread, caching the Vibrator service weakly
 * across calls.
 */
package com.elsazo.mxbase.utils;

import android.content.Context;
import android.os.Vibrator;

import com.elsazo.threadpool.ThreadPoolManager;

import java.lang.ref.WeakReference;

public class VibratorUtils {

    public static WeakReference<Vibrator> vibratorRef;

    public static void vibrate(Context context, long duration) {
        // A cached vibrator has any running vibration cancelled first, so calls do not queue up.
        if (vibratorRef != null && vibratorRef.get() != null) {
            vibratorRef.get().cancel();
        } else {
            vibratorRef = new WeakReference<>((Vibrator) context.getSystemService(Context.VIBRATOR_SERVICE));
        }
        Vibrator vibrator = vibratorRef.get();
        if (vibrator != null) {
            ThreadPoolManager.getInstance().execute(() -> vibrator.vibrate(duration));
        }
    }
}
