/*
 * Carries a status description and a tip string as an ItemInfo entry in group 2 with item type 31.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderCouponStatusItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 144008224844199465L;

    /**
     * Both strings are stored as given, and nothing here checks for null or empty text, so callers
     * decide how a missing value is shown.
     */
    public String statusDesc;
    public String tip;

    /**
     * 获取状态描述文案
     **/
    public String getStatusDesc() {
        return statusDesc;
    }

    /**
     * 获取提示语
     **/
    public String getTip() {
        return tip;
    }

    /**
     * 设置状态描述文案
     **/
    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    /**
     * 设置提示语
     **/
    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 31;
    }
}
