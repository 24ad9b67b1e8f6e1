/*
 * Asks the duiba endpoint for a login URL and passes the caller's redirect URL as the dbredirect
 * query parameter. The usual PatchProxy check comes first, and the observable goes through wrap.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.ShopApi;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

import retrofit2.http.GET;
import retrofit2.http.Query;

public class DuibaImpl extends BaseApi implements ShopApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DuibaApi api;

    public DuibaImpl() {
        api = ApiClient.getInstance().createService(DuibaApi.class);
    }

    @Override
    public Observable<ResponseBody> getLoginUrl(String redirectUrl) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{redirectUrl}, this, changeQuickRedirect, false, 6255,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The URL passes through StringUtils.nullToEmpty first. Retrofit leaves a @Query parameter
        // out of the URL only when its value is null, and it URL-encodes any other value.
        return wrap(api.getLoginUrl(StringUtils.nullToEmpty(redirectUrl)));
    }

    public interface DuibaApi {
        @GET("/api/v1/duiba/getLoginUrl")
        Observable<ResponseBody> getLoginUrl(@Query("dbredirect") String url);
    }
}
