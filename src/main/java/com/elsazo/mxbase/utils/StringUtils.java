/*
 * Replaces null or empty strings, either with the empty string or with a caller-supplied default.
 */
package com.elsazo.mxbase.utils;

import android.text.TextUtils;

public class StringUtils {

    public static String nullToEmpty(String s) {
        return TextUtils.isEmpty(s) ? "" : s;
    }

    public static String defaultIfEmpty(String s, String def) {
        return TextUtils.isEmpty(s) ? def : s;
    }

}
