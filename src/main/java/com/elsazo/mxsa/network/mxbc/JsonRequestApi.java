/*
 * Declares callback requests by URL, optionally with a parameter map, reporting a fastjson
 * JSONObject on success or an int code and message on failure.
 */
package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;

import java.util.Map;

public interface JsonRequestApi {
    interface JsonCallback {
        void onSuccess(@NonNull JSONObject json);
        void onRequestFailed(@NonNull int code, String msg);
    }


    void requestJson(String url, JsonCallback callback);
    void requestJsonWithParams(String url, Map<String, Object> params, JsonCallback callback);

}
