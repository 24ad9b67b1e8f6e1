/*
 * Holds one purchase order's detail as plain mutable fields: order-level values, a list of
 * CardInfo entries with per-card number, amount and image, and a list of ProductInfo entries with
 * per-product quantity and price. Every member is a field with a matching getter and setter, and
 * no method computes, validates or links one field to another. The outer class and both nested
 * classes are Serializable, so an instance and its lists can go through Java serialization.
 * OrderDetailContentItem wraps this class and OrderCardItem wraps one ProductInfo as ItemInfo
 * entries.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * Serializing an instance also writes cardList and products, so the runtime List classes and their
 * elements must be serializable as well. CardInfo and ProductInfo implement Serializable, which
 * lets such lists be written.
 */
public class CardOrderDetailInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Fixed serialization version. Changing it makes data written under the old value fail to read
     * back with InvalidClassException. Fields added later read as 0 or null from older data.
     */
    public static final long serialVersionUID = -8318616640928125893L;

    /**
     * Order-level image. CardInfo and ProductInfo each carry their own cardFaceImage, and nothing
     * here keeps the three in step.
     */
    public String cardFaceImage;

    /**
     * 卡信息列表
     */
    public List<CardInfo> cardList;

    /**
     * 祝福语
     */
    public String greeting;

    /**
     * 订单id
     */
    public String orderId;

    /**
     * 订单编号
     */
    public String orderNo;

    /**
     * 订单状态
     */
    public int orderStatus;

    /**
     * 下单时间
     */
    public String orderTime;

    /**
     * Stored apart from totalAmount, and no code here derives one from the other. Any difference
     * between them comes only from whatever sets them. Both are int, so neither can hold a
     * fractional part.
     */
    public int originTotalAmount;

    /**
     * 支付状态
     */
    public int payStatus;

    /**
     * 支付时间
     */
    public String payTime;

    /**
     * 支付类型
     */
    public int payType;

    /**
     * 下单商品信息列表
     */
    public List<ProductInfo> products;

    /**
     * 是否可退款
     */
    public int refundFlag;

    /**
     * 退款状态
     */
    public int refundStatus;

    /**
     * 模板id
     */
    public String templateId;

    /**
     * 模板名称
     */
    public String templateName;

    /**
     * 订单实付金额
     */
    public int totalAmount;

    /**
     * 总共购买数量
     */
    public int totalCount;

    public String getCardFaceImage() {
        return cardFaceImage;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller editing it changes this order. It is
     * null until setCardList or deserialization assigns it.
     */
    public List<CardInfo> getCardList() {
        return cardList;
    }

    public String getGreeting() {
        return greeting;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOrderNo() {
        return orderNo;
    }

    /**
     * Returns the raw int code. An order whose status was never set reads as 0, the same as a
     * status explicitly set to 0.
     */
    public int getOrderStatus() {
        return orderStatus;
    }

    public String getOrderTime() {
        return orderTime;
    }

    public int getOriginTotalAmount() {
        return originTotalAmount;
    }

    public int getPayStatus() {
        return payStatus;
    }

    public String getPayTime() {
        return payTime;
    }

    public int getPayType() {
        return payType;
    }

    public List<ProductInfo> getProducts() {
        return products;
    }

    /**
     * An int rather than a boolean, so callers compare it against numeric codes. It reads 0 when
     * never set.
     */
    public int getRefundFlag() {
        return refundFlag;
    }

    public int getRefundStatus() {
        return refundStatus;
    }

    public String getTemplateId() {
        return templateId;
    }

    public String getTemplateName() {
        return templateName;
    }

    public int getTotalAmount() {
        return totalAmount;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public void setCardFaceImage(String cardFaceImage) {
        this.cardFaceImage = cardFaceImage;
    }

    /**
     * Keeps the caller's reference as is, so later edits to that list show through this object.
     * Passing null clears it.
     */
    public void setCardList(List<CardInfo> cardList) {
        this.cardList = cardList;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public void setOrderId(String orderId) {
        this.orderId = orderId;
    }

    public void setOrderNo(String orderNo) {
        this.orderNo = orderNo;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setOrderTime(String orderTime) {
        this.orderTime = orderTime;
    }

    public void setOriginTotalAmount(int originTotalAmount) {
        this.originTotalAmount = originTotalAmount;
    }

    public void setPayStatus(int payStatus) {
        this.payStatus = payStatus;
    }

    public void setPayTime(String payTime) {
        this.payTime = payTime;
    }

    public void setPayType(int payType) {
        this.payType = payType;
    }

    public void setProducts(List<ProductInfo> products) {
        this.products = products;
    }

    public void setRefundFlag(int refundFlag) {
        this.refundFlag = refundFlag;
    }

    public void setRefundStatus(int refundStatus) {
        this.refundStatus = refundStatus;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }


    /**
     * One card within the order, with its own number, face amount, image, greeting and template
     * values. It carries its own serialVersionUID, which is checked separately from the outer
     * class's.
     */
    public static class CardInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -8066440669680551296L;
        /**
         * 卡图片
         */
        public String cardFaceImage;

        public String cardNo;

        /**
         * A whole-number int. Nothing here checks it against ProductInfo.faceAmount or the order's
         * totalAmount.
         */
        public int faceAmount;

        public String greeting;
        /**
         * 订单明细id
         */
        public String orderItemId;
        public String templateId;
        public String templateName;

        public String getCardFaceImage() {
            return cardFaceImage;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public String getGreeting() {
            return greeting;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setCardFaceImage(String cardFaceImage) {
            this.cardFaceImage = cardFaceImage;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }

    /**
     * One product line of the order. OrderCardItem wraps a single instance of it as its own
     * ItemInfo entry.
     */
    public static class ProductInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = -7422176513879698591L;
        /**
         * 卡图片
         */
        public String cardFaceImage;
        /**
         * 卡面值
         */
        public int faceAmount;

        public int quantity;
        public String skuId;
        /**
         * Stored as given, not computed. Nothing multiplies quantity by faceAmount, so with
         * quantity 2 and faceAmount 100 this holds whatever was set, not necessarily 200.
         */
        public int subTotalPrice;
        public String templateId;
        public String templateName;

        public String getCardFaceImage() {
            return cardFaceImage;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public int getQuantity() {
            return quantity;
        }

        public String getSkuId() {
            return skuId;
        }

        public int getSubTotalPrice() {
            return subTotalPrice;
        }

        public String getTemplateId() {
            return templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setCardFaceImage(String cardFaceImage) {
            this.cardFaceImage = cardFaceImage;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public void setQuantity(int quantity) {
            this.quantity = quantity;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSubTotalPrice(int subTotalPrice) {
            this.subTotalPrice = subTotalPrice;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }
}
