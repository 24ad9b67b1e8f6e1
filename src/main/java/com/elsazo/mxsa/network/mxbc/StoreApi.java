package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Store search and lookup calls.
 */
public interface StoreApi {
    /**
     * pageNum selects the result page; thirdCategoryId narrows the search.
     */
    z<ResponseBody> searchStores(String keyword, int pageNum, int amount, String thirdCategoryId);

    z<ResponseBody> getNearestStore();

    z<ResponseBody> getStoreDetail(String id);

    z<ResponseBody> getStoreMenu(String storeType, String thirdCategoryId);

    /**
     * thirdCategoryId is an int here but a String in the other methods.
     */
    z<ResponseBody> getStoresByRegion(String storeType, int pageNum, int thirdCategoryId);

    z<ResponseBody> queryStoreList(String title, int quantity);
}
