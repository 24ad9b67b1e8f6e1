/*
 * Wraps a single GiftCardRecord as an ItemInfo so it can sit among other ItemInfo values; both
 * type methods return the constant 0.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class BaseGiftCardRecordItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 9042596794357113617L;

    /**
     * Null until set; it is the same object passed in, not a copy.
     */
    public BaseGiftCardRecordInfo.GiftCardRecord record;

    public BaseGiftCardRecordInfo.GiftCardRecord getRecord() {
        return record;
    }

    public void setRecord(BaseGiftCardRecordInfo.GiftCardRecord record) {
        this.record = record;
    }

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }


    public static ChangeQuickRedirect changeQuickRedirect;
}
