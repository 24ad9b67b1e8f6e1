/*
 * Serializable adapter entry holding a fixed platform delivery cost as a double and the shop's
 * delivery range text; it reports item type 74 and group 2.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * 平台配送费信息
 */
public class ShopDeliveryInfoItem implements ItemInfo, Serializable {
    /**
     * 平台配送费
     */
    public double fixDeliveryCost;
    /**
     * 商家配送范围信息
     */
    public String deliveryInfo;

    @Override
    public int getDataItemType() {
        return 74;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
