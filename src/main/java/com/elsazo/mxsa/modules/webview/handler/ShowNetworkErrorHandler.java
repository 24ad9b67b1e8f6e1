/*
 * Handles the page's "showNetworkError" call by clearing the host's top-right action listener,
 * then replies success; the data argument is not read.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.view.View;

import androidx.annotation.NonNull;

import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;

@JsHandlerName(name = "showNetworkError")
public class ShowNetworkErrorHandler extends BaseHandler {
    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        // Casting null to View.OnClickListener picks that setRightActionListener overload, so the
        // call stays unambiguous if the host declares others.
        jsBridgeHost.setRightActionListener((View.OnClickListener) null);
        callback.onResult(JsResponse.generateResponseString(null));
    }
}
