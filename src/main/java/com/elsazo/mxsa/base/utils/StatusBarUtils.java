/*
 * Static helpers that act on an activity's window or on a view; a null activity or view is
 * ignored. The colour calls change the window's status bar colour, the light/dark call rewrites
 * the decor view's system UI flags, and the padding and margin calls push a view below the bar
 * using ScreenUtils' status bar height. The many one-line methods only forward to
 * setLightStatusBar or setStatusBarPadding, so changing those two changes all the others.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

/**
 * The status bar: its colour, light or dark icons, and room for it above a view.
 */
public class StatusBarUtils {

    public static void setStatusBarColor(Activity activity, int color) {
        if (activity == null) {
            return;
        }
        Window window = activity.getWindow();
        // A translucent status bar ignores the colour set below, so that flag is cleared first.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        // The window must draw the bar's background itself for setStatusBarColor to take effect.
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
        window.setStatusBarColor(color);
    }

    public static void setStatusBarAlpha(Activity activity, int alpha) {
        if (activity != null) {
            Window window = activity.getWindow();
            // Keeps the colour's RGB and replaces its top byte: 0xFF336699 with alpha 0x80 gives
            // 0x80336699. Alpha is expected to be in 0..255.
            window.setStatusBarColor((window.getStatusBarColor() & 0x00FFFFFF) | (alpha << 24));
        }
    }

    /**
     * Dark icons on a light status bar when light is true.
     */
    public static void setLightStatusBar(Activity activity, boolean light) {
        if (activity == null) {
            return;
        }
        View decor = activity.getWindow().getDecorView();
        int flags = decor.getSystemUiVisibility();
        // Only the light-bar bit is toggled; any other flags already on the decor view are kept.
        flags = light ? flags | View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR : flags & ~View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR;
        // Layout-fullscreen and layout-stable are always added, so content lays out under the
        // status bar. The padding and margin helpers below make room for it.
        decor.setSystemUiVisibility(flags | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE);
    }

    public static void setLightMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarMode(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    public static void setStatusBarStyle(Activity activity, boolean light) {
        setLightStatusBar(activity, light);
    }

    /**
     * Pads the view's top by the status bar's height plus extra pixels.
     */
    public static void setStatusBarPadding(View view, int extra) {
        if (view != null) {
            // Sets the top padding rather than adding to it, so calling this twice does not double
            // it; the other three sides are kept.
            view.setPadding(view.getPaddingLeft(), ScreenUtils.getStatusBarHeight() + extra,
                    view.getPaddingRight(), view.getPaddingBottom());
        }
    }

    public static void fitStatusBar(View view, int extra) {
        setStatusBarPadding(view, extra);
    }

    public static void fitsStatusBar(View view, int extra) {
        setStatusBarPadding(view, extra);
    }

    public static void applyStatusBarPadding(View view, int extra) {
        setStatusBarPadding(view, extra);
    }

    public static void adjustForStatusBar(View view, int extra) {
        setStatusBarPadding(view, extra);
    }

    /**
     * Moves the view down by the status bar's height plus extra pixels.
     */
    public static void setTopMargin(View view, int extra) {
        // Does nothing when the view's layout params hold no margins.
        if (view != null && view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
            params.topMargin = ScreenUtils.getStatusBarHeight() + extra;
            // Setting the params again requests a new layout that uses the margin.
            view.setLayoutParams(params);
        }
    }

    public static int getScreenHeight() {
        return ScreenUtils.getCurrentScreenHeight();
    }
}
