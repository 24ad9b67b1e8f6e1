/*
 * Collects the remaining details of one order as a single ItemInfo entry in group 2 with item type
 * 18. These include ids, pickup code and time, delivery and order type, tableware count, remark,
 * refund reason and shop. Every field is public and every setter only assigns, with no validation.
 * Fields left unset keep Java defaults: null for objects, 0 for ints and false for booleans.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.io.Serializable;

/**
 * 订单其他信息
 */
public class OrderOtherInfoItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 5009614774110455890L;
    /**
     * This field is exposed through isCouponProduce() and setCouponProduce(), so under JavaBeans
     * naming its property is couponProduce rather than the field name.
     */
    public boolean isCouponProduce;
    public String payVoucher;//支付voucher
    public String orderId;

    public String refundReason;

    public String remark;

    public String takeAwayCode;//取餐号

    public int deliveryType;//配送方式
    /**
     * It is kept as a String exactly as supplied, and no parsing or formatting happens in this
     * class.
     */
    public String createOrderTime;
    public int orderType;//订单类型

    public String takeAwayTime;//取餐时间
    /**
     * This is a plain int count, and 0 is both the default and a legal value, so an unset count
     * cannot be told apart from zero here.
     */
    public int tableware;//餐具份数
    /**
     * This nested type from OrderDetailResp is held by reference, because the setter stores the
     * given object itself, so later changes to that object show through this item.
     */
    public OrderDetailResp.OrderExtVo orderExtVo;

    public boolean isShowRefund;//是否展示退款信息
    public ShopInfo mxbcShop;

    public boolean isCouponProduce() {
        return isCouponProduce;
    }

    public void setCouponProduce(boolean couponProduce) {
        isCouponProduce = couponProduce;
    }

    public String getCreateOrderTime() {
        return createOrderTime;
    }

    public int getDeliveryType() {
        return deliveryType;
    }

    /**
     * Unlike isCouponProduce, this boolean uses a get prefix, so bean-based tools see its property
     * as isShowRefund.
     */
    public boolean getIsShowRefund() {
        return isShowRefund;
    }

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public OrderDetailResp.OrderExtVo getOrderExtVo() {
        return orderExtVo;
    }

    public String getOrderId() {
        return orderId;
    }

    public int getOrderType() {
        return orderType;
    }

    public String getPayVoucher() {
        return payVoucher;
    }

    /**
     * 获取退款原因
     **/
    public String getRefundReason() {
        return refundReason;
    }

    /**
     * 获取订单备注
     **/
    public String getRemark() {
        return remark;
    }

    public int getTableware() {
        return tableware;
    }

    /**
     * 获取取餐号
     **/
    public String getTakeAwayCode() {
        return takeAwayCode;
    }

    public String getTakeAwayTime() {
        return takeAwayTime;
    }

    public void setCreateOrderTime(String createOrderTime) {
        this.createOrderTime = createOrderTime;
    }

    public void setDeliveryType(int deliveryType) {
        this.deliveryType = deliveryType;
    }

    public void setIsShowRefund(boolean isShowRefund) {
        this.isShowRefund = isShowRefund;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public void setOrderExtVo(OrderDetailResp.OrderExtVo orderExtVo) {
        this.orderExtVo = orderExtVo;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public void setPayVoucher(String payVoucher) {
        this.payVoucher = payVoucher;
    }

    /**
     * 设置退款原因
     **/
    public void setRefundReason(String refundReason) {
        this.refundReason = refundReason;
    }

    /**
     * 设置订单备注
     **/
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setTableware(int tableware) {
        this.tableware = tableware;
    }

    /**
     * 设置取餐号
     **/
    public void setTakeAwayCode(String takeAwayCode) {
        this.takeAwayCode = takeAwayCode;
    }

    public void setTakeAwayTime(String takeAwayTime) {
        this.takeAwayTime = takeAwayTime;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 18;
    }
}
