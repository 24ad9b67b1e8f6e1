/*
 * Holds point-deduction data as an ItemInfo entry of item type 85 and group type 2. The data is
 * the pointUsed, pointDed, customerPoint and available integers, an isSelect flag, and marketing
 * id, name, discount description and rule text. Every field is public, and the accessors only copy
 * values.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class PointDeductItem implements ItemInfo, Serializable {

    public int pointUsed;
    public int pointDed;
    /**
     * isSelect and marketingName have no accessors and are reached only through the public fields.
     * isSelect defaults to false.
     */
    public boolean isSelect;

    public String marketingId;
    public String discountDesc;
    public int customerPoint;
    /**
     * Every int here defaults to 0 and every String to null until its setter runs, and no setter
     * checks its value.
     */
    public int available;
    public String ruleDesc;
    public String marketingName;

    public int getAvailable() {
        return available;
    }

    public int getCustomerPoint() {
        return customerPoint;
    }

    public String getDiscountDesc() {
        return discountDesc;
    }

    public String getMarketingId() {
        return marketingId;
    }

    public int getPointDed() {
        return pointDed;
    }

    public int getPointUsed() {
        return pointUsed;
    }

    public String getRuleDesc() {
        return ruleDesc;
    }

    public void setAvailable(int available) {
        this.available = available;
    }

    public void setCustomerPoint(int customerPoint) {
        this.customerPoint = customerPoint;
    }

    public void setDiscountDesc(String discountDesc) {
        this.discountDesc = discountDesc;
    }

    public void setMarketingId(String marketingId) {
        this.marketingId = marketingId;
    }

    public void setPointDed(int pointDed) {
        this.pointDed = pointDed;
    }

    public void setPointUsed(int pointUsed) {
        this.pointUsed = pointUsed;
    }

    public void setRuleDesc(String ruleDesc) {
        this.ruleDesc = ruleDesc;
    }

    @Override
    public int getDataItemType() {
        return 85;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
