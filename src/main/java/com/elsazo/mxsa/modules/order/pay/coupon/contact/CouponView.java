/*
 * View callbacks that the coupon presenter drives. They fill the item list, report order creation,
 * hand over an order detail for payment, report payment success and toggle the loading overlay.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.pay.resp.CreateOrderResp;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public interface CouponView extends View2 {

    void showCouponList(@NonNull List<ItemInfo> itemList);

    void onCreateOrderSuccess(@NonNull CreateOrderResp resp);

    void payOrder(@NonNull OrderDetailResp resp);

    void onPaySuccess(@NonNull String orderId);

    void showLoading(String text);
}
