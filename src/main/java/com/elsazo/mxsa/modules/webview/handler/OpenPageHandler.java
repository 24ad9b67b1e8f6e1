/*
 * Answers the deprecated "openPage" bridge call by navigating natively for two whitelisted paths.
 * The JSON data is parsed and must contain a "path" key. A path found in nativeMap is routed from
 * the top activity through ARouter by startActivity. Any other path gets a deprecation error.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.member.sweet.MemberUpdateActivity;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;

import java.util.HashMap;
import java.util.Map;

/**
 * 打开页面（JsBridge方式，已废弃，请使用路由跳转）
 */
@Deprecated
@JsHandlerName(name = "openPage")
public class OpenPageHandler extends BaseHandler {
    /**
     * Its keys form the whitelist checked in handler. Navigation itself uses the ARouter routes in
     * startActivity, so a new path needs an entry in both places.
     */
    private static Map<String, Class> nativeMap;

    static {
        nativeMap = new HashMap<>();
        nativeMap.put("/app/choose/shop", ShopNearActivityV2.class);
        nativeMap.put("/app/member/upgrade", MemberUpdateActivity.class);
    }

    @Override
    public void handler(String data, ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        if (jsonObject == null || !jsonObject.containsKey("path")) {
            callback.onResult(JsResponse.generateResponseString(-1, "跳转失败"));
            return;
        }
        String path = jsonObject.getString("path");
        if (nativeMap.containsKey(path)) {
            // When startActivity returns false, for example because there is no top activity, no
            // response is sent to the page.
            if (startActivity(path, jsonObject.getJSONObject("param"))) {
                callback.onResult(JsResponse.generateResponseString(null));
            }
        } else {
            callback.onResult(JsResponse.generateResponseString(-1, "OpenPage已废弃，请使用路由跳转"));
        }
    }

    private boolean startActivity(String path, JSONObject jsonObject) {
        Activity topActivity = ActivityStack.instance.getTopActivity();
        if (topActivity == null) {
            return false;
        }
        // Each accepted path opens a different route, e.g. "/app/choose/shop" navigates to
        // "/menu/index" and "/app/member/upgrade" to "/member/update".
        if ("/app/choose/shop".equals(path)) {
            ARouter.getInstance().build("/menu/index").navigation(topActivity);
            return true;
        } else if ("/app/member/upgrade".equals(path)) {
            ARouter.getInstance().build("/member/update").navigation(topActivity);
            return true;
        }
        return false;
    }
}
