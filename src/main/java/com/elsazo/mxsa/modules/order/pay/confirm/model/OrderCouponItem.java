/*
 * Carries an order's discount state as an ItemInfo entry of item type 19 and group type 2. That
 * state is the coupon, voucher and normal-coupon counts, a description text, the selected Coupon
 * and several integer discount values. Only some fields have accessors, and all fields are public,
 * so callers can also read and write them directly.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

public class OrderCouponItem implements Serializable, ItemInfo {
    public static final long serialVersionUID = -4698416161703161496L;
    public int couponCount;
    public String discountDesc;
    /**
     * Stays null until setSelectCoupon is called. It holds the caller's Coupon reference, not a
     * copy.
     */
    public Coupon selectCoupon;
    public boolean activity;
    public int voucherCount;
    public int normalCouponCount;
    /**
     * pointDed and every field below it have no getters or setters here. They default to 0, null
     * or false until written directly.
     */
    public int pointDed;

    public String marketingName;
    public int luckyDiscount;
    public int marketingDiscount;
    public int couponDiscount;
    public boolean useVoucher;

    public int getCouponCount() {
        return couponCount;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public int getNormalCouponCount() {
        return normalCouponCount;
    }

    public Coupon getSelectCoupon() {
        return selectCoupon;
    }

    public int getVoucherCount() {
        return voucherCount;
    }

    public boolean isActivity() {
        return activity;
    }

    public void setActivity(boolean activity) {
        this.activity = activity;
    }

    public void setCouponCount(int couponCount) {
        this.couponCount = couponCount;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setNormalCouponCount(int normalCouponCount) {
        this.normalCouponCount = normalCouponCount;
    }

    public void setSelectCoupon(Coupon selectCoupon) {
        this.selectCoupon = selectCoupon;
    }

    public void setVoucherCount(int voucherCount) {
        this.voucherCount = voucherCount;
    }

    @Override
    public int getDataItemType() {
        return 19;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
