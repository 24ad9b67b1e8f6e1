package com.elsazo.mxsa.modules.webview.handler;

import android.content.Context;

import androidx.annotation.NonNull;

import com.elsazo.mxjsbridge.BridgeHandler;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;

/**
 * Base of the page's bridge handlers. The WebView's context is the page host (the activity that
 * holds the WebView); handlers that need no host answer through handler(data, callback).
 */
public abstract class BaseHandler implements BridgeHandler {

    @Override
    public void handler(Context context, String jsParams, ResponseCallback responseCallback) {
        handler(context instanceof JsBridgeHost ? (JsBridgeHost) context : null, jsParams, responseCallback);
    }

    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        handler(data, callback);
    }

    public void handler(String data, ResponseCallback callback) {
    }
}
