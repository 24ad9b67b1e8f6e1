package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

/**
 * Presenter side of the waiting-order screen: loads the order and its coupons, orders again,
 * turns a reservation into an order made now, and gives the texts and ids the page needs.
 */
public interface WaitContactView extends Presenter {

    String getDeliveryFeeRule();

    void orderAgain(String orderCode);

    void loadOrderCoupons(String orderId);

    void setOrderId(String orderId);

    void loadOrder(@NonNull String orderId, @NonNull String source);

    void refresh();

    String getCancelFee();

    OrderDetailResp getOrderDetail();

    void reserveAheadOrder(String orderCode);

    void setJointCartId(String jointCartId);

    String getJointCartId();
}
