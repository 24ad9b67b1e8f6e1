/*
 * Carries a coupon pack's name, note, coupons and display flags for one list row; showAll is the
 * only field with a setter, so expanding the list means flipping it on the same item.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * The coupon pack row (group 2, type 27): its name, a note, and its coupons, of which the first
 * hold are shown until the list is expanded.
 */
public class OrderAllCouponItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    public String name;
    public String desc;
    /**
     * Number of coupons visible while collapsed; with hold 2 and five coupons, two show until
     * showAll is true.
     */
    public int hold;
    public boolean showAll;
    public List<OrderCouponItem> coupons;

    public String getName() {
        return name;
    }

    public String getDesc() {
        return desc;
    }

    public int getHold() {
        return hold;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public List<OrderCouponItem> getCoupons() {
        return coupons;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 27;
    }
}
