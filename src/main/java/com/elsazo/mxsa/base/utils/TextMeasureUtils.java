/*
 * Measures the pixel width of a string drawn at a size given in sp, converting sp to pixels with
 * the display's scaledDensity so the user's font scale is included.
 */
package com.elsazo.mxsa.base.utils;

import android.text.TextPaint;

public class TextMeasureUtils {

    public static float measureTextWidth(String s, int textSize) {
        TextPaint textPaint = new TextPaint();
        textPaint.setTextSize(textSize * AppContext.context.getResources().
                getDisplayMetrics().scaledDensity);
        return textPaint.measureText(s);
    }

}
