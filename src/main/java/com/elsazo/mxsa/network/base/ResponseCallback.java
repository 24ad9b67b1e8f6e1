/*
 * Turns an RxJava stream of raw response bodies into onStart, onSuccess, onFailure and onFinish,
 * which subclasses override as needed. The order is onStart at subscribe, then one onSuccess or
 * onFailure per body, then onFinish, called from onComplete or right after the failure in onError.
 * The Disposable kept at subscribe is what dispose uses to cancel the call.
 */
package com.elsazo.mxsa.network.base;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.network.NetworkErrors;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

import okhttp3.ResponseBody;

/**
 * Reads the server's answer {"code": 0, "msg": "...", "data": ...}: code 0 hands data on to
 * onSuccess (an object or an array), any other code and any failure of the call to onFailure.
 * An expired session also clears the stored token.
 */
public abstract class ResponseCallback implements Observer<ResponseBody> {
    public Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
        onStart();
    }

    @Override
    public void onNext(ResponseBody body) {
        onResponse(body);
    }

    public void onResponse(ResponseBody body) {
        JSONObject json;
        try {
            // A body that cannot be read and text that is not a JSON object both end as
            // PARSE_ERROR. body.string() consumes the body, so it can only be read once.
            json = JSON.parseObject(body.string());
        } catch (Exception e) {
            onFailure(NetworkErrors.PARSE_ERROR, NetworkErrors.getMessage(NetworkErrors.PARSE_ERROR));
            return;
        }
        // A null parse result is treated the same as a parse failure.
        if (json == null) {
            onFailure(NetworkErrors.PARSE_ERROR, NetworkErrors.getMessage(NetworkErrors.PARSE_ERROR));
            return;
        }
        // getIntValue yields 0 when "code" is missing, so an answer without a code is read as code
        // 0.
        int code = json.getIntValue("code");
        if (code != NetworkErrors.SUCCESS) {
            if (code == NetworkErrors.SESSION_EXPIRED) {
                UserSession.saveToken("");
            }
            onFailure(code, json.getString("msg"));
            return;
        }
        Object data = json.get("data");
        // When data is neither an array nor an object (missing, null, a number or a string), the
        // whole answer object goes to onSuccess(JSONObject). That override must therefore handle
        // both shapes.
        if (data instanceof JSONArray) {
            onSuccess((JSONArray) data);
        } else if (data instanceof JSONObject) {
            onSuccess((JSONObject) data);
        } else {
            onSuccess(json);
        }
    }

    @Override
    public void onError(Throwable e) {
        // onFinish is called here as well, because an Observable that errors never calls
        // onComplete.
        int code = NetworkErrors.codeOf(e);
        onFailure(code, NetworkErrors.getMessage(code));
        onFinish();
    }

    @Override
    public void onComplete() {
        onFinish();
    }

    public void onStart() {
    }

    public void onSuccess(JSONObject data) {
    }

    public void onSuccess(JSONArray data) {
    }

    public void onFailure(int code, String msg) {
    }

    public void onFinish() {
    }

    /**
     * Does nothing before subscription or once the call is already disposed.
     */
    public void dispose() {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
