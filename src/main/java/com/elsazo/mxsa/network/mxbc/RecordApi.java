package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Push registration, push click reports and the message centre's paged news list.
 */
public interface RecordApi {
    Observable<ResponseBody> listNewsPage(int pageNumber, int pageSize);

    /**
     * Registers the client id together with a vendor push channel's regId and regType.
     */
    Observable<ResponseBody> registerPush(String clientId, String regId, int regType);

    Observable<ResponseBody> registerPush(String clientId);

    Observable<ResponseBody> reportPushClick(String pushTaskId);
}
