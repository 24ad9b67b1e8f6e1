/*
 * Uploads a local file as a multipart form to one of two server paths and reports the outcome
 * through UploadService.Callback. Both public upload methods build the URL from the
 * environment-rewritten host and hand off to upload. upload sends the file asynchronously on its
 * own OkHttpClient, reads the JSON reply and posts onSuccess or onFailed through
 * ThreadPoolManager.
 */
package com.elsazo.mxsa.network.mxbc;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceRegistry;
import com.elsazo.threadpool.ThreadPoolManager;

import org.jetbrains.annotations.NotNull;

import java.io.File;
import java.io.IOException;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * The registered servicePath is the same string serviceClassPath returns.
 */
@ServiceRegistry(serviceApi = UploadService.class, servicePath = "com.elsazo.mxsa.network.mxbc.UploadServiceImpl")
public class UploadServiceImpl implements UploadService {
    private void upload(String url, String path, Callback callback) {
        File file = new File(path);
        // A fresh OkHttpClient per upload, so ApiClient's timeouts, cache and interceptors do not
        // apply and OkHttp's defaults do.
        OkHttpClient client = new OkHttpClient();
        MultipartBody requestBody = new MultipartBody.Builder()
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("multipart/form-data"), file))
                .build();
        client.newCall(new Request.Builder()
                .header("Access-Token", UserSession.getToken())
                .url(url)
                .post(requestBody)
                .build()
        ).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(@NotNull Call call, @NotNull IOException e) {
                ThreadPoolManager.getInstance().post(() -> {
                    if (callback != null) {
                        callback.onFailed(-1, e.getMessage());
                    }
                });
            }

            @Override
            public void onResponse(@NotNull Call call, @NotNull Response response) throws IOException {
                ResponseBody body = response.body();
                if (body != null) {
                    String responseText = body.string();
                    try {
                        JSONObject json = JSON.parseObject(responseText);
                        // Success is decided only by a data key in the JSON, not by the HTTP
                        // status: {"data":{"url":"x"}} yields onSuccess("x"), a data object
                        // without url yields onSuccess(null), and data set to null fails in
                        // getString and lands in the catch.
                        if (json.containsKey("data")) {
                            String url = json.getJSONObject("data").getString("url");
                            ThreadPoolManager.getInstance().post(() -> {
                                if (callback != null) {
                                    callback.onSuccess(url);
                                }
                            });
                        } else {
                            // Without data, the server's own code and msg are passed on; msg may
                            // be null.
                            Integer code = json.getInteger("code");
                            String msg = json.getString("msg");
                            if (code != null) {
                                ThreadPoolManager.getInstance().post(() -> {
                                    if (callback != null) {
                                        callback.onFailed(code, msg);
                                    }
                                });
                            } else {
                                // No code either, so the generic -1 failure is reported.
                                ThreadPoolManager.getInstance().post(() -> {
                                    if (callback != null) {
                                        callback.onFailed(-1, "图片上传失败");
                                    }
                                });
                            }
                        }
                    } catch (Exception e) {
                        ThreadPoolManager.getInstance().post(() -> {
                            if (callback != null) {
                                callback.onFailed(-1, "图片上传失败");
                            }
                        });
                    }
                } else {
                    ThreadPoolManager.getInstance().post(() -> {
                        if (callback != null) {
                            callback.onFailed(-1, "图片上传失败");
                        }
                    });
                }

            }
        });
    }

    @Override
    public void uploadImage(String path, Callback callback) {
        // Both endpoints share the host ApiClient uses as its base URL and differ only in path.
        upload(ApiConfig.rewriteHostForEnv("https://api.store.example") + "/api/v1/image/upload", path, callback);
    }

    @Override
    public void uploadSnowImage(String path, Callback callback) {
        upload(ApiConfig.rewriteHostForEnv("https://api.store.example") + "/api/v1/snow/upload", path, callback);
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.network.mxbc.UploadServiceImpl";
    }

    @Override
    public int version() {
        return 0;
    }
}
