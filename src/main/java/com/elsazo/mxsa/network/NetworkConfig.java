package com.elsazo.mxsa.network;

import com.elsazo.mxsa.network.mxbc.ApiClient;

/**
 * App identity sent with signed requests, and the server time.
 */
public class NetworkConfig {
    public static final String APP_ID = "YOUR_APP_ID";
    public static final String PARTNER_ID = "YOUR_PARTNER_ID";

    /**
     * Builds the shared client on the base URL of the current setting.
     */
    public static void init() {
        ApiClient.getInstance();
    }

    public static long getServerTime() {
        return ServerTime.getTimestamp();
    }

    public static String getAppId() {
        return APP_ID;
    }

    public static String getPartnerId() {
        return PARTNER_ID;
    }
}
