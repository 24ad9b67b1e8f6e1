/*
 * Callbacks for when the app as a whole enters or leaves the foreground.
 */
package com.elsazo.mxsa.base.activity;

public interface ForegroundListener {

    void onForeground();

    void onBackground();

}
