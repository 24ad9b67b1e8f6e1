package com.elsazo.mxsa.network.mxbc;

import com.elsazo.mxsa.modules.model.ShopInfo;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Ad, ad place, hot product and task area calls.
 */
public interface ProductApi {
    @Deprecated
    Observable<ResponseBody> listFeedAds(String dictCategory);

    Observable<ResponseBody> listHotProducts(String shopId);

    /**
     * Ad place codes are passed as varargs; an empty call sends an empty code list.
     */
    Observable<ResponseBody> listAreaAds(String areaId, String... adPlaceCodes);

    /**
     * shopInfo scopes the request to a specific shop.
     */
    Observable<ResponseBody> listAds(ShopInfo shopInfo, String areaId, String... adPlaceCodes);


    Observable<ResponseBody> queryAdPlaces(ShopInfo shopInfo, int orderType, String areaId, String... adPlaceCodes);


    Observable<ResponseBody> queryAreaAdPlaces(String areaId, String... adPlaceCodes);

    Observable<ResponseBody> listAdsOfPlace(String shopId, String adPlaceCode, String areaId);

    Observable<ResponseBody> getTaskAreaInfo(String shopId);

    Observable<ResponseBody> listLimitedAds(String areaId);
}
