/*
 * Posts a crash text to a fixed report endpoint as the form field "data", then shows a toast with
 * the outcome. The request is queued asynchronously on the shared client from ApiClient, so upload
 * returns at once.
 */
package com.elsazo.mxsa.test;

import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.network.mxbc.ApiClient;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

public class CrashUploader {
    public static void upload(String data) {
        OkHttpClient client = ApiClient.getInstance().getOkHttpClient();
        FormBody body = new FormBody.Builder()
                .add("data", data)
                .build();

        Request request = new Request.Builder()
                .url("http://crash-report.example:10086/copy")
                .post(body)
                .build();

        // OkHttp runs these callbacks on its own worker thread, not the main thread.
        client.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                ToastUtils.showSafely(e.getMessage());
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                // Any HTTP response counts as sent, whatever its status code.
                ToastUtils.showSafely("已发送");
            }
        });
    }
}
