/*
 * Holds a title, a status tip and an int drawable value for a status row, and reports group type 2
 * and item type 68 through ItemInfo; there are no accessors beyond the public fields.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderStatusItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public int imgDrawable;
    public String statusTip;
    public String title;

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataGroupType() {
        return 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.ItemInfo
    public int getDataItemType() {
        return 68;
    }
}
