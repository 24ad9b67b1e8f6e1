package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Calls for app version, server time and notices.
 */
public interface TimestampApi {
    z<ResponseBody> getAppVersion();

    z<ResponseBody> getTimestamp();


    z<ResponseBody> getNoticeList();
}
