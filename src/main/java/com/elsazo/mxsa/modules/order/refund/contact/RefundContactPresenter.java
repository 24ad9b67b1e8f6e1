package com.elsazo.mxsa.modules.order.refund.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * 申请售后之联系方式选择
 */
public interface RefundContactPresenter extends Presenter {

    /**
     * Carries the order id, the chosen reason id, its reason type and the typed remark for the
     * refund request.
     */
    void submitRefund(String orderId, int refundReason ,int refundReasonType, String refundRemark);

    void loadRefundReasons();

    void loadShopContact(String shopId);

}
