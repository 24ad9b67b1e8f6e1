/*
 * Builds request maps for ad feeds, ad lists, ad-place queries, hot products and the task area,
 * and sends them through the AdApi Retrofit service created in the constructor. Five methods
 * (listFeedAds, queryAreaAdPlaces, getTaskAreaInfo, queryAdPlaces and listHotProducts) first ask
 * the Robust PatchProxy whether a patch supplies the result, and run their own body only when it
 * does not. listAreaAds, listAdsOfPlace, listLimitedAds and listAds skip that check. Every request
 * map passes through prepareParams, and every Retrofit observable passes through wrap before it is
 * returned. listAreaAds and queryAreaAdPlaces add no keys of their own; they hand their arguments
 * to listAds and queryAdPlaces.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.ProductApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Implements ProductApi over the ad, hot-product and task-area endpoints.
 */
public class AdImpl extends BaseApi implements ProductApi {
    /**
     * Static, so one redirect serves every instance; each PatchProxy.proxy call below passes it in
     * to decide whether the method's result comes from a patch.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Set once in the constructor and used by every request method below, so an instance needs no
     * other setup before use.
     */
    public AdApi api;

    public AdImpl() {
        api = ApiClient.getInstance().createService(AdApi.class);
    }

    @Override
    public Observable<ResponseBody> listFeedAds(String dictCategory) {
        // When the proxy result reports isSupported, its value is cast to Observable and returned
        // without building any request; otherwise dictCategory is put exactly as given, null
        // included.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{dictCategory}, this, changeQuickRedirect, false, 6253,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("dictCategory", dictCategory);
        return wrap(api.listFeedAds(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> listAreaAds(String areaId, String... adPlaceCodes) {
        // Passes no shop, so shopId goes out as an empty string; the codes array is handed on
        // unchanged, e.g. ("A1", "P1", "P2") yields areaId A1 and adPlaceCodeList [P1, P2].
        return listAds(null, areaId, adPlaceCodes);

    }

    @Override
    public Observable<ResponseBody> queryAreaAdPlaces(String areaId, String... adPlaceCodes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areaId, adPlaceCodes}, this, changeQuickRedirect, false,
                6251, new Class[]{String.class, String[].class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Passing 0 as the order type makes orderType an empty string in the request.
        return queryAdPlaces(null, 0, areaId, adPlaceCodes);
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> listAdsOfPlace(String shopId, String adPlaceCode, String areaId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", shopId);
        // A mutable one-element list holds the one ad place code.
        map.put("adPlaceCodeList", new ArrayList<>(Collections.singletonList(adPlaceCode)));
        map.put("areaId", StringUtils.nullToEmpty(areaId));
        // The request is built from this same map object; the value prepareParams returns is not
        // what gets passed to listAds.
        prepareParams(map);
        return wrap(api.listAds(map));
    }

    @Override
    public Observable<ResponseBody> getTaskAreaInfo(String shopId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopId}, this, changeQuickRedirect, false, 6254,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // shopId is omitted entirely when it is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(shopId)) {
            map.put("shopId", shopId);
        }
        return wrap(api.getTaskAreaInfo(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> listLimitedAds(String areaId) {
        Map<String, Object> map = new HashMap<>();
        // The category is fixed for this call, whereas listFeedAds sends the same key with the
        // caller's value.
        map.put("dictCategory", "PopupAds");
        map.put("areaId", StringUtils.nullToEmpty(areaId));
        return wrap(api.listLimitedAds(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> listAds(ShopInfo shopInfo, String areaId, String... adPlaceCodes) {
        Map<String, Object> map = new HashMap<>();
        // Arrays.asList fails on a null varargs array; with no codes the list is empty.
        map.put("adPlaceCodeList", new ArrayList<>(Arrays.asList(adPlaceCodes)));
        map.put("areaId", StringUtils.nullToEmpty(areaId));
        // A null ShopInfo sends an empty shopId; a non-null one sends whatever getShopId returns,
        // null included.
        map.put("shopId", shopInfo != null ? shopInfo.getShopId() : "");
        prepareParams(map);
        // As in listAdsOfPlace, the map given to listAds is the same object handed to
        // prepareParams on the line above.
        return wrap(api.listAds(map));
    }

    @Override
    public Observable<ResponseBody> queryAdPlaces(ShopInfo shopInfo, int orderType, String areaId, String... adPlaceCodes) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopInfo, new Integer(orderType), areaId, adPlaceCodes}, this,
                changeQuickRedirect, false, 6252,
                new Class[]{ShopInfo.class, int.class, String.class, String[].class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // The list, areaId and shopId follow the same rules as in listAds, so the two request
        // bodies differ only by the extra orderType key and the endpoint they go to.
        map.put("adPlaceCodeList", new ArrayList<>(Arrays.asList(adPlaceCodes)));
        map.put("areaId", StringUtils.nullToEmpty(areaId));
        map.put("shopId", shopInfo != null ? shopInfo.getShopId() : "");
        // A zero orderType means no order type and is sent as an empty string; otherwise its
        // decimal text, e.g. 2 becomes "2".
        map.put("orderType", orderType != 0 ? String.valueOf(orderType) : "");
        prepareParams(map);
        return wrap(api.queryAdPlaces(map));
    }

    @Override
    public Observable<ResponseBody> listHotProducts(String shopId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopId}, this, changeQuickRedirect, false, 6250,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // channelType is the string "1", not a number; shopId is put even when it is null, unlike
        // getTaskAreaInfo, which leaves it out.
        map.put("channelType", "1");
        map.put("shopId", shopId);
        prepareParams(map);
        return wrap(api.listHotProducts(map));
    }

    /**
     * Retrofit service for this class; every method here is a POST whose map becomes the whole
     * request body, so each key put by the methods above is a body field.
     */
    public interface AdApi {

        @POST("/api/v1/hotProduct/list")
        Observable<ResponseBody> listHotProducts(@Body Map<String, Object> params);

        @POST("/api/v1/adinfo/limitedAds")
        Observable<ResponseBody> listLimitedAds(@Body Map<String, Object> params);

        @POST("/api/v1/adinfo/list")
        Observable<ResponseBody> listAds(@Body Map<String, Object> params);

        @POST("/api/v1/adinfo/feeds")
        Observable<ResponseBody> listFeedAds(@Body Map<String, Object> params);

        @POST("/api/v1/adinfo/adplace/query")
        Observable<ResponseBody> queryAdPlaces(@Body Map<String, Object> params);

        @POST("/api/v1/accumulatePoint/taskArea/info")
        Observable<ResponseBody> getTaskAreaInfo(@Body Map<String, Object> params);

    }
}
