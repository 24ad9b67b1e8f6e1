/*
 * Static checks that read the generated build constants and the running SDK level. wasGuideShown
 * also writes, marking the guide as seen.
 */
package com.elsazo.mxsa.base.utils;

import android.os.Build;

import com.elsazo.glide.AppBuildConfig;

/**
 * Questions about this build and the system it runs on.
 */
public class BuildConfigUtils {

    public static boolean isDebug() {
        return AppBuildConfig.DEBUG;
    }

    public static boolean isRelease() {
        return "release".equals(AppBuildConfig.BUILD_TYPE);
    }

    public static boolean isAtLeastAndroid11() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.R;
    }

    /**
     * True once the guide has been seen: the first open of this version shows the guide.
     */
    public static boolean wasGuideShown() {
        // The key includes the version code, so each new version shows the guide once again:
        // version 12 uses guide_shown_12.
        String key = "guide_shown_" + AppBuildConfig.VERSION_CODE;
        boolean shown = PreferenceUtils.getInstance().getBoolean(key, false);
        // Calling this marks the guide as seen, so the first call per version returns false and
        // every later call returns true.
        if (!shown) {
            PreferenceUtils.getInstance().putBoolean(key, true);
        }
        return shown;
    }
}
