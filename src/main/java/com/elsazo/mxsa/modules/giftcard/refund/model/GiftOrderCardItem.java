/*
 * Wraps one gift-order card record as an adapter list item, adds an exchanged flag, and reports
 * fixed group and item type codes through ItemInfo.
 */
package com.elsazo.mxsa.modules.giftcard.refund.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class GiftOrderCardItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -3053114292649623772L;
    public GiftOrderCards.GiftOrderCardInfo cardInfo;
    /**
     * Starts false for every new item and changes only through setExchanged or direct field
     * writes.
     */
    public boolean exchanged = false;

    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }

    public GiftOrderCards.GiftOrderCardInfo getCardInfo() {
        return cardInfo;
    }

    public boolean isExchanged() {
        return exchanged;
    }

    public void setCardInfo(GiftOrderCards.GiftOrderCardInfo cardInfo) {
        this.cardInfo = cardInfo;
    }

    public void setExchanged(boolean exchanged) {
        this.exchanged = exchanged;
    }
}
