/*
 * Serializable footer row for the order, group type 2 and item type 17. It carries the pay type,
 * three int price figures, growth and point counts, a product count, a remark, a take time string,
 * an order type and two display flags. Every field is public, with a matching getter and setter
 * that do no conversion.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderWaitFootItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = -600690313122505090L;

    public String payType;
    /**
     * price, realPrice and cutoffPrice are independent ints; nothing here derives one from
     * another, so the code that builds the item sets each one.
     */
    public int price;
    public int realPrice;
    public int growth;
    public int point;
    public int cutoffPrice;
    public int productNumber;
    public String remark;
    public String featureTakeTime;
    public int orderType;
    /**
     * No initializer, so it starts false by Java's default, just as the int fields start at 0.
     */
    public boolean isHideCutOff;
    /**
     * Starts false, so an item reads as not mixed-pay until setMixPay(true) is called.
     */
    public boolean isMixPay = false;

    public int getCutoffPrice() {
        return cutoffPrice;
    }

    public String getFeatureTakeTime() {
        return featureTakeTime;
    }

    public int getGrowth() {
        return growth;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayType() {
        return payType;
    }

    public int getPoint() {
        return point;
    }

    public int getPrice() {
        return price;
    }

    public int getProductNumber() {
        return productNumber;
    }

    public int getRealPrice() {
        return realPrice;
    }

    public String getRemark() {
        return remark;
    }

    public boolean isHideCutOff() {
        return isHideCutOff;
    }

    public boolean isMixPay() {
        return isMixPay;
    }

    public void setCutoffPrice(int cutoffPrice) {
        this.cutoffPrice = cutoffPrice;
    }

    public void setFeatureTakeTime(String featureTakeTime) {
        this.featureTakeTime = featureTakeTime;
    }

    public void setGrowth(int growth) {
        this.growth = growth;
    }

    /**
     * Writes the isHideCutOff field; the parameter name drops the "is" prefix.
     */
    public void setHideCutOff(boolean hideCutOff) {
        isHideCutOff = hideCutOff;
    }

    public void setMixPay(boolean mixPay) {
        isMixPay = mixPay;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayType(String payType) {
        this.payType = payType;
    }

    public void setPoint(int point) {
        this.point = point;
    }

    public void setPrice(int price) {
        this.price = price;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    public void setRealPrice(int realPrice) {
        this.realPrice = realPrice;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 17;
    }
}
