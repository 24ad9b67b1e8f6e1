/*
 * Wraps one PurchaseRecordInfo.PurchaseRecordItemInfo row as an ItemInfo entry that reports group
 * type 0 and item type 0.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class PurchaseRecordItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -6695267965104639317L;

    public PurchaseRecordInfo.PurchaseRecordItemInfo itemInfo;

    public PurchaseRecordInfo.PurchaseRecordItemInfo getItemInfo() {
        return itemInfo;
    }

    public void setItemInfo(PurchaseRecordInfo.PurchaseRecordItemInfo itemInfo) {
        this.itemInfo = itemInfo;
    }

    /**
     * Both type methods return 0 whatever itemInfo holds, so an item with a null row still reports
     * the same types.
     */
    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
