/*
 * Wraps a whole CardOrderDetailInfo as an ItemInfo entry with fixed group type 7 and item type 3.
 * Only the item type tells it apart from OrderCardItem.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderDetailContentItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 1403736739748643121L;

    public CardOrderDetailInfo orderDetailInfo;

    public CardOrderDetailInfo getOrderDetailInfo() {
        return orderDetailInfo;
    }

    public void setOrderDetailInfo(CardOrderDetailInfo orderDetailInfo) {
        this.orderDetailInfo = orderDetailInfo;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }

    /**
     * Returns a constant that does not depend on orderDetailInfo, so an item whose detail is null
     * still reports type 3.
     */
    @Override
    public int getDataItemType() {
        return 3;
    }
}
