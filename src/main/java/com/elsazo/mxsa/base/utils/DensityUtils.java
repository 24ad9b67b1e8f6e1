/*
 * Rescales an activity's DisplayMetrics so that layouts designed for a fixed 375-unit width, or an
 * 812-unit height minus the status bar, fill the screen. init must run first, because it stores
 * the application metrics and status bar height that adapt reads. adapt keeps the user's font
 * scale by carrying the system scaledDensity/density ratio into the new scaled density, and a
 * configuration callback keeps that system scaledDensity current.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentCallbacks;
import android.content.Context;
import android.content.res.Configuration;
import android.util.DisplayMetrics;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class DensityUtils {

    public static float density;
    public static int statusBarHeight;
    public static float scaledDensity;
    public static DisplayMetrics displayMetrics;
    public static final String WIDTH_KEY = "width";
    public static final String HEIGHT_KEY = "height";

    public static float setScaledDensity(float sd) {
        return scaledDensity = sd;
    }

    public static void adaptActivity(Activity activity, String key) {
        adapt(activity, key);
    }

    public static void init(@NonNull final Application application) {
        displayMetrics = application.getResources().getDisplayMetrics();
        statusBarHeight = getStatusBarHeight(application);
        // Only the first call, while density is still 0, captures the system densities and
        // registers the callback. Later calls refresh just the metrics and the status bar height.
        if (density == 0) {
            density = displayMetrics.density;
            scaledDensity = displayMetrics.scaledDensity;
            application.registerComponentCallbacks(new ComponentCallbacks() {
                public void onConfigurationChanged(Configuration newConfig) {
                    if (newConfig != null && newConfig.fontScale > 0) {
                        setScaledDensity(application.getResources().getDisplayMetrics().scaledDensity);
                    }
                }

                public void onLowMemory() {
                }
            });
        }
    }

    public static void adaptWidth(Activity activity) {
        adapt(activity, WIDTH_KEY);
    }

    public static void adapt(@Nullable Activity activity, String key) {
        float targetDensity = 0.0F;
        float targetSW = 375.0F;
        float targetSWDp = DensityUtils.displayMetrics.widthPixels;
        float rationFont;
        // Only the exact key "height" switches to height mode; any other key uses the 375 width.
        if (key.equals("height")) {
            targetSW = 812.0F;
            targetSWDp = (float) (DensityUtils.displayMetrics.heightPixels - DensityUtils.statusBarHeight);
        }

        // Example: a screen 1080 px wide gives 1080/375 = 2.88 and densityDpi 460. With system
        // density 3.0 and scaledDensity 3.3 the font ratio is 1.1, so the scaled density becomes
        // 3.168. targetSW is reused to hold that scaled density.
        targetDensity = targetSWDp / targetSW;
        if (targetDensity != 0.0F) {
            rationFont = DensityUtils.scaledDensity / DensityUtils.density;
            targetSW = targetDensity * rationFont;
        } else {
            targetSW = 0.0F;
        }

        int targetDensityDpi = (int) (160.0F * targetDensity);
        DisplayMetrics activityDisplayMetrics = activity.getResources().getDisplayMetrics();
        activityDisplayMetrics.density = targetDensity;
        activityDisplayMetrics.scaledDensity = targetSW;
        activityDisplayMetrics.densityDpi = targetDensityDpi;
    }

    public static int getStatusBarHeight(Context context) {
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }

        return result;
    }
}
