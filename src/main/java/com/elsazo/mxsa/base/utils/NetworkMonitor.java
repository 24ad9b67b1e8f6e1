/*
 * Each query asks ConnectivityManager afresh for the active network; nothing is cached or listened
 * to, so an answer reflects the moment of the call. It reads AppContext.context, which must
 * already be set.
 */
package com.elsazo.mxsa.base.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * The current network: whether there is one, and its type (a ConnectivityManager.TYPE_*, or -1).
 */
public class NetworkMonitor {

    private static final NetworkMonitor INSTANCE = new NetworkMonitor();

    public static NetworkMonitor getInstance() {
        return INSTANCE;
    }

    private NetworkInfo activeNetwork() {
        ConnectivityManager manager = (ConnectivityManager) AppContext.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // A missing service gives null, which both queries treat as having no network.
        return manager == null ? null : manager.getActiveNetworkInfo();
    }

    public boolean isAvailable() {
        NetworkInfo info = activeNetwork();
        // True only when connected, not while still connecting.
        return info != null && info.isConnected();
    }

    public int getNetType() {
        NetworkInfo info = activeNetwork();
        return info == null ? -1 : info.getType();
    }
}
