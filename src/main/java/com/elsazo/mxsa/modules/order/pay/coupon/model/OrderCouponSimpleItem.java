/*
 * Describes one simple coupon line, an activity name with a count, as a serializable item that
 * reports group type 2 and item type 28 through ItemInfo, the same pair OrderCouponItem returns.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderCouponSimpleItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -4138705332943795751L;
    public static ChangeQuickRedirect changeQuickRedirect;
    public String activityName;
    /**
     * This is a primitive int, so an unset count reads as 0 rather than null.
     */
    public int num;

    public String getActivityName() {
        return this.activityName;
    }

    public int getNum() {
        return this.num;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setNum(int num) {
        this.num = num;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 28;
    }
}
