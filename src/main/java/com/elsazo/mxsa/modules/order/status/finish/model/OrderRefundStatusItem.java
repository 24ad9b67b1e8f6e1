/*
 * Carries what is shown for a refund's state as an ItemInfo entry in group 2 with item type 23.
 * This covers an image value, a coupon-group flag, a status code with its description, a tip and a
 * reason. Unlike OrderPartRefundItem, it maps no codes to text. The description is supplied
 * separately, and nothing keeps it in step with refundStatus.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderRefundStatusItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -869067586787424810L;
    /**
     * It is stored as an int and only passed through, and this class never reads it.
     */
    public int refundImg;
    public boolean isCouponGroup;
    public int refundStatus;//退款状态
    public String refundStatusDesc;//退款状态描述
    public String refundTip;//退款提示
    public String refundReason;//退款原因


    public int getRefundImg() {
        return refundImg;
    }

    /**
     * Because the accessors are the is/set pair isCouponGroup() and setCouponGroup(), bean tools
     * name the property couponGroup.
     */
    public boolean isCouponGroup() {
        return isCouponGroup;
    }

    /**
     * 获取退款状态
     **/
    public int getRefundStatus() {
        return refundStatus;
    }

    /**
     * 获取退款状态描述
     **/
    public String getRefundStatusDesc() {
        return refundStatusDesc;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public String getRefundTip() {
        return refundTip;
    }

    public void setCouponGroup(boolean couponGroup) {
        isCouponGroup = couponGroup;
    }

    public void setRefundImg(int refundImg) {
        this.refundImg = refundImg;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * 设置退款状态
     **/
    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    /**
     * 设置退款状态描述
     **/
    public void setRefundStatusDesc(String refundStatusDesc) {
        this.refundStatusDesc = refundStatusDesc;
    }

    public void setRefundTip(String refundTip) {
        this.refundTip = refundTip;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 23;
    }
}
