/*
 * Wraps one GiftCardPayGiftInfo as an ItemInfo entry that always reports group type 2 and item
 * type 105.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class GiftCardPayGiftItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 5696150561125226573L;
    public GiftCardPayGiftInfo payGiftInfo;

    public GiftCardPayGiftInfo getPayGiftInfo() {
        return payGiftInfo;
    }

    /**
     * The parameter is named payBackInfo but it sets payGiftInfo. A null argument is stored as
     * given.
     */
    public void setPayGiftInfo(GiftCardPayGiftInfo payBackInfo) {
        this.payGiftInfo = payBackInfo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 105;
    }
}
