/*
 * Wraps one Coupon as an ItemInfo entry in group 2 with item type 83. The coupon is set only
 * through the constructor or by assigning the public field.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

public class OrderCouponInfoItem implements ItemInfo, Serializable {
    public Coupon coupon;

    public OrderCouponInfoItem(Coupon coupon) {
        this.coupon = coupon;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 83;
    }

}
