/*
 * Builds and holds the shared OkHttpClient and Retrofit pair that service interfaces are created
 * from. getInstance lazily creates the singleton, whose constructor configures both clients.
 * refresh rebuilds them in place, so the logging preference and the rewritten base URL are read
 * again.
 */
package com.elsazo.mxsa.network.mxbc;

import com.elsazo.mxsa.base.utils.FileUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.mxsa.network.log.HttpLoggingInterceptor;
import com.elsazo.mxsa.network.mxbc.interceptor.CacheInterceptor;
import com.elsazo.mxsa.network.mxbc.interceptor.NetworkInterceptor;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class ApiClient {
    /**
     * volatile lets the double-checked lock in getInstance publish a fully built client to other
     * threads.
     */
    public static volatile ApiClient instance;
    public Retrofit retrofit;
    public OkHttpClient okHttpClient;
    /**
     * Five-second connect, read and write timeouts; the write timeout reuses the read value.
     */
    public static final int CONNECT_TIMEOUT_SECONDS = 5;
    public static final int READ_TIMEOUT_SECONDS = 5;

    /**
     * The constructor is public, so a direct call builds an independent pair that does not replace
     * the singleton.
     */
    public ApiClient() {
        initClients();
    }

    public static ApiClient getInstance() {
        if (instance == null) {
            synchronized (ApiClient.class) {
                if (instance == null) {
                    instance = new ApiClient();
                }
            }
        }

        return instance;
    }

    private void initClients() {
        HttpLoggingInterceptor interceptor = new HttpLoggingInterceptor(
                (int count, String message) -> Logger.warn(String.format("NetRequest(%s)", count), message), true);
        // switch_net_record defaults to true, so full request and response bodies are logged
        // unless the preference is turned off.
        if (PreferenceUtils.getInstance().getBoolean("switch_net_record", true)) {
            interceptor.setLevel(HttpLoggingInterceptor.Level.BODY);
        } else {
            interceptor.setLevel(HttpLoggingInterceptor.Level.NONE);
        }
        // A disk cache of 1024 × 1024 = 1,048,576 bytes under the NetCache directory.
        Cache cache = new Cache(new File(FileUtils.getCacheFilePath("NetCache")), 1024L * 1024L);
        // Application interceptors run in the order added: CacheInterceptor, then
        // NetworkInterceptor, then the logger, so the log shows the request as the first two left
        // it.
        okHttpClient = new OkHttpClient
                .Builder()
                .connectTimeout(CONNECT_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .readTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .writeTimeout(READ_TIMEOUT_SECONDS, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .cache(cache)
                .addInterceptor(new CacheInterceptor())
                .addInterceptor(new NetworkInterceptor())
                .addInterceptor(interceptor)
                .build();
        retrofit = new Retrofit
                .Builder()
                .client(okHttpClient)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .baseUrl(ApiConfig.rewriteHostForEnv("https://api.store.example"))
                .build();
    }

    /**
     * Services already made by createService keep the Retrofit they were created from; only later
     * createService calls use the rebuilt one.
     */
    public static void refresh() {
        getInstance().initClients();
    }

    public OkHttpClient getOkHttpClient() {
        return okHttpClient;
    }

    public <T> T createService(Class<T> service) {
        return retrofit.create(service);
    }
}
