/*
 * Holds a static attach hook that receives a Presenter instance.
 */
package com.elsazo.mxbase.mvp;

public final class MvpHelper {
    public static void attach(Presenter presenter) {
    }
}
