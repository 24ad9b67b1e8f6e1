/*
 * Holds a named group of simple coupon entries as a serializable item that reports group type 2
 * and item type 27 through ItemInfo, with plain getters and setters over public fields.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderAllCouponSimpleItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 3477626849807243855L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The list is stored and returned as the same reference, so changes made through getCoupons
     * show up in this item.
     */
    public List<OrderCouponSimpleItem> coupons;
    public String name;

    public List<OrderCouponSimpleItem> getCoupons() {
        return this.coupons;
    }

    public String getName() {
        return this.name;
    }

    public void setCoupons(List<OrderCouponSimpleItem> coupons) {
        this.coupons = coupons;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 27;
    }
}
