package com.elsazo.mxsa.network;

import android.net.Uri;
import android.text.TextUtils;

import com.elsazo.mxsa.base.utils.AppInfoUtils;

/**
 * Hosts of the app's backend and web pages, and the setting that points the backend at another
 * server: the system property "mxsa.api.baseUrl" or {@link #setBaseUrl(String)}.
 */
public class ApiConfig {
    public static final String API_HOST = "https://api.store.example";
    public static final String H5_HOST = "https://h5.app.example";
    public static final String BASE_URL_PROPERTY = "mxsa.api.baseUrl";

    private static String baseUrl;

    public static void setBaseUrl(String url) {
        baseUrl = url;
    }

    /**
     * The server that stands for the API host: the setting when given, else the API host itself.
     */
    public static String getBaseUrl() {
        String url = !TextUtils.isEmpty(baseUrl) ? baseUrl : System.getProperty(BASE_URL_PROPERTY);
        if (TextUtils.isEmpty(url)) {
            return API_HOST;
        }
        return url.endsWith("/") ? url.substring(0, url.length() - 1) : url;
    }

    public static boolean isTestEnvironment() {
        return !API_HOST.equals(getBaseUrl());
    }

    /**
     * Points a backend URL at the server of the current environment; a path without a host is
     * made absolute on the web host.
     */
    public static String rewriteHostForEnv(String url) {
        if (TextUtils.isEmpty(url)) {
            return url;
        }
        if (url.startsWith(API_HOST)) {
            return getBaseUrl() + url.substring(API_HOST.length());
        }
        return toAbsoluteUrl(url);
    }

    public static String rewriteH5ForTest(String url) {
        return url;
    }

    /**
     * A server-relative path such as "/#/refund?oid=1" becomes a page of the web host; absolute
     * URLs are returned as given.
     */
    public static String toAbsoluteUrl(String url) {
        if (TextUtils.isEmpty(url) || url.contains("://")) {
            return url;
        }
        return H5_HOST + (url.startsWith("/") ? url : "/" + url);
    }

    public static String getCustomerServiceUrl(String orderId) {
        return H5_HOST + "/#/customerService" + (TextUtils.isEmpty(orderId) ? "" : "?orderId=" + orderId);
    }

    public static String getDataShareUrl() {
        return H5_HOST + "/dataShare.html";
    }

    public static String buildUrl(String url) {
        return appendVersionCode(rewriteH5ForTest(url));
    }

    public static String buildH5Url(String url) {
        return appendVersionCode(toAbsoluteUrl(url));
    }

    public static String appendVersionCode(String url) {
        if (TextUtils.isEmpty(url) || !url.startsWith("http")) {
            return url;
        }
        return url + (url.contains("?") ? "&" : "?") + "versionCode=" + AppInfoUtils.getVersionCode();
    }

    /**
     * Hosts of the app's own servers, which scanned links may open inside the app.
     */
    public static boolean isAllowedHost(String host) {
        if (TextUtils.isEmpty(host)) {
            return false;
        }
        return host.endsWith(".example") || host.equals(Uri.parse(getBaseUrl()).getHost());
    }
}
