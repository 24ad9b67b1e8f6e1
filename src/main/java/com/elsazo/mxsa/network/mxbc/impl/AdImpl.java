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
 * Implements ProductApi over ad, hot-product and task-area endpoints; method names do not describe
 * the endpoints they call.
 */
public class AdImpl extends BaseApi implements ProductApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public AdApi api;

    public AdImpl() {
        api = ApiClient.getInstance().createService(AdApi.class);
    }

    @Override
    public Observable<ResponseBody> fetchLegacyMenu(String areaId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{areaId}, this, changeQuickRedirect, false, 6253,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // areaId is sent under dictCategory to the feed ads endpoint.
        map.put("dictCategory", areaId);
        return wrap(api.listFeedAds(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> selectOptions(String id, String... adPlaceIds) {
        // No patch hook here; delegates with a null ShopInfo, so shopId is sent as an empty
        // string.
        return addProductSpecs(null, id, adPlaceIds);

    }

    @Override
    public Observable<ResponseBody> deselectOptions(String id, String... adPlaceIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, adPlaceIds}, this, changeQuickRedirect, false,
                6251, new Class[]{String.class, String[].class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Passing 0 as the int id makes orderType an empty string in the request.
        return addProductOptions(null, 0, id, adPlaceIds);
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> updateProductStock(String id, String storeId, String adPlaceId) {
        Map<String, Object> map = new HashMap<>();
        map.put("shopId", id);
        // A mutable one-element list holds storeId as the only ad place code.
        map.put("adPlaceCodeList", new ArrayList<>(Collections.singletonList(storeId)));
        map.put("areaId", StringUtils.nullToEmpty(adPlaceId));
        // prepareParams is called for its effect on the map; its returned value is not used, the
        // same map goes to the request.
        prepareParams(map);
        return wrap(api.listAds(map));
    }

    @Override
    public Observable<ResponseBody> getProductImage(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6254,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // shopId is omitted entirely when id is null or empty, rather than sent blank.
        if (!TextUtils.isEmpty(id)) {
            map.put("shopId", id);
        }
        return wrap(api.getTaskAreaInfo(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> getProductPrice(String adPlaceId) {
        Map<String, Object> map = new HashMap<>();
        // The category is fixed to PopupAds whatever the caller passes.
        map.put("dictCategory", "PopupAds");
        map.put("areaId", StringUtils.nullToEmpty(adPlaceId));
        return wrap(api.listLimitedAds(prepareParams(map)));
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> addProductSpecs(ShopInfo shopInfo, String id, String... adPlaceIds) {
        Map<String, Object> map = new HashMap<>();
        // Arrays.asList fails on a null varargs array; with no ids the list is empty.
        map.put("adPlaceCodeList", new ArrayList<>(Arrays.asList(adPlaceIds)));
        map.put("areaId", StringUtils.nullToEmpty(id));
        map.put("shopId", shopInfo != null ? shopInfo.getShopId() : "");
        prepareParams(map);
        return wrap(api.listAds(map));
    }

    @Override
    public Observable<ResponseBody> addProductOptions(ShopInfo shopInfo, int id, String areaId, String... adPlaceIds) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopInfo, new Integer(id), areaId, adPlaceIds}, this,
                changeQuickRedirect, false, 6252,
                new Class[]{ShopInfo.class, int.class, String.class, String[].class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("adPlaceCodeList", new ArrayList<>(Arrays.asList(adPlaceIds)));
        map.put("areaId", StringUtils.nullToEmpty(areaId));
        map.put("shopId", shopInfo != null ? shopInfo.getShopId() : "");
        // A zero id means no order type and is sent as an empty string; otherwise its decimal
        // text, e.g. 2 becomes "2".
        map.put("orderType", id != 0 ? String.valueOf(id) : "");
        prepareParams(map);
        return wrap(api.queryAdPlaces(map));
    }

    @Override
    public Observable<ResponseBody> getProductDetail(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6250,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        // channelType is always "1" for the hot product list.
        map.put("channelType", "1");
        map.put("shopId", id);
        prepareParams(map);
        return wrap(api.listHotProducts(map));
    }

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
