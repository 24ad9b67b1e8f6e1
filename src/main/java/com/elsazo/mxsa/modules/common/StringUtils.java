/*
 * Null-or-empty helpers built on TextUtils.isEmpty: one maps such input to an empty string, the
 * other to a caller-supplied fallback.
 */
package com.elsazo.mxsa.modules.common;

import android.text.TextUtils;

public class StringUtils {
    public static String nullToEmpty(String origin) {
        return TextUtils.isEmpty(origin) ? "" : origin;
    }

    public static String defaultIfEmpty(String origin, String ifEmpty) {
        if (TextUtils.isEmpty(origin)) {
            return ifEmpty;
        }
        return origin;
    }
}
