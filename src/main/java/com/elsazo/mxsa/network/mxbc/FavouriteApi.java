package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import okhttp3.ResponseBody;

/**
 * Favourite list and removal calls.
 */
public interface FavouriteApi {
    z<ResponseBody> getFavouriteList();

    z<ResponseBody> removeFavouriteItem(String id);
}
