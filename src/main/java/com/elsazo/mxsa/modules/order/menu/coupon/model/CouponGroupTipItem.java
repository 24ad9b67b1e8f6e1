/*
 * One-string row model with fixed item type 54 and group 2; the remark is set once through the
 * constructor and read from the public field.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The remark of a coupon group, shown under its coupons.
 */
public class CouponGroupTipItem implements ItemInfo {
    public String remark;

    public CouponGroupTipItem(String remark) {
        this.remark = remark;
    }

    @Override
    public int getDataItemType() {
        return 54;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
