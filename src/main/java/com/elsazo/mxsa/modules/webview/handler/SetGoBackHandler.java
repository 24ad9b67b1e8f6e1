/*
 * Handles the setGoBack bridge call by setting a WebViewActivity host's goBack flag from the
 * payload's enable field, then replying with an empty response.
 */
package com.elsazo.mxsa.modules.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.modules.webview.WebViewActivity;

@JsHandlerName(name = "setGoBack")
public class SetGoBackHandler extends BaseHandler {

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        // Only a WebViewActivity host is changed; goBack becomes false when the data parses to
        // null or lacks enable.
        if (jsBridgeHost instanceof WebViewActivity) {
            ((WebViewActivity) jsBridgeHost).goBack = jsonObject != null && jsonObject.containsKey("enable") && jsonObject.getBoolean("enable");
        }
        // The reply is sent for every host type, so the page's call always completes.
        callback.onResult(JsResponse.generateResponseString(null));
    }
}
