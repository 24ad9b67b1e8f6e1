/*
 * Handler named "default" that answers every call with a 404 response built by JsResponse,
 * ignoring context and parameters; a null callback gets no reply.
 */
package com.elsazo.mxjsbridge.handler;

import android.content.Context;

import com.elsazo.mxjsbridge.BridgeHandler;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.model.JsResponse;

@JsHandlerName(name = "default")
public class DefaultBridgeHandler implements BridgeHandler {
    @Override
    public void handler(Context context, String jsParams, ResponseCallback responseCallback) {
        if (responseCallback != null) {
            responseCallback.onResult(JsResponse.generateResponseString(
                    404, "JS接口不存在"));
        }
    }
}
