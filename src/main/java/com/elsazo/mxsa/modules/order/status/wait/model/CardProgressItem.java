/*
 * Serializable list item for group type 2 and item type 35. It holds three int counts (cups, valid
 * and coupons), a url, two tip strings and a marketing info id. Each field is public, and its
 * getter and setter read or write it directly with no checks.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CardProgressItem implements Serializable,ItemInfo {
    public static final long serialVersionUID = -4802384274731163191L;
    public int cupNum;
    public int validNum;
    public int couponNum;
    public String url;
    public String validNumTip;
    public String marketingNameTip;
    public String marketingInfoId;

    public int getCouponNum() {
        return couponNum;
    }

    public int getCupNum() {
        return cupNum;
    }

    public String getMarketingInfoId() {
        return marketingInfoId;
    }

    public String getMarketingNameTip() {
        return marketingNameTip;
    }

    public String getUrl() {
        return url;
    }

    public int getValidNum() {
        return validNum;
    }

    public String getValidNumTip() {
        return validNumTip;
    }

    public void setCouponNum(int couponNum) {
        this.couponNum = couponNum;
    }

    public void setCupNum(int cupNum) {
        this.cupNum = cupNum;
    }

    public void setMarketingInfoId(String marketingInfoId) {
        this.marketingInfoId = marketingInfoId;
    }

    public void setMarketingNameTip(String marketingNameTip) {
        this.marketingNameTip = marketingNameTip;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setValidNum(int validNum) {
        this.validNum = validNum;
    }

    public void setValidNumTip(String validNumTip) {
        this.validNumTip = validNumTip;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    /**
     * Delegates pick items by comparing this value in isForViewType, as OrderWaitHeadDelegate does
     * with 16 and RefundDelegate with 22.
     */
    @Override
    public int getDataItemType() {
        return 35;
    }
}
