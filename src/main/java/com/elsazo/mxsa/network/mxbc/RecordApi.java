package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Paged record calls.
 */
public interface RecordApi {
    Observable<ResponseBody> getRecordPage(int pageNumber, int pageSize);

    /**
     * startTime and endTime bound the query; page selects the result page.
     */
    Observable<ResponseBody> queryRecord(String startTime, String endTime, int page);

    Observable<ResponseBody> getRecordDetail(String id);

    Observable<ResponseBody> deleteRecord(String id);
}
