/*
 * Serializable tip row, group type 2 and item type 67, whose only data is an int price set by the
 * constructor; there is no setter, but the field is public.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderPinTipItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 7148329100493564365L;

    public int price;

    public OrderPinTipItem(int price) {
        this.price = price;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 67;
    }
}
