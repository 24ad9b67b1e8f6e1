package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Shop information lookup by store id.
 */
public interface ShopApi {
    Observable<ResponseBody> getShopInfo(String storeId);
}
