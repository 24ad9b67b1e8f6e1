/*
 * Gives API implementations a shared way to build request parameters and to schedule calls. Every
 * buildParams variant ends in prepareParams, which stamps the map with the server-adjusted time
 * under "t" and then signs it, so "t" is part of what is signed. wrap only sets threads and leaves
 * the call itself unchanged.
 */
package com.elsazo.mxsa.network.base;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.network.ServerTime;
import com.elsazo.mxsa.network.feima.FeimaSigner;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;

import java.util.HashMap;
import java.util.Map;

/**
 * Base of the API implementations: the common request parameters and the threads a call runs
 * and answers on.
 */
public class BaseApi {

    /**
     * Runs the call on the I/O threads and hands its answer to the main thread.
     */
    public <T> Observable<T> wrap(Observable<T> observable) {
        return observable.subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Adds the timestamp and the signature over all parameters to the given map and returns it.
     */
    public Map<String, Object> prepareParams(Map<String, Object> params) {
        // The timestamp goes in before signing so the signature covers it; adding it afterwards
        // would send a "t" the signature does not include.
        params.put("t", ServerTime.getTimestamp());
        // The map passed in is changed in place and returned, and any "sign" key already in it is
        // also fed to the signer.
        params.put("sign", FeimaSigner.buildSignedParams(params));
        return params;
    }

    public Map<String, Object> buildParams(String[] keys, Object[] values) {
        Map<String, Object> params = new HashMap<>();
        // keys and values are paired by index: a values array shorter than keys throws
        // ArrayIndexOutOfBoundsException, a longer one has its extras ignored, and a repeated key
        // keeps its last value.
        for (int i = 0; i < keys.length; i++) {
            params.put(keys[i], values[i]);
        }
        return prepareParams(params);
    }

    public Map<String, Object> buildParams(String key, Object value) {
        return buildParams(new String[]{key}, new Object[]{value});
    }

    /**
     * Unlike the array forms, this signs and returns the caller's own map rather than a new one.
     */
    public Map<String, Object> buildParams(Map<String, Object> params) {
        return prepareParams(params);
    }

    public String getCustomerId() {
        return UserSession.getUserInfo().getCustomerId();
    }

    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    public String convertGoodsList(Object goodsList) {
        return toJson(goodsList);
    }
}
