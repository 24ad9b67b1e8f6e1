package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Store search and lookup calls.
 */
public interface StoreApi {
    /**
     * pageNum selects the result page; thirdCategoryId narrows the search.
     */
    Observable<ResponseBody> searchStores(String keyword, int pageNum, int amount, String thirdCategoryId);

    Observable<ResponseBody> getNearestStore();

    Observable<ResponseBody> getStoreDetail(String id);

    Observable<ResponseBody> getStoreMenu(String storeType, String thirdCategoryId);

    /**
     * thirdCategoryId is an int here but a String in the other methods.
     */
    Observable<ResponseBody> getStoresByRegion(String storeType, int pageNum, int thirdCategoryId);

    Observable<ResponseBody> queryStoreList(String title, int quantity);
}
