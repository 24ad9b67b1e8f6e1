/*
 * Row model of one bought coupon pack, filled from the list JSON by field name, with fixed group 2
 * and item type 55.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * One bought coupon pack in the purchase list: the order it was bought with and its refund state.
 */
public class CouponGroupListDetailItem implements ItemInfo, Serializable {

    public String orderId;
    public String orderCode;
    public String productName;
    public String orderTime;
    /** in cents */
    public int price;
    /**
     * These four status ints are kept as sent; no mapping of them is done here.
     */
    public int orderStatus;
    public int canRefund;
    public int isRefund;
    public int refundStatus;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 55;
    }
}
