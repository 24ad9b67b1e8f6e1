/*
 * Serializable list item of group type 2 and item type 89 that wraps one Coupon in a public field
 * with no accessors. The coupon stays null until it is assigned.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;

import java.io.Serializable;

public class CouponGroupHistoryDetailItem implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public Coupon coupon;

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 89;
    }
}
