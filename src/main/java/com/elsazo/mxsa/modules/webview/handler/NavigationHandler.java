/*
 * Turns a "navigation" request from the page into a Location and hands it to the location service,
 * which opens navigation from the top activity. The JSON supplies address, lat, lon and shopName,
 * and no reply is sent back.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.service.ServiceLocator;

@JsHandlerName(name = "navigation")
public class NavigationHandler extends BaseHandler {

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        JSONObject jsonObject = JSON.parseObject(data);
        Activity activity = ActivityStack.instance.getTopActivity();
        // Nothing happens unless data parses to a JSON object and there is an activity to start
        // navigation from.
        if (jsonObject != null && activity != null) {
            Location location = new Location();
            location.setAddress(jsonObject.getString("address"));
            // The page's short keys map onto the model: lat becomes latitude, lon becomes
            // longitude and shopName becomes the snippet.
            location.setLatitude(jsonObject.getDouble("lat"));
            location.setLongitude(jsonObject.getDouble("lon"));
            location.setSnippet(jsonObject.getString("shopName"));
            ServiceLocator.get(LocationService.class).openNavigation(activity, location);
        }
    }
}
