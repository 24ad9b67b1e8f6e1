/*
 * Serializable list-adapter item that groups pre-exchange products under one activity. It carries
 * the activity name and code, a maxNum, a showAll flag and a hold count beside the
 * OrderPreExchangeItem list. It reports group type 2 like the other items here, and item type 36,
 * which no other item here uses.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;
import java.util.List;

public class OrderAllPreExchangeItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private String activityName;
    private String activityCode;
    private int maxNum;
    private boolean showAll;
    /**
     * Starts at 3, while every other numeric field starts at 0; setHold overrides it.
     */
    private int hold = 3;
    /**
     * Exposed through getPreExchangeItems and setPreExchangeItems. The setter stores the given
     * list itself, so later changes to that list show through this item.
     */
    private List<OrderPreExchangeItem> products;

    public String getActivityName() {
        return activityName;
    }

    public void setActivityName(String activityName) {
        this.activityName = activityName;
    }

    public int getMaxNum() {
        return maxNum;
    }

    public void setMaxNum(int maxNum) {
        this.maxNum = maxNum;
    }

    public boolean isShowAll() {
        return showAll;
    }

    public void setShowAll(boolean showAll) {
        this.showAll = showAll;
    }

    public void setHold(int hold) {
        this.hold = hold;
    }

    public int getHold() {
        return hold;
    }

    public List<OrderPreExchangeItem> getPreExchangeItems() {
        return products;
    }

    public void setPreExchangeItems(List<OrderPreExchangeItem> products) {
        this.products = products;
    }

    public String getActivityCode() {
        return activityCode;
    }

    public void setActivityCode(String activityCode) {
        this.activityCode = activityCode;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 36;
    }
}
