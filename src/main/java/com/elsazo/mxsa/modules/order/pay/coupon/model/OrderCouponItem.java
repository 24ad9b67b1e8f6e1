/*
 * Wraps one coupon bean as a serializable item that reports group type 2 and item type 28 through
 * ItemInfo, so the bean can be handled wherever ItemInfo is expected.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;

public class OrderCouponItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -2568879840400007499L;
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Nothing here builds this bean, so it stays null until a caller assigns the field or calls
     * setCoupon.
     */
    public MxbcProduct.CouponInfoVoBean coupon;

    public MxbcProduct.CouponInfoVoBean getCoupon() {
        return this.coupon;
    }

    public void setCoupon(MxbcProduct.CouponInfoVoBean couponInfoVoBean) {
        this.coupon = couponInfoVoBean;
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
