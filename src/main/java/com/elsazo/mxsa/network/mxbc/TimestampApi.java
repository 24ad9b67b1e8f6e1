package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Calls for app version, server time and notices.
 */
public interface TimestampApi {
    Observable<ResponseBody> getAppVersion();

    Observable<ResponseBody> getTimestamp();


    Observable<ResponseBody> getNoticeList();
}
