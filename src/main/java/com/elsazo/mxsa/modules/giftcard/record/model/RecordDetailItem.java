/*
 * Wraps one GiveCardInfo entry as an ItemInfo; its group type is 7 where the other record items
 * return 0, so code that branches on group type can tell it from them.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class RecordDetailItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GiftCardSendRecordDetailInfo.GiveCardInfo getGiveCardInfo() {
        return giveCardInfo;
    }

    public void setGiveCardInfo(GiftCardSendRecordDetailInfo.GiveCardInfo giveCardInfo) {
        this.giveCardInfo = giveCardInfo;
    }


    public static final long serialVersionUID = 5959894081654080803L;

    /**
     * Null until set; held by reference, not copied.
     */
    public GiftCardSendRecordDetailInfo.GiveCardInfo giveCardInfo;

    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
