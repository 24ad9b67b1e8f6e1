/*
 * Converts strings to and from Base64 using the platform default charset; encoding uses NO_WRAP
 * and strips any CR or LF, giving a single line.
 */
package com.elsazo.mxbase.utils;

import android.util.Base64;

/**
 * Base64工具类
 */
public class Base64Utils {

    /**
     * 编码
     */
    public static String encode(String str) {
        return Base64.encodeToString(str.getBytes(), Base64.NO_WRAP)
                .replace("\n", "")
                .replace("\r", "");
    }

    /**
     * 解码
     */
    public static String decode(String str) {
        return new String(Base64.decode(str, Base64.NO_WRAP));
    }
}
