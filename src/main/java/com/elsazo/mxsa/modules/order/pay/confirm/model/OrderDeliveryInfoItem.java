/*
 * Holds delivery and meal fee amounts as doubles, plus a hasDeliveryFee flag, as an ItemInfo entry
 * of item type 87 and group type 2. No serialVersionUID is declared, so Java derives one from the
 * class shape.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderDeliveryInfoItem implements Serializable, ItemInfo {

    public double deliveryFee;

    public boolean hasDeliveryFee;

    public double mealFee;

    /**
     * fixDeliveryCost, deliveryFeeMerchant and useVoucher have no accessors and start at 0 or
     * false.
     */
    public double fixDeliveryCost;// 固定配送费
    public double deliveryFeeMerchant;

    public boolean useVoucher;

    public double getDeliveryFee() {
        return deliveryFee;
    }

    public double getMealFee() {
        return mealFee;
    }

    public boolean hasDeliveryFee() {
        return hasDeliveryFee;
    }

    public void setDeliveryFee(double deliveryFee) {
        this.deliveryFee = deliveryFee;
    }

    public void setHasDeliveryFee(boolean hasDeliveryFee) {
        this.hasDeliveryFee = hasDeliveryFee;
    }

    public void setMealFee(double mealFee) {
        this.mealFee = mealFee;
    }

    @Override
    public int getDataItemType() {
        return 87;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
