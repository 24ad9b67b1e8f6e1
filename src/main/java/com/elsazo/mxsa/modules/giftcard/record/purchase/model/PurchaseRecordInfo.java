/*
 * Holds one page of purchase records: the paging numbers currPage, pageSize, totalCount and
 * totalPage, plus the PurchaseRecordItemInfo rows for that page. Each row repeats the order
 * summary fields of CardOrderDetailInfo but has no card list, product list, greeting or refund
 * status. All members are plain fields with getters and setters, and nothing computes or
 * cross-checks the paging numbers. PurchaseRecordItem wraps one row as an ItemInfo entry.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class PurchaseRecordInfo implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Serialization version id. Instances written under a different value fail to read back.
     */
    public static final long serialVersionUID = -9183522063285313879L;

    /**
     * Stored as received. This class does not fix whether pages count from 0 or 1.
     */
    public int currPage;

    public List<PurchaseRecordItemInfo> list;

    public int pageSize;

    /**
     * A separate field from PurchaseRecordItemInfo.totalCount. This one sits on the page wrapper,
     * and the other sits on each row.
     */
    public int totalCount;

    /**
     * Not derived from totalCount and pageSize. With totalCount 25 and pageSize 10 it still holds
     * whatever was set, not necessarily 3.
     */
    public int totalPage;

    public int getCurrPage() {
        return currPage;
    }

    /**
     * Returns the stored list itself, or null until assigned. A caller appending to it changes
     * this page object.
     */
    public List<PurchaseRecordItemInfo> getList() {
        return list;
    }

    public int getPageSize() {
        return pageSize;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public void setList(List<PurchaseRecordItemInfo> list) {
        this.list = list;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }


    /**
     * One row of the page. It implements Serializable on its own so that the outer object's list
     * can be written.
     */
    public static class PurchaseRecordItemInfo implements Serializable {
        public static ChangeQuickRedirect changeQuickRedirect;
        public static final long serialVersionUID = 3016024872631282209L;

        public String cardFaceImage;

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
         * Kept apart from totalAmount, and nothing here relates the two.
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
         * 是否可退款
         */
        public int refundFlag;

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

        public String getOrderId() {
            return orderId;
        }

        public String getOrderNo() {
            return orderNo;
        }

        /**
         * Returns a raw int code, so an unset status and a status of 0 look the same.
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

        /**
         * An int code that reads 0 when never set.
         */
        public int getRefundFlag() {
            return refundFlag;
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

        public void setRefundFlag(int refundFlag) {
            this.refundFlag = refundFlag;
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
    }
}
