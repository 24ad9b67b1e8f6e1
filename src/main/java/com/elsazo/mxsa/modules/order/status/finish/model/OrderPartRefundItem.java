/*
 * Holds one refund's amount, time, status code and type code as an ItemInfo entry in group 2 with
 * item type 84, and turns the two codes into labels.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderPartRefundItem implements ItemInfo, Serializable {
    public double refundPay;
    public String refundPayTime;
    public int refundStatus;
    public int refundType;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 84;
    }

    /**
     * Codes 10, 20, 30 and 40 map to labels; for example, 30 gives the success label. Any other
     * code, including the default 0, gives an empty string.
     */
    public String getRefundStatus() {
        switch (this.refundStatus) {
            case 10:
                return "已申请";
            case 20:
                return "已审核";
            case 30:
                return "退款成功";
            case 40:
                return "退款失败 ";
            default:
                return "";
        }
    }

    /**
     * Only 1 means a full refund, and any other value, including 0, reads as partial.
     */
    public String getRefundType() {
        return this.refundType == 1 ? "全部退款" : "部分退款";
    }
}
