/*
 * A serializable result that pairs a coupon code with its estimated price as an int. The public
 * fields and the getter and setter pairs give two routes to the same values.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import java.io.Serializable;

public class PointExchangeCouponResult implements Serializable {

    /**
     * This explicit value keeps serialized instances readable for as long as it stays unchanged.
     */
    public static final long serialVersionUID = -5864519416436792990L;
    /** 券码 */
    public String couponCode;
    /** 优惠券的预估价格 */
    public int estimatedPrice;

    public String getCouponCode() {
        return couponCode;
    }

    public int getEstimatedPrice() {
        return estimatedPrice;
    }

    public void setCouponCode(String couponCode) {
        this.couponCode = couponCode;
    }

    public void setEstimatedPrice(int estimatedPrice) {
        this.estimatedPrice = estimatedPrice;
    }
}
