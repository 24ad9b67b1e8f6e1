/*
 * Serializable adapter item for the coupon row of the order page. It holds the selected Coupon,
 * the coupon count, the total discount amount, a click counter, and activity and combo-product
 * flags, all through plain accessors. Group type 2 and item type 19 set it apart from the other
 * items here.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

/**
 * 优惠券活动
 */

public class OrderCouponItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Explicit version id: while it stays the same, compatible field changes don't make older
     * serialized instances fail to deserialize.
     */
    private static final long serialVersionUID = -4698416161703161496L;
    private boolean activity;
    /**
     * Null until setSelectCoupon is called; nothing in this class checks it.
     */
    private Coupon selectCoupon;
    private int couponCount;
    /**
     * Starts at 0.0; only setTotalDiscountAmount changes it.
     */
    private double totalDiscountAmount;
    /**
     * No increment method exists here, so callers must read, add and write it back through
     * setClickCount.
     */
    private int clickCount;
    private boolean hasComboProduct;

    public int getCouponCount() {
        return couponCount;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public Coupon getSelectCoupon() {
        return selectCoupon;
    }

    public void setSelectCoupon(Coupon select) {
        this.selectCoupon = select;
    }

    public double getTotalDiscountAmount() {
        return totalDiscountAmount;
    }

    public void setTotalDiscountAmount(double totalDiscountAmount) {
        this.totalDiscountAmount = totalDiscountAmount;
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public int getClickCount() {
        return clickCount;
    }

    public void setClickCount(int clickCount) {
        this.clickCount = clickCount;
    }

    public boolean isHasComboProduct() {
        return hasComboProduct;
    }

    public void setHasComboProduct(boolean hasComboProduct) {
        this.hasComboProduct = hasComboProduct;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 19;
    }
}
