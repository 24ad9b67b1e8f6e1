/*
 * Presenter contract for the finished-order screen. It loads an order by id, exposes the loaded
 * detail along with its cancel-fee and joint-cart values, loads the order's coupons, and starts
 * coupon-pack refunds and reorders.
 */
package com.elsazo.mxsa.modules.order.status.finish.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

public interface FinishContactView extends Presenter {

    void loadOrder(@NonNull String orderId);

    void setOrderId(String orderId);

    OrderDetailResp getOrderDetail();

    String getCancelFee();
    
    String getJointCartId();

    void loadOrderCoupons(String orderId);
    
    void refundCouponPackOrder(@NonNull String orderId);

    void orderAgain(String orderCode);

    /**
     * Returns the delivery fee rule text of the loaded order.
     */
    String getDeliveryFeeRule();
}
