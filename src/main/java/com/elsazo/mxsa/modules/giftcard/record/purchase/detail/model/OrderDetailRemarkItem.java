/*
 * A row model that carries the order number and time, copied as plain strings from the order
 * detail response. The adapter chooses the row's delegate by its group and item type.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * Order number and purchase time row of a gift card order detail; group 7, item type 4
 * (RemarkDelegate).
 */
public class OrderDetailRemarkItem implements ItemInfo, Serializable {

    /**
     * Both strings are set by GiftCardOrderDetailsActivity and shown without being parsed.
     */
    public String orderNo;
    public String orderTime;

    public String getOrderNo() {
        return orderNo;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
