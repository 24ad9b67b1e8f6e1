/*
 * Sends three app-level requests through the VersionApi Retrofit service: the server timestamp, an
 * app version check and the app config. Each method first lets the Robust PatchProxy return a
 * patched result when isSupported, and otherwise makes its call and passes the observable through
 * wrap. Only the version check sends a body; the other two are parameterless GETs.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.TimestampApi;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;

public class AppVersionImpl extends BaseApi implements TimestampApi {
    /**
     * Static redirect shared by all instances and passed to each PatchProxy.proxy call below.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public VersionApi api;

    public AppVersionImpl() {
        api = ApiClient.getInstance().createService(VersionApi.class);
    }

    @Override
    public Observable<ResponseBody> getTimestamp() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6227, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A GET with no arguments, so nothing goes through prepareParams or buildParams here.
        return wrap(api.getTimestamp());
    }

    @Override
    public Observable<ResponseBody> checkAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // BaseApi's buildParams supplies the body map; versionType is the Integer 1, not the
        // string "1".
        Map<String, Object> map = buildParams("versionType", 1);
        return wrap(api.checkAppVersion(map));
    }

    @Override
    public Observable<ResponseBody> getAppConfig() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6229, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return wrap(api.getAppConfig());
    }

    public interface VersionApi {

        @POST("/api/v1/app/version")
        Observable<ResponseBody> checkAppVersion(@Body Map<String, Object> versionType);

        @GET("/api/v1/app/getTimestamp")
        Observable<ResponseBody> getTimestamp();

        @GET("/api/v1/app/config")
        Observable<ResponseBody> getAppConfig();
    }
}
