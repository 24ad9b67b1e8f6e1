package com.elsazo.mxsa.modules.order.refund.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * 申请售后之联系方式选择
 */
public interface RefundContactPresenter extends Presenter {

    /**
     * Carries the chosen reason code and enum together with the contact type and contact value for
     * the refund request.
     */
    void submitRefund(String reasonCode, int reasonEnum ,int contactType, String contact);

    void submit();

    void showContactError(String error);

}
