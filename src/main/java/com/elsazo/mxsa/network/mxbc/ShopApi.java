package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Shop information lookup by store id.
 */
public interface ShopApi {
    z<ResponseBody> getShopInfo(String storeId);
}
