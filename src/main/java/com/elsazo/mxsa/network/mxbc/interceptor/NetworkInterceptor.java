package com.elsazo.mxsa.network.mxbc.interceptor;

import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.network.ServerTime;

import java.io.IOException;
import java.util.Date;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Adds the session token and the app version to each request, and keeps the server clock from
 * the answers' Date header.
 */
public class NetworkInterceptor implements Interceptor {
    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request().newBuilder()
                .header("Access-Token", UserSession.getToken())
                .header("Version-Code", String.valueOf(AppInfoUtils.getVersionCode()))
                .header("Platform", "android")
                .build();
        Response response = chain.proceed(request);
        Date date = response.headers().getDate("Date");
        if (date != null) {
            ServerTime.update(date.getTime());
        }
        return response;
    }
}
