/*
 * Sends NFT requests through the NftApi Retrofit service: a status check, info by id, minting, and
 * listing the user's NFTs. It overrides prepareParams so that the two POST calls get a timestamp,
 * an app id and a signature in their body. The two GET calls build no parameter map and so carry
 * none of these. Every method first checks the Robust PatchProxy and returns the patched result
 * when isSupported.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.ServerTime;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.feima.FeimaSigner;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.HomeApi;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Path;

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
        // t and appId go in before the signer runs, so the map handed to
        // FeimaSigner.buildSignedParams already holds them along with the caller's keys; any key
        // put after the sign line would be missing from the map the signer saw.
        params.put("t", ServerTime.getTimestamp());
        params.put("appId", "YOUR_APP_ID");
        // The same map is changed in place and also returned, so the caller's map gains the t,
        // appId and sign keys.
        params.put("sign", FeimaSigner.buildSignedParams(params));
        return params;
    }

    @Override
    public Observable<ResponseBody> getNftStatus() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6308, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // A GET with no arguments, so no timestamp or signature is attached to this request.
        return wrap(api.getStatus());
    }

    @Override
    public Observable<ResponseBody> getNftInfo(String nftId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{nftId}, this, changeQuickRedirect, false, 6309,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return wrap(api.getNftInfo(nftId));
    }

    @Override
    public Observable<ResponseBody> mintNft() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6307, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        HashMap<String, Object> params = new HashMap<>();
        // The map starts empty, so the body holds only the t, appId and sign keys that
        // prepareParams adds.
        return wrap(api.mintNft(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> listMyNfts() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6310, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The paging is fixed at page 0 with limit 10; callers cannot ask for another page or size
        // through this method.
        params.put("page", 0);
        params.put("limit", 10);
        return wrap(api.listMyNfts(prepareParams(params)));
    }

    public interface NftApi {

        @POST("/api/v1/nft/mint")
        Observable<ResponseBody> mintNft(@Body Map<String, Object> params);

        @POST("/api/v1/nft/myList")
        Observable<ResponseBody> listMyNfts(@Body Map<String, Object> params);

        @GET("/api/v1/nft/status")
        Observable<ResponseBody> getStatus();

        /**
         * The NFT id is placed in the URL path.
         */
        @GET("/api/v1/nft/info/{id}")
        Observable<ResponseBody> getNftInfo(@Path("id") String id);

    }
}
