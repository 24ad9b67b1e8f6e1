/*
 * String helpers for resource lookup, truncation to a length and digit checks.
 */
package com.elsazo.mxsa.base.utils;

import android.text.TextUtils;

public class StringUtils {

    /**
     * 获取字符串.
     *
     * @param resId 字符串 id
     * @return 返回字符串
     */
    public static String getStringFromResource(int resId) {
        return AppContext.context.getResources().
                getString(resId);
    }

    /**
     * A null or empty str gives "". Otherwise at most length characters are kept, and the ellipsis
     * is added only when text was cut: ("abcdef", 3, true) gives "abc..." and ("abc", 3, true)
     * gives "abc".
     */
    public static String truncateString(String str, int length, boolean needEllipsis) {
        if (TextUtils.isEmpty(str)) {
            return "";
        }
        String truncateStr = str;
        if (truncateStr.length() > length) {
            truncateStr = truncateStr.substring(0, length);
            if (needEllipsis) {
                truncateStr += "...";
            }
        }
        return truncateStr;
    }

    /**
     * Only ASCII digits pass, so "0123" is true while "-1", "1.5" and "" are false. There is no
     * length limit, so the digits may exceed the range of any numeric type.
     */
    public static boolean isNumeric(String str) {
        if (TextUtils.isEmpty(str)) {
            return false;
        }

        for (char c : str.toCharArray()) {
            if (c < '0' || c > '9') {
                return false;
            }
        }

        return true;
    }
}
