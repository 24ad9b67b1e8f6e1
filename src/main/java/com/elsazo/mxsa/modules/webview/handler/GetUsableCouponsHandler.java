package com.elsazo.mxsa.modules.webview.handler;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The coupon choice page asks for the coupons the order can use and the one chosen now; the order
 * screens keep both here. The page's choice comes back through sendToNative (choose_coupon).
 */
@JsHandlerName(name = "getUsableCoupons")
public class GetUsableCouponsHandler extends BaseHandler {

    public static List<Coupon> usableCoupons = new ArrayList<>();
    public static Coupon selectedCoupon;
    public static String autoSelectCode;

    public static void cacheUsableCoupons(List<Coupon> coupons) {
        usableCoupons = new ArrayList<>(coupons);
    }

    public static int getUsableCouponCount() {
        return usableCoupons.size();
    }

    public static void selectCoupon(Coupon coupon) {
        selectedCoupon = coupon;
    }

    /**
     * The coupon with this code is shown chosen when the page opens.
     */
    public static void autoSelect(String couponCode) {
        autoSelectCode = couponCode;
    }

    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull ResponseCallback callback) {
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("coupons", JSON.toJSON(usableCoupons));
        dataMap.put("selectedCoupon", selectedCoupon == null ? null : JSON.toJSON(selectedCoupon));
        dataMap.put("autoSelect", autoSelectCode);
        callback.onResult(JsResponse.generateResponseString(dataMap));
    }
}
