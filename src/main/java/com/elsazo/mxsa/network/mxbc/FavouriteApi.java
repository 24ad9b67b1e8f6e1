/*
 * Declares two calls: fetching the favourite list and removing one entry by its id.
 */
package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

public interface FavouriteApi {
    Observable<ResponseBody> getFavouriteList();

    Observable<ResponseBody> removeFavouriteItem(String id);
}
