package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.TimestampApi;

import io.reactivex.z;

import java.util.Map;

import okhttp3.b0;

import retrofit2.http.a;
import retrofit2.http.f;
import retrofit2.http.o;

/**
 * Implements TimestampApi over VersionApi; each call returns the service observable passed through
 * wrap from BaseApi.
 */
public class AppVersionImpl extends BaseApi implements TimestampApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public VersionApi api;

    public AppVersionImpl() {
        api = ApiClient.getInstance().createService(VersionApi.class);
    }

    @Override
    public z<b0> getTimestamp() {
        // Robust patch hook: when a hot patch covers this method, its result is returned and the
        // body below is skipped.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6227, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getTimestamp());
    }

    @Override
    public z<b0> getNoticeList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6228, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // The map from buildParams becomes the JSON body of the POST to the version endpoint.
        Map<String, Object> map = buildParams("versionType", 1);
        return wrap(api.checkAppVersion(map));
    }

    @Override
    public z<b0> getAppVersion() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6229, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // getAppVersion reads the app config endpoint, not the version endpoint.
        return wrap(api.getAppConfig());
    }

    public interface VersionApi {

        @o("/api/v1/app/version")
        z<b0> checkAppVersion(@a Map<String, Object> versionType);

        @f("/api/v1/app/getTimestamp")
        z<b0> getTimestamp();

        @f("/api/v1/app/config")
        z<b0> getAppConfig();
    }
}
