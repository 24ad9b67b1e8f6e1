/*
 * Sets the native page title from the page's "title" field and replies success. When data is
 * missing or has no title key, it replies -1 with an error message instead.
 */
package com.elsazo.mxsa.modules.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;

/**
 * @Description: 设定文字标题功能
 */
@JsHandlerName(name = "setPageTitle")
public class SetPageTitleHandler extends BaseHandler {

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        // Only the key's presence is checked, so an empty title string still passes and is set.
        if (jsonObject != null && jsonObject.containsKey("title")) {
            jsBridgeHost.setTitle(jsonObject.getString("title"));
            callback.onResult(JsResponse.generateResponseString(null));
        } else {
            callback.onResult(JsResponse.generateResponseString(-1, "标题为空"));
        }
    }
}
