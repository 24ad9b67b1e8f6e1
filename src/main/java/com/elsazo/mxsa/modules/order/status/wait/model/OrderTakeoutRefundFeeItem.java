/*
 * Serializable row for takeout cancellation amounts, group type 2 and item type 46, that holds the
 * fee charged on cancelling and the amount to refund.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * @desc 外卖订单取消
 */
public class OrderTakeoutRefundFeeItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -4554977105243177147L;

    /**
     * 取消订单时平台收取的费用
     */
    public double cancelFee;

    /**
     * 需要退款的金额
     */
    public double refundPay;

    public double getCancelFee() {
        return cancelFee;
    }

    public double getRefundPay() {
        return refundPay;
    }

    public void setCancelFee(double cancelFee) {
        this.cancelFee = cancelFee;
    }

    public void setRefundPay(double refundPay) {
        this.refundPay = refundPay;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 46;
    }
}
