/*
 * Holds one page of gift card records as a plain serializable bean: four int paging counters plus
 * a list of nested GiftCardRecord entries, each a flat set of card, sender and receiver fields.
 * Every field is public and also has a getter and setter that read or write it directly, with no
 * checks, copies or derived values, so both access paths see the same state. Serializing a page
 * also writes every record in it, because the nested type is Serializable too, while the static
 * fields stay outside the stream.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

public class BaseGiftCardRecordInfo implements Serializable {

    /**
     * Fixed stream version for the page; if it changes, previously serialized pages fail to
     * deserialize with InvalidClassException.
     */
    public static final long serialVersionUID = 3981293508718496032L;

    /**
     * None of the four paging counters is computed from another: setting totalCount to 25 and
     * pageSize to 10 leaves totalPage at 0 until it is set itself.
     */
    public int totalCount;

    public int pageSize;

    public int totalPage;

    public int currPage;

    /**
     * Null until set, and getList hands back this same reference, so changes a caller makes to the
     * returned list change this page; the List implementation assigned must itself be serializable
     * for the page to serialize.
     */
    public List<GiftCardRecord> list;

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

    public List<GiftCardRecord> getList() {
        return list;
    }

    public void setList(List<GiftCardRecord> list) {
        this.list = list;
    }

    /**
     * One entry of the page list; its static members belong to the class rather than to each
     * record, so they are never written into a serialized list.
     */
    public static class GiftCardRecord implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Stream version for records, separate from the page's; changing it breaks reading any
         * stored record, including those inside a stored page.
         */
        public static final long serialVersionUID = -5863783062397033607L;

        public String templateId;

        public String templateName;

        public String cardFaceImage;

        public String cardNo;

        public String greeting;

        /**
         * A new record holds 0 here until set, so an unset amount and a zero amount look the same.
         */
        public int faceAmount;

        public String seriesId;

        public String seriesName;

        /**
         * Times are kept as raw strings with no parsing or format check, so ordering or comparing
         * them is left to the caller.
         */
        public String receiveTime;

        public String giveDetailId;

        public String giveUserId;

        public String giveUserNickname;

        public String giveUserAvatar;

        public String giveUserMobile;

        public String receiveUserId;

        public String receiveUserNickname;

        public String receiveUserAvatar;

        public String receiveUserMobile;

        public String giveTime;

        public String batchRecordId;

        public String createdTime;

        public String modifiedTime;

        /**
         * 卡状态
         */
        public String status;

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

        public String getGreeting() {
            return greeting;
        }

        public void setGreeting(String greeting) {
            this.greeting = greeting;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public String getSeriesId() {
            return seriesId;
        }

        public void setSeriesId(String seriesId) {
            this.seriesId = seriesId;
        }

        public String getSeriesName() {
            return seriesName;
        }

        public void setSeriesName(String seriesName) {
            this.seriesName = seriesName;
        }

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
        }

        public String getGiveDetailId() {
            return giveDetailId;
        }

        public void setGiveDetailId(String giveDetailId) {
            this.giveDetailId = giveDetailId;
        }

        public String getGiveUserId() {
            return giveUserId;
        }

        public void setGiveUserId(String giveUserId) {
            this.giveUserId = giveUserId;
        }

        public String getGiveUserNickname() {
            return giveUserNickname;
        }

        public void setGiveUserNickname(String giveUserNickname) {
            this.giveUserNickname = giveUserNickname;
        }

        public String getGiveUserAvatar() {
            return giveUserAvatar;
        }

        public void setGiveUserAvatar(String giveUserAvatar) {
            this.giveUserAvatar = giveUserAvatar;
        }

        public String getGiveUserMobile() {
            return giveUserMobile;
        }

        public void setGiveUserMobile(String giveUserMobile) {
            this.giveUserMobile = giveUserMobile;
        }

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
        }

        public String getReceiveUserNickname() {
            return receiveUserNickname;
        }

        public void setReceiveUserNickname(String receiveUserNickname) {
            this.receiveUserNickname = receiveUserNickname;
        }

        public String getReceiveUserAvatar() {
            return receiveUserAvatar;
        }

        public void setReceiveUserAvatar(String receiveUserAvatar) {
            this.receiveUserAvatar = receiveUserAvatar;
        }

        public String getReceiveUserMobile() {
            return receiveUserMobile;
        }

        public void setReceiveUserMobile(String receiveUserMobile) {
            this.receiveUserMobile = receiveUserMobile;
        }

        public String getGiveTime() {
            return giveTime;
        }

        public void setGiveTime(String giveTime) {
            this.giveTime = giveTime;
        }

        public String getBatchRecordId() {
            return batchRecordId;
        }

        public void setBatchRecordId(String batchRecordId) {
            this.batchRecordId = batchRecordId;
        }

        public String getCreatedTime() {
            return createdTime;
        }

        public void setCreatedTime(String createdTime) {
            this.createdTime = createdTime;
        }

        public String getModifiedTime() {
            return modifiedTime;
        }

        public void setModifiedTime(String modifiedTime) {
            this.modifiedTime = modifiedTime;
        }

        /**
         * Returns the text status as stored, null when never set; GiveCardInfo keeps its status as
         * an int, so values from the two types need converting before they can be compared.
         */
        public String getStatus() {
            return status;
        }

        public void setStatus(String status) {
            this.status = status;
        }
    }

    /**
     * Static, so there is one slot for the whole class and it is never part of the serialized
     * page.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

}
