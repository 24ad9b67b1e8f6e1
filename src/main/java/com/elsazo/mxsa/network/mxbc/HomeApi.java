package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Banner, tab and promotion calls for the home page.
 */
public interface HomeApi {
    Observable<ResponseBody> getBanners();

    Observable<ResponseBody> getBannerById(String id);

    Observable<ResponseBody> getHomeTabs();

    Observable<ResponseBody> getPromotions();
}
