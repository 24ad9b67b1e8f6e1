package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Banner, tab and promotion calls for the home page.
 */
public interface HomeApi {
    z<ResponseBody> getBanners();

    z<ResponseBody> getBannerById(String id);

    z<ResponseBody> getHomeTabs();

    z<ResponseBody> getPromotions();
}
