package com.elsazo.mxsa.modules.order.status.remain.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter side of the remaining-order screen: loads, pays and cancels the order, loads its
 * coupons, and tells the page what kind of order it is.
 */
public interface RemainContactView extends Presenter {

    void showLoading();

    boolean isPinOrder();

    String getDeliveryFeeRule();

    void loadOrder(@NonNull String orderId);

    void setPinOrder(boolean isPinOrder);

    void loadOrderCoupons(String orderId);

    boolean isOverTakeTime();

    void cancelOrder();

    boolean isReservation();

    void payOrder(String orderId);

    void refresh();
}
