/*
 * Holds one page of exchange records, shaped like the gift card record page: four int paging
 * counters and a list of nested ExchangeRecord beans. Each field is public and its getter and
 * setter pass the value through unchanged, so code may use either path. The page serializes
 * together with its records because both types are Serializable, and static fields are left out of
 * the stream.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 兑换码列表
 */
public class ExchangeRecordInfo implements Serializable {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stream version for the page; altering it makes earlier serialized pages unreadable through
     * InvalidClassException.
     */
    public static final long serialVersionUID = -7778041269462089371L;

    /**
     * Stored as given; no counter here is derived from another, so totalPage stays 0 even after
     * totalCount 30 and pageSize 10 are set.
     */
    public int totalCount;

    public int pageSize;

    public int totalPage;

    public int currPage;

    /**
     * Null until set; getList returns this very list, so edits through it reach the page.
     */
    public List<ExchangeRecord> list;

    public int getTotalCount() {
        return totalCount;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public int getPageSize() {
        return pageSize;
    }

    public void setPageSize(int pageSize) {
        this.pageSize = pageSize;
    }

    public int getTotalPage() {
        return totalPage;
    }

    public void setTotalPage(int totalPage) {
        this.totalPage = totalPage;
    }

    public int getCurrPage() {
        return currPage;
    }

    public void setCurrPage(int currPage) {
        this.currPage = currPage;
    }

    public List<ExchangeRecord> getList() {
        return list;
    }

    public void setList(List<ExchangeRecord> list) {
        this.list = list;
    }

    public static class ExchangeRecord implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Record-level stream version, separate from the page's; changing it breaks reading any
         * stored record, including ones inside a stored page.
         */
        public static final long serialVersionUID = -8275443010930484453L;

        public String recordId;

        public String templateId;

        public String templateName;

        public String cardFaceImage;

        public String cardNo;

        public String customerId;

        /**
         * Kept as an unparsed string; its format is whatever the setter was given.
         */
        public String exchangeTime;

        public String skuId;

        /**
         * This and the two int fields below start at 0 and carry no range checks, so an unset
         * value reads the same as 0.
         */
        public int faceAmount;

        public String cardAuthCode;

        public String greeting;

        public int exchangeMode;

        public int activateFlag;

        public String getRecordId() {
            return recordId;
        }

        public void setRecordId(String recordId) {
            this.recordId = recordId;
        }

        public String getTemplateId() {
            return templateId;
        }

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public String getTemplateName() {
            return templateName;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }

        public String getCardFaceImage() {
            return cardFaceImage;
        }

        public void setCardFaceImage(String cardFaceImage) {
            this.cardFaceImage = cardFaceImage;
        }

        public String getCardNo() {
            return cardNo;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public String getCustomerId() {
            return customerId;
        }

        public void setCustomerId(String customerId) {
            this.customerId = customerId;
        }

        public String getExchangeTime() {
            return exchangeTime;
        }

        public void setExchangeTime(String exchangeTime) {
            this.exchangeTime = exchangeTime;
        }

        public String getSkuId() {
            return skuId;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public String getCardAuthCode() {
            return cardAuthCode;
        }

        public void setCardAuthCode(String cardAuthCode) {
            this.cardAuthCode = cardAuthCode;
        }

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        /**
         * Returns the raw int code; no constants in this class name its values.
         */
        public int getExchangeMode() {
            return exchangeMode;
        }

        public void setExchangeMode(int exchangeMode) {
            this.exchangeMode = exchangeMode;
        }

        public int getActivateFlag() {
            return activateFlag;
        }

        public void setActivateFlag(int activateFlag) {
            this.activateFlag = activateFlag;
        }
    }
}
