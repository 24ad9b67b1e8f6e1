package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

/**
 * Presenter side of the waiting-order screen, holding order id, delivery phone, store name and
 * order detail.
 */
public interface WaitContactView extends Presenter {

    String getOrderId();

    void setOrderId(String orderId);

    void showMessage(String msg);

    void showPhone(String deliveryPhone);

    void showDialog(@NonNull String url, @NonNull String des);

    void refresh();

    String getDeliveryPhone();

    OrderDetailResp getOrderDetail();

    void setDeliveryPhone(String deliveryPhone);

    void setStoreName(String storeName);

    String getStoreName();
}
