/*
 * Wraps one OrderPayGiftBean in an ItemInfo entry of item type 95 and group type 2, together with
 * a viewRootType integer. The bean holds text and link strings plus integer open and prizeType
 * values. Both the outer class and the nested bean are serializable with fixed serialVersionUIDs,
 * so serializing the item also writes the bean it references.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class OrderPayGiftItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1846802071440054422L;

    /**
     * Defaults to 1. setViewRootType stores any int without checking it.
     */
    public int viewRootType = 1;

    /**
     * Stays null until setOrderPayGiftBean is called. The getter returns that same instance, so
     * edits made through either side are shared.
     */
    public OrderPayGiftBean orderPayGiftBean;

    public OrderPayGiftBean getOrderPayGiftBean() {
        return orderPayGiftBean;
    }

    public int getViewRootType() {
        return viewRootType;
    }

    public void setOrderPayGiftBean(OrderPayGiftBean orderPayGiftBean) {
        this.orderPayGiftBean = orderPayGiftBean;
    }

    public void setViewRootType(int viewRootType) {
        this.viewRootType = viewRootType;
    }

    @Override
    public int getDataItemType() {
        return 95;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    /**
     * Plain holder: every String field starts null, and open and prizeType start at 0 until their
     * setters run. No setter validates its input, so empty or malformed link strings pass through
     * unchanged.
     */
    public static class OrderPayGiftBean implements Serializable {
        public static final long serialVersionUID = 4354288892028779354L;

        public String cardContent;
        public String cardUrl;
        public String miniUrl;
        public String appUrl;
        public String marketingId;
        /**
         * Stored as a String rather than a number, so any count it holds must be parsed before
         * arithmetic.
         */
        public String couponNum;
        public int open;
        public int prizeType;

        public String getAppUrl() {
            return appUrl;
        }

        public String getCardContent() {
            return cardContent;
        }

        public String getCardUrl() {
            return cardUrl;
        }

        public String getCouponNum() {
            return couponNum;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public String getMiniUrl() {
            return miniUrl;
        }

        public int getOpen() {
            return open;
        }

        public int getPrizeType() {
            return prizeType;
        }

        public void setAppUrl(String appUrl) {
            this.appUrl = appUrl;
        }

        public void setCardContent(String cardContent) {
            this.cardContent = cardContent;
        }

        public void setCardUrl(String cardUrl) {
            this.cardUrl = cardUrl;
        }

        public void setCouponNum(String couponNum) {
            this.couponNum = couponNum;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setMiniUrl(String miniUrl) {
            this.miniUrl = miniUrl;
        }

        public void setOpen(int open) {
            this.open = open;
        }

        public void setPrizeType(int prizeType) {
            this.prizeType = prizeType;
        }

    }
}
