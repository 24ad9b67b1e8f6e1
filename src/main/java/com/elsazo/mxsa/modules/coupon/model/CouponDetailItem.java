/*
 * Wraps one Coupon as a list item: it returns the fixed group type 2 and item type 61 through
 * ItemInfo for every instance, and carries two flags, isUsed and isUsing, that this class never
 * reads or sets.
 */
package com.elsazo.mxsa.modules.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

public class CouponDetailItem implements ItemInfo, Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * A fixed serial version keeps serialized instances readable by this class as long as its
     * fields stay compatible.
     */
    public static final long serialVersionUID = -1476420902329516450L;
    public Coupon couponDetail;

    public boolean isUsed;

    public boolean isUsing;

    public CouponDetailItem(Coupon couponDetail) {
        this.couponDetail = couponDetail;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 61;
    }
}
