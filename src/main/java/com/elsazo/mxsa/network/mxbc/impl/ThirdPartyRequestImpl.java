/*
 * Fetches JSON from any given URL, either as a plain GET or as a form POST, using the OkHttpClient
 * held by ApiClient. Both methods return at once after enqueue. The outcome reaches the
 * JsonCallback later on an OkHttp worker thread, not the caller's thread. It arrives as onSuccess
 * with the parsed object or as onRequestFailed with a code: -2 when the call itself failed, and -1
 * when there was no body or reading or parsing it threw. Neither method uses prepareParams or
 * wrap, so no common request parameters are added.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.JsonRequestApi;

import java.io.IOException;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * 外部依赖的接口请求
 */
public class ThirdPartyRequestImpl extends BaseApi implements JsonRequestApi {
    /**
     * Passed with each method's numeric id to the PatchProxy checks in this outer class; the
     * anonymous callbacks keep their own field of the same name.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void requestJson(String url, JsonCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, callback}, this, changeQuickRedirect, false, 6319, new Class[]{String.class, JsonCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, callback}, this, changeQuickRedirect, false, 6319, new Class[]{String.class, JsonCallback.class}, Void.TYPE);
            return;
        }
        OkHttpClient client = ApiClient.getInstance().getOkHttpClient();
        // A missing client, or a null or empty url, ends the call silently, and the callback is
        // never invoked.
        if (client == null || TextUtils.isEmpty(url)) {
            return;
        }
        // With no method set, Request.Builder defaults to GET, so no body is sent.
        client.newCall(new Request.Builder()
                .url(url)
                .build())
                .enqueue(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull IOException e) {
                        if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, 6321, new Class[]{Call.class, IOException.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, 6321, new Class[]{Call.class, IOException.class}, Void.TYPE);
                            return;
                        }
                        // A transport failure such as a timeout or a refused connection reports
                        // -2; a null callback just drops the outcome.
                        if (callback != null) {
                            callback.onRequestFailed(-2, "三方接口请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Response response) throws IOException {
                        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 6322, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 6322, new Class[]{Call.class, Response.class}, Void.TYPE);
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        // The HTTP status is not checked, so a 404 whose body is a JSON object
                        // still reaches onSuccess.
                        ResponseBody body = response.body();
                        try {
                            if (body != null) {
                                // body.string() reads the whole body into memory and closes it, so
                                // it can be consumed only once.
                                callback.onSuccess(JSON.parseObject(body.string()));
                            } else {
                                callback.onRequestFailed(-1, "三方接口请求失败");
                            }
                        } catch (Exception e) {
                            // Any exception from reading or parsing is reported through
                            // ExceptionUtils first, then surfaces with the same -1 code as a
                            // missing body.
                            ExceptionUtils.reportException(e);
                            callback.onRequestFailed(-1, "三方接口请求失败");
                        }
                    }
                });
    }

    @Override
    public void requestJsonWithParams(String url, Map<String, Object> params, JsonCallback callback) {
        if (PatchProxy.isSupport(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 6320, new Class[]{String.class, Map.class, JsonCallback.class}, Void.TYPE)) {
            PatchProxy.accessDispatch(new Object[]{url, params, callback}, this, changeQuickRedirect, false, 6320, new Class[]{String.class, Map.class, JsonCallback.class}, Void.TYPE);
            return;
        }
        OkHttpClient client = ApiClient.getInstance().getOkHttpClient();
        if (client == null || TextUtils.isEmpty(url)) {
            return;
        }
        // Only reached when client and url are present. params must be non-null, because keySet is
        // called on it without a check.
        FormBody.Builder formBody = new FormBody.Builder();
        for (String key : params.keySet()) {
            // Each value is serialised with JSON.toJSONString, so strings arrive quoted. For
            // example, {page: 1, name: "tea"} gives the fields page=1 and name="tea"
            // (URL-encoded), and a list becomes ["a","b"].
            formBody.add(key, JSON.toJSONString(params.get(key)));
        }
        // The request becomes a POST with the form body; the enqueue and callback handling below
        // mirror requestJson.
        client.newCall(new Request.Builder()
                .url(url)
                .post(formBody.build())
                .build())
                .enqueue(new Callback() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void onFailure(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull IOException e) {
                        if (PatchProxy.isSupport(new Object[]{call, e}, this, changeQuickRedirect, false, 6323, new Class[]{Call.class, IOException.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{call, e}, this, changeQuickRedirect, false, 6323, new Class[]{Call.class, IOException.class}, Void.TYPE);
                            return;
                        }
                        // -2 again marks a transport failure, so both methods report the same
                        // codes for the same cases.
                        if (callback != null) {
                            callback.onRequestFailed(-2, "三方接口请求失败");
                        }
                    }

                    @Override
                    public void onResponse(@org.jetbrains.annotations.NotNull Call call, @org.jetbrains.annotations.NotNull Response response) throws IOException {
                        if (PatchProxy.isSupport(new Object[]{call, response}, this, changeQuickRedirect, false, 6324, new Class[]{Call.class, Response.class}, Void.TYPE)) {
                            PatchProxy.accessDispatch(new Object[]{call, response}, this, changeQuickRedirect, false, 6324, new Class[]{Call.class, Response.class}, Void.TYPE);
                            return;
                        }
                        if (callback == null) {
                            return;
                        }
                        ResponseBody body = response.body();
                        try {
                            if (body != null) {
                                callback.onSuccess(JSON.parseObject(body.string()));
                            } else {
                                callback.onRequestFailed(-1, "三方接口请求失败");
                            }
                        } catch (Exception e) {
                            ExceptionUtils.reportException(e);
                            // As in requestJson, a read or parse error is reported first and then
                            // delivered as -1.
                            callback.onRequestFailed(-1, "三方接口请求失败");
                        }
                    }
                });
    }
}
