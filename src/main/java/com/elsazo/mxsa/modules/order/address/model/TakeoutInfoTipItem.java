/*
 * Marker list entry with no data of its own, identified by item type 43 in group 2 and
 * serializable like the contact item.
 */
package com.elsazo.mxsa.modules.order.address.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 温馨提示
 */
public class TakeoutInfoTipItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static final long serialVersionUID = 7868275937636551476L;

    @Override
    public int getDataItemType() {
        return 43;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
