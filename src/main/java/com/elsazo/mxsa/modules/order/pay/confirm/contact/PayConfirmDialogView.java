package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter contract for the confirm dialog, which only shows an alert and closes.
 */
public interface PayConfirmDialogView extends Presenter {
    void showAlert(String address);

    void dismissDialog();
}
