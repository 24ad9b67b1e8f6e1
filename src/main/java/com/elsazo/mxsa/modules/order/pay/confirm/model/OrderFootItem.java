/*
 * Serializable footer row of the order page with fixed group 2 and item type 15. Its fields are
 * public, and all of them except isRemainPay also have getters.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 订单底部内容 (group 2, type 15): product count, total in cents, and the coins and growth the
 * order earns.
 */
public class OrderFootItem implements ItemInfo, Serializable {
    /**
     * Kept fixed so serialized copies stay readable after compatible field changes.
     */
    private static final long serialVersionUID = 1L;

    /**
     * Held as a double even though it counts cents; the getter returns it unrounded.
     */
    public double totalPrice;
    public int productNumber;
    public int orderPoint;
    public int orderGrowth;
    // 补差价支付 hides the coin row
    public boolean isRemainPay;

    public double getTotalPrice() {
        return totalPrice;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public int getOrderPoint() {
        return orderPoint;
    }

    public int getOrderGrowth() {
        return orderGrowth;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 15;
    }
}
