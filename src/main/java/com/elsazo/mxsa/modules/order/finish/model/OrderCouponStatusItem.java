/*
 * Serializable list row holding a coupon status description and a tip, reported as data group 2
 * with item type 31.
 */
package com.elsazo.mxsa.modules.order.finish.model;

import com.elsazo.mxsa.base.adapter.base.AdapterItem;

import java.io.Serializable;

public class OrderCouponStatusItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 144008224844199465L;

    private String statusDesc;
    private String tip;

    public String getStatusDesc() {
        return statusDesc;
    }

    public void setStatusDesc(String statusDesc) {
        this.statusDesc = statusDesc;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        // Each item type in this package differs, so 31 alone identifies this row within group 2.
        return 31;
    }
}
