/*
 * Provides a static getYear accessor that always returns one fixed constant, plus the static patch
 * redirect field.
 */
package com.elsazo.mxsa.base;

import com.meituan.robust.ChangeQuickRedirect;

public class BaseConfig {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static int getYear() {
        return 2020;
    }
}
