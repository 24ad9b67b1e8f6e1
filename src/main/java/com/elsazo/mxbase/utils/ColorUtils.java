/*
 * Resolves a color resource via the application's Resources, using the API 23 overload with a null
 * theme when available.
 */
package com.elsazo.mxbase.utils;

import android.os.Build;

import com.elsazo.mxbase.MxBase;

public class ColorUtils {
    public static int getColor2(int colorId) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            return MxBase.getApplication().getResources().getColor(colorId, null);
        } else {
            return MxBase.getApplication().getResources().getColor(colorId);
        }
    }
}
