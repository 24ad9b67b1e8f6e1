/*
 * Carries two exchange offers for a product's detail: a points exchange and a coupon exchange,
 * each as a static nested serializable type. Either field stays null until set, and the outer bean
 * only holds and returns them. Both nested types have marketingId, marketingDesc and buttonStatus.
 * The points type adds two counts and a reward name, and the coupon type adds a coupon name and
 * code.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import java.io.Serializable;

public class ProductDetailExtraInfoBean implements Serializable {

    /**
     * Explicit serialVersionUID values here and in both nested classes keep serialized instances
     * compatible for as long as those values stay unchanged.
     */
    public static final long serialVersionUID = 4203712446668090848L;
    public PointExchangeDetail pointExchangeDetail;
    public ProductExchangeDetail productExchangeDetail;

    public PointExchangeDetail getPointExchangeDetail() {
        return pointExchangeDetail;
    }

    public ProductExchangeDetail getProductExchangeDetail() {
        return productExchangeDetail;
    }

    public void setPointExchangeDetail(PointExchangeDetail pointExchangeDetail) {
        this.pointExchangeDetail = pointExchangeDetail;
    }

    public void setProductExchangeDetail(ProductExchangeDetail productExchangeDetail) {
        this.productExchangeDetail = productExchangeDetail;
    }

    /**
     * Because it is static, instances serialize without any reference to an outer
     * ProductDetailExtraInfoBean.
     */
    public static class PointExchangeDetail implements Serializable {

        public static final long serialVersionUID = -3860436294131098974L;
        public String marketingId;
        /**
         * pointExchangeCount and customerPointCount are plain ints stored as given. Nothing in
         * this class compares them or derives buttonStatus from them.
         */
        public int pointExchangeCount;
        public int customerPointCount;
        /**
         * buttonStatus is an int code stored as given; this class gives no meaning to its values.
         */
        public int buttonStatus;
        public String marketingDesc;
        public String rewardName;

        public int getButtonStatus() {
            return buttonStatus;
        }

        public int getCustomerPointCount() {
            return customerPointCount;
        }

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public int getPointExchangeCount() {
            return pointExchangeCount;
        }

        public String getRewardName() {
            return rewardName;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public void setCustomerPointCount(int customerPointCount) {
            this.customerPointCount = customerPointCount;
        }

        public void setMarketingDesc(String marketingDesc) {
            this.marketingDesc = marketingDesc;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }

        public void setPointExchangeCount(int pointExchangeCount) {
            this.pointExchangeCount = pointExchangeCount;
        }

        public void setRewardName(String rewardName) {
            this.rewardName = rewardName;
        }
    }

    /**
     * Like PointExchangeDetail, it is static and serializable, but it describes the exchange by
     * couponName and couponCode instead of point counts.
     */
    public static class ProductExchangeDetail implements Serializable {

        public static final long serialVersionUID = -4293229838868556056L;
        /**
         * marketingId and marketingDesc here are separate fields from the ones with the same names
         * in PointExchangeDetail, so each offer carries its own values.
         */
        public String marketingId;
        public String marketingDesc;
        public String couponName;
        public String couponCode;
        public int buttonStatus;

        public int getButtonStatus() {
            return buttonStatus;
        }

        public String getCouponCode() {
            return couponCode;
        }

        public String getCouponName() {
            return couponName;
        }

        public String getMarketingDesc() {
            return marketingDesc;
        }

        public String getMarketingId() {
            return marketingId;
        }

        public void setButtonStatus(int buttonStatus) {
            this.buttonStatus = buttonStatus;
        }

        public void setCouponCode(String couponCode) {
            this.couponCode = couponCode;
        }

        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }

        public void setMarketingDesc(String marketingDesc) {
            this.marketingDesc = marketingDesc;
        }

        public void setMarketingId(String marketingId) {
            this.marketingId = marketingId;
        }
    }

}
