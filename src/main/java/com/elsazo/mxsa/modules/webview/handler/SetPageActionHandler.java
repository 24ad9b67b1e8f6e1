/*
 * Lets the page set up the top-right button. It reads the button's text and action and passes
 * them, together with the full raw data, to the host to apply.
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
 * @Description: 设定右上角按钮功能
 */
@JsHandlerName(name = "setPageAction")
public class SetPageActionHandler extends BaseHandler {

    public static final String SHARE = "share";
    public static final String MY_COUPON = "myCoupon";
    public static final String POINT_DETAIL = "pointDetail";

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        // Only data that parses to an object updates the button and gets a success reply.
        if (jsonObject != null) {
            String text = jsonObject.getString("text");
            String action = jsonObject.getString("action");
            // The raw data is forwarded as well, so the host also receives any fields beyond text
            // and action.
            jsBridgeHost.setRightAction(text, action, data);
            callback.onResult(JsResponse.generateResponseString(null));
        }
    }
}
