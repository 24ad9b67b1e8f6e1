package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.ShopApi;

import io.reactivex.z;

import okhttp3.b0;

import retrofit2.http.f;
import retrofit2.http.t;

/**
 * Implements ShopApi over a single endpoint that returns a login URL.
 */
public class DuibaImpl extends BaseApi implements ShopApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public DuibaApi api;

    public DuibaImpl() {
        api = ApiClient.getInstance().createService(DuibaApi.class);
    }

    @Override
    public z<b0> getShopInfo(String lat) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{lat}, this, changeQuickRedirect, false, 6255,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // A null argument becomes an empty string, so dbredirect is still sent as a query
        // parameter.
        return wrap(api.getLoginUrl(StringUtils.nullToEmpty(lat)));
    }

    public interface DuibaApi {
        @f("/api/v1/duiba/getLoginUrl")
        z<b0> getLoginUrl(@t("dbredirect") String url);
    }
}
