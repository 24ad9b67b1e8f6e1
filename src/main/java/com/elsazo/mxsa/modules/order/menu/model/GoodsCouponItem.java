/*
 * Row pairing a coupon with an action string and an enabled flag. The flag is false until
 * setEnable(true) is called, and coupon and action stay null until they are set.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

public class GoodsCouponItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 7640055114773458390L;
    public Coupon coupon;
    public String action;
    /**
     * Written by setEnable, whose parameter is named enable, and read by isEnable.
     */
    public boolean isEnable;

    public GoodsCouponItem() {
    }

    public String getAction() {
        return action;
    }

    public Coupon getCoupon() {
        return coupon;
    }

    public boolean isEnable() {
        return isEnable;
    }

    public void setAction(String action) {
        this.action = action;
    }

    public void setCoupon(Coupon coupon) {
        this.coupon = coupon;
    }

    public void setEnable(boolean enable) {
        isEnable = enable;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 21;
    }
}
