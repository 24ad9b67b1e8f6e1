/*
 * Serializable list row carrying a refund status code with its description, reason and tip,
 * reported as data group 2 with item type 23.
 */
package com.elsazo.mxsa.modules.order.finish.model;

import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;

public class OrderRefundStatusItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = -869067586787424810L;

    /**
     * Plain int with no range check; it reads 0 until setRefundStatus is called.
     */
    private int refundStatus;
    private String refundStatusDesc;
    /**
     * Kept apart from OrderOtherInfoItem's refundReason; no code here links the two.
     */
    private String refundReason;
    private String refundTip;

    public int getRefundStatus() {
        return refundStatus;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    // -------------------> 类型定义
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        // 23 separates this row from the other group-2 rows in this package (18, 31, 32).
        return 23;
    }
}
