package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.ServerTime;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.feima.FeimaSigner;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.HomeApi;

import io.reactivex.z;

import java.util.HashMap;
import java.util.Map;

import okhttp3.b0;

import retrofit2.http.a;
import retrofit2.http.f;
import retrofit2.http.o;
import retrofit2.http.s;

/**
 * Implements HomeApi over NFT endpoints; the overridden prepareParams adds t, appId and sign
 * instead of the base parameters.
 */
public class NftImpl extends BaseApi implements HomeApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NftApi api;

    public NftImpl() {
        api = ApiClient.getInstance().createService(NftApi.class);
    }

    // NFT requests carry their own timestamp, app id and signature
    @Override
    public Map<String, Object> prepareParams(Map<String, Object> params) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{params}, this, changeQuickRedirect, false, 6311,
                new Class[]{Map.class}, Map.class);
        if (result.isSupported) {
            return (Map) result.result;
        }
        // t and appId must be in the map before signing so that the signature covers them.
        params.put("t", ServerTime.getTimestamp());
        params.put("appId", "YOUR_APP_ID");
        // sign is added last, from the map that already holds every other parameter.
        params.put("sign", FeimaSigner.buildSignedParams(params));
        return params;
    }

    @Override
    public z<b0> getBanners() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getStatus());
    }

    @Override
    public z<b0> getBannerById(String shopId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopId}, this, changeQuickRedirect, false, 6309,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getNftInfo(shopId));
    }

    @Override
    public z<b0> getHomeTabs() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The empty map still goes through prepareParams, so the body carries t, appId and sign.
        return wrap(api.mintNft(prepareParams(params)));
    }

    @Override
    public z<b0> getPromotions() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // Always asks for the first page of 10 items; callers cannot change paging.
        params.put("page", 0);
        params.put("limit", 10);
        return wrap(api.listMyNfts(prepareParams(params)));
    }

    public interface NftApi {

        @o("/api/v1/nft/mint")
        z<b0> mintNft(@a Map<String, Object> params);

        @o("/api/v1/nft/myList")
        z<b0> listMyNfts(@a Map<String, Object> params);

        @f("/api/v1/nft/status")
        z<b0> getStatus();

        /**
         * shopId is placed in the URL path as the NFT id.
         */
        @f("/api/v1/nft/info/{id}")
        z<b0> getNftInfo(@s("id") String id);

    }
}
