/*
 * Data-free item of group type 2 and item type 53, the pair CouponGroupTitleDelegate matches to
 * inflate its title layout. Its only state is the serial version id.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CouponGroupTitleItem implements Serializable, ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 5050767575178720456L;

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 53;
    }
}
