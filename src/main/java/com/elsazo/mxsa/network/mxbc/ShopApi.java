package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Login URL of the Duiba points mall; redirectUrl is the mall page to open after login.
 */
public interface ShopApi {
    Observable<ResponseBody> getLoginUrl(String redirectUrl);
}
