/*
 * Groups the products of one activity, identified by code and name, with a maxNum value, a showAll
 * flag and a hold value, into one ItemInfo entry of item type 36 and group type 2. Every field is
 * public, and the accessors only copy values in and out without checks.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * 预兑换
 */
public class OrderAllPreExchangeItem implements Serializable, ItemInfo {

    public String activityCode;

    public String activityName;

    public int maxNum;

    public List<OrderPreExchangeItem> products;

    public boolean showAll;

    /**
     * Defaults to 3, while the other grouping items in this package start at 2.
     */
    public int hold = 3;

    public int getHold() {
        return hold;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    /**
     * Stores the list in the products field. getPreExchangeItems returns that same reference, so
     * later changes to the caller's list show up here.
     */
    public void setPreExchangeItems(List<OrderPreExchangeItem> products) {
        this.products = products;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public String getActivityName() {
        return activityName;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public List<OrderPreExchangeItem> getPreExchangeItems() {
        return products;
    }

    @Override
    public int getDataItemType() {
        return 36;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
