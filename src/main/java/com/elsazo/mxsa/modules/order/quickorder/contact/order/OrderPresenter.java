/*
 * Declares calls to open the payment page, report an order that failed to create, and submit an
 * order.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.order;

import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.mvp.View2;

public interface OrderPresenter extends View2 {
    void openPayPage();

    void onCreateOrderFailed(int position, @Nullable String specName);

    void submitOrder();

}
