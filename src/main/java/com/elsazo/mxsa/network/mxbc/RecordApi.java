package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Paged record calls.
 */
public interface RecordApi {
    z<ResponseBody> getRecordPage(int pageNumber, int pageSize);

    /**
     * startTime and endTime bound the query; page selects the result page.
     */
    z<ResponseBody> queryRecord(String startTime, String endTime, int page);

    z<ResponseBody> getRecordDetail(String id);

    z<ResponseBody> deleteRecord(String id);
}
