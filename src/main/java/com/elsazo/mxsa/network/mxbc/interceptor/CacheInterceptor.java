/*
 * Falls back to the cache only after a network failure (IOException), never on an error status
 * from the server. Methods other than GET rethrow the original error.
 */
package com.elsazo.mxsa.network.mxbc.interceptor;

import java.io.IOException;

import okhttp3.CacheControl;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * When a GET can't reach the server, answers it from the response cache if a copy is held.
 */
public class CacheInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        try {
            return chain.proceed(request);
        } catch (IOException e) {
            if (!"GET".equals(request.method())) {
                throw e;
            }
            Response cached = chain.proceed(request.newBuilder().cacheControl(CacheControl.FORCE_CACHE).build());
            // With FORCE_CACHE, OkHttp answers 504 when it holds no cached copy. That case closes
            // the unused response and rethrows the original network error.
            if (cached.code() == 504) {
                cached.close();
                throw e;
            }
            return cached;
        }
    }
}
