/*
 * Callbacks that ForegroundMonitor fires when the app moves between foreground and background.
 */
package com.elsazo.mxbase.activity;

public interface AppStateListener {
    void onEnterForeground();
    void onEnterBackground();
}
