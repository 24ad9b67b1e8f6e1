/*
 * Serializable list row gathering an order's shop, its creation and take-away times, order id,
 * refund reason, a coupon flag and a payment voucher, reported as group 2 with item type 18. Every
 * field is a plain bean property with no checks, so each reference getter returns null until its
 * setter has run.
 */
package com.elsazo.mxsa.modules.order.finish.model;

import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

public class OrderOtherInfoItem implements AdapterItem, Serializable {

    private static final long serialVersionUID = 5009614774110455890L;

    /**
     * ShopInfo must itself be Serializable, or serializing this row fails at runtime.
     */
    private ShopInfo mxbcShop;
    /**
     * Times are kept as strings exactly as set; nothing here parses or formats them.
     */
    private String createOrderTime;
    private String takeAwayTime;
    private String orderId;
    private String refundReason;
    /**
     * Defaults to false; the bean property is couponProduce, exposed through isCouponProduce and
     * setCouponProduce.
     */
    private boolean isCouponProduce;
    private String payVoucher;

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public String getTakeAwayTime() {
        return takeAwayTime;
    }

    public void setTakeAwayTime(String takeAwayTime) {
        this.takeAwayTime = takeAwayTime;
    }

    public String getOrderId() {
        return orderId;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public String getRefundReason() {
        return refundReason;
    }

    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    public boolean isCouponProduce() {
        return isCouponProduce;
    }

    public void setCouponProduce(boolean couponProduce) {
        isCouponProduce = couponProduce;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    // -------------------> 类型定义
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        // 18 marks this row within group 2, apart from the 23, 31 and 32 used by the sibling rows.
        return 18;
    }
}
