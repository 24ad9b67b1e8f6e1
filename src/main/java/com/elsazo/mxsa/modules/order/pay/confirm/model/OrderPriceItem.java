/*
 * Carries the order's total price as one list row; the fixed group and item numbers from the two
 * ItemInfo methods mark its kind, and serialVersionUID 1 keeps its serialized form stable.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 订单总价 row (group 2, type 38).
 */
public class OrderPriceItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private double totalPrice;

    public double getTotalPrice() {
        return totalPrice;
    }

    public void setTotalPrice(double totalPrice) {
        this.totalPrice = totalPrice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 38;
    }
}
