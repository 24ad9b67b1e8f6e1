/*
 * Serializable gift card payment row, group type 2 and item type 102. It bundles the
 * GiftCardTradeInfo from OrderDetailResp with a pay type string, an int realPrice and an
 * orderFinish flag, each read and written through plain getters and setters.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;

public class OrderGiftCardItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 8396770289487994191L;

    public OrderDetailResp.GiftCardTradeInfo giftCardTradeInfo;
    public String payType;
    public int realPrice;
    /**
     * Starts false, so an item built without calling setOrderFinish reads as not finished.
     */
    public boolean orderFinish = false;

    public OrderDetailResp.GiftCardTradeInfo getGiftCardTradeInfo() {
        return giftCardTradeInfo;
    }

    public String getPayType() {
        return payType;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public boolean isOrderFinish() {
        return orderFinish;
    }

    public void setGiftCardTradeInfo(OrderDetailResp.GiftCardTradeInfo giftCardTradeInfo) {
        this.giftCardTradeInfo = giftCardTradeInfo;
    }

    public void setOrderFinish(boolean orderFinish) {
        this.orderFinish = orderFinish;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 102;
    }
}
