/*
 * Groups a list of OrderPinItem entries with a showAll flag and an integer hold value into one
 * ItemInfo entry of item type 66 and group type 2. Every field is public, and the accessors only
 * copy values in and out.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderAllPinItem implements ItemInfo, Serializable {
    public List<OrderPinItem> orderPinItems; // 拼团订单列表
    public boolean showAll;
    /**
     * Starts at 2. setHold stores any int without checking it.
     */
    public int hold = 2;

    public int getHold() {
        return hold;
    }

    public List<OrderPinItem> getOrderPinItems() {
        return orderPinItems;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public void setOrderPinItems(List<OrderPinItem> orderPinItems) {
        this.orderPinItems = orderPinItems;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getDataItemType() {
        return 66;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
