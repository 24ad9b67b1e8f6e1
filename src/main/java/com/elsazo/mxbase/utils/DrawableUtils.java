/*
 * Each call builds a new GradientDrawable, so changing one view's background leaves the others
 * alone.
 */
package com.elsazo.mxbase.utils;

import android.graphics.drawable.GradientDrawable;

/**
 * Backgrounds drawn in code.
 */
public class DrawableUtils {

    /** A rectangle filled with color, its corners rounded by radius pixels (0 for square). */
    public static GradientDrawable roundRect(float radius, int color) {
        GradientDrawable drawable = new GradientDrawable();
        drawable.setShape(GradientDrawable.RECTANGLE);
        // A single radius applies to all four corners.
        drawable.setCornerRadius(radius);
        drawable.setColor(color);
        return drawable;
    }
}
