package com.elsazo.mxsa.modules.order.status.remain.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter side of the remaining-order screen; the order id it exposes is what the view reports
 * through getOrderId.
 */
public interface RemainContactView extends Presenter {

    void showLoading();

    boolean isChecked();

    String getOrderId();

    void showPhone(@NonNull String deliveryPhone);

    void setChecked(boolean isChecked);

    void showMessage(String msg);

    boolean isEnabled();

    void hideLoading();

    boolean isVisible();

    void setStoreName(String storeName);

    void refresh();
}
