/*
 * Serializable list item, group type 2 and item type 103, that wraps one GiftCardTradeItemInfo
 * from OrderDetailResp. The getter returns the held reference itself, so a change made through
 * either reference is seen through the other.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;

public class GiftCardDetailItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -6529717134290073842L;

    public OrderDetailResp.GiftCardTradeInfo.GiftCardTradeItemInfo giftCardTradeItemInfo;

    public OrderDetailResp.GiftCardTradeInfo.GiftCardTradeItemInfo getGiftCardTradeItemInfo() {
        return giftCardTradeItemInfo;
    }

    public void setGiftCardTradeItemInfo(OrderDetailResp.GiftCardTradeInfo.GiftCardTradeItemInfo giftCardTradeItemInfo) {
        this.giftCardTradeItemInfo = giftCardTradeItemInfo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 103;
    }
}
