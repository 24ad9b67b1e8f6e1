/*
 * Bundles a list of OrderProductItem entries with an optional OrderCouponItem, a cancel flag, a
 * showAll flag and a hold value into one ItemInfo entry of item type 12 and group type 2. It is
 * Java-serializable under a fixed serialVersionUID, so changing that constant stops previously
 * serialized instances from loading.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderAllProductItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 5896593936298709051L;

    public boolean cancel;

    public List<OrderProductItem> products;

    /**
     * Stays null until setOrderCouponItem is called. The getter returns the stored reference
     * unchanged.
     */
    public OrderCouponItem orderCouponItem;
    public boolean showAll;
    /**
     * Starts at 2 and changes only through setHold or a direct field write.
     */
    public int hold = 2;

    public int getHold() {
        return hold;
    }

    public OrderCouponItem getOrderCouponItem() {
        return orderCouponItem;
    }

    public List<OrderProductItem> getProducts() {
        return products;
    }

    public boolean isCancel() {
        return cancel;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setCancel(boolean cancel) {
        this.cancel = cancel;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public void setOrderCouponItem(OrderCouponItem orderCouponItem) {
        this.orderCouponItem = orderCouponItem;
    }

    public void setProducts(List<OrderProductItem> products) {
        this.products = products;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    @Override
    public int getDataItemType() {
        return 12;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
