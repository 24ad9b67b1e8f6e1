/*
 * Data-free marker item of group type 2 and item type 56. That is the pair
 * CouponGroupNoMoreDelegate matches to draw the no-more row.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CouponGroupListEndItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 2897725249132677181L;

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 56;
    }
}
