package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Calls for the app config, server time and the app version check.
 */
public interface TimestampApi {
    Observable<ResponseBody> getAppConfig();

    Observable<ResponseBody> getTimestamp();


    Observable<ResponseBody> checkAppVersion();
}
