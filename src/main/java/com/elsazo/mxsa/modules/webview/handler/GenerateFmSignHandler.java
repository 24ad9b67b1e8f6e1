/*
 * Wraps a page's request body in a signed envelope and returns it through the bridge callback. The
 * map gets version "1", the app and partner IDs from NetworkConfig, and the encoded parameter.
 * Those four fields are then signed as one fixed-order string, and the result is added as "sign".
 * Any failure is reported and answered with code -1.
 */
package com.elsazo.mxsa.modules.webview.handler;

import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.EncodeUtils;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.network.NetworkConfig;
import com.elsazo.mxsa.network.feima.FeimaSigner;

import java.util.HashMap;
import java.util.Map;

/**
 * @Description 生成签名拦截器
 */
@JsHandlerName(name = "generateFmSign")
public class GenerateFmSignHandler extends BaseHandler {
    @Override
    public void handler(String parameter, ResponseCallback callback) {
        // With no callback there is nowhere to send the result, so nothing is computed.
        if (callback == null) {
            return;
        }
        try {
            Map<String, Object> map = new HashMap<>();
            map.put("ver", "1");
            map.put("appId", NetworkConfig.getAppId());
            map.put("partnerId", NetworkConfig.getPartnerId());
            map.put("requestBody", EncodeUtils.encode(parameter));
            map.put("sign", generateSign(map));
            callback.onResult(JsResponse.generateResponseString(map));
        } catch (Throwable throwable) {
            ExceptionUtils.reportException(throwable);
            callback.onResult(JsResponse.generateResponseString(-1, "非码签名异常"));
        }
    }

    /**
     * Keys appear in alphabetical order, e.g. "appId=A&partnerId=P&requestBody=B&ver=1". The
     * signer signs this exact string, so changing the order or format changes the signature.
     */
    private String generateSign(Map<String, Object> map) {
        String content = String.format(
                "appId=%s&partnerId=%s&requestBody=%s&ver=%s",
                map.get("appId"),
                map.get("partnerId"),
                map.get("requestBody"),
                map.get("ver")
        );
        return FeimaSigner.sign(content);
    }
}
