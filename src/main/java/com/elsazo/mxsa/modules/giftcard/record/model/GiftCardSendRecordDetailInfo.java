/*
 * Describes one batch of gift cards given away: sender details, share text and image, counts and
 * amounts, timestamps, and the per-card give entries in nested GiveCardInfo. It is a plain
 * serializable bean whose getters and setters read and write the public fields directly, with no
 * validation or derived values. The batch and each entry carry their own batchRecordId, but
 * nothing here links them, so a list can hold entries whose id differs from the batch's.
 * Serializing the detail also writes every entry, as GiveCardInfo is Serializable, while static
 * fields stay out.
 */
package com.elsazo.mxsa.modules.giftcard.record.model;

import com.meituan.robust.ChangeQuickRedirect;

import java.io.Serializable;
import java.util.List;

/**
 * 赠送记录详情
 */
public class GiftCardSendRecordDetailInfo implements Serializable {

    /**
     * Static, so shared across instances and never serialized.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stream version of the batch detail; a new value makes earlier serialized details fail with
     * InvalidClassException.
     */
    public static final long serialVersionUID = -5473263937943345868L;

    public String batchRecordId;

    public String shareImage;

    public String shareText;

    /**
     * Set independently of giveRecordList, so it need not match the list size; with count 5 and a
     * list of 3 entries, both values are kept as given.
     */
    public int count;

    public String giveTime;

    public String giveUserId;

    public String giveUserNickname;

    public String giveUserAvatar;

    public String giveUserMobile;

    /**
     * 全部赠送金额
     */
    public int totalAmount;

    /**
     * 实际赠送金额
     */
    public int realTotalAmount;

    /**
     * 撤销数量
     */
    public int cancelCount;

    /**
     * Timestamps are raw strings with no parsing here, so an empty or badly formed value is kept
     * unchanged.
     */
    public String createdTime;

    public String modifiedTime;

    /**
     * An int stored as given; no method here compares or increments it.
     */
    public int dataVersion;

    /**
     * 赠送记录列表
     */
    public List<GiveCardInfo> giveRecordList;

    /**
     * Raw int code with no named values in this class; 0 until set.
     */
    public int giveType;

    public String getBatchRecordId() {
        return batchRecordId;
    }

    public void setBatchRecordId(String batchRecordId) {
        this.batchRecordId = batchRecordId;
    }

    public int getCount() {
        return count;
    }

    public void setCount(int count) {
        this.count = count;
    }

    public String getGiveTime() {
        return giveTime;
    }

    public void setGiveTime(String giveTime) {
        this.giveTime = giveTime;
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

    /**
     * Returns the stored total as is; it is not summed from each entry's faceAmount, so with
     * entries of 100 and 200 it still returns whatever was set, 0 by default.
     */
    public int getTotalAmount() {
        return totalAmount;
    }

    public void setTotalAmount(int totalAmount) {
        this.totalAmount = totalAmount;
    }

    public int getCancelCount() {
        return cancelCount;
    }

    public void setCancelCount(int cancelCount) {
        this.cancelCount = cancelCount;
    }

    /**
     * Not computed from totalAmount and cancelCount; each of the three is kept exactly as set.
     */
    public int getRealTotalAmount() {
        return realTotalAmount;
    }

    public void setRealTotalAmount(int realTotalAmount) {
        this.realTotalAmount = realTotalAmount;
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

    public int getDataVersion() {
        return dataVersion;
    }

    public void setDataVersion(int dataVersion) {
        this.dataVersion = dataVersion;
    }

    public int getGiveType() {
        return giveType;
    }

    public void setGiveType(int giveType) {
        this.giveType = giveType;
    }

    /**
     * Returns the live list, not a copy, and null when never set; the List implementation assigned
     * must be serializable for the detail to serialize.
     */
    public List<GiveCardInfo> getGiveRecordList() {
        return giveRecordList;
    }

    public void setGiveRecordList(List<GiveCardInfo> giveRecordList) {
        this.giveRecordList = giveRecordList;
    }

    /**
     * One card inside the batch; it repeats sender, template, series and receiver fields next to
     * its own batchRecordId and giveTime, so an entry carries them without reference to its
     * parent.
     */
    public static class GiveCardInfo implements Serializable {

        public static ChangeQuickRedirect changeQuickRedirect;

        /**
         * Entry stream version, independent of the outer class; changing it breaks reading stored
         * entries and any stored detail that contains them.
         */
        public static final long serialVersionUID = -5441236428460408148L;

        public String giveDetailId;

        public String giveUserId;

        public String giveUserNickname;

        public String giveUserAvatar;

        public String receiveUserId;

        public String templateId;

        public String templateName;

        public String cardFaceImage;

        public String cardNo;

        public String seriesId;

        public String seriesName;

        /**
         * Times here are unparsed strings; ordering or comparing them is up to the caller.
         */
        public String giveTime;

        public String batchRecordId;

        public String createdTime;

        public String modifiedTime;

        public String greeting;

        /**
         * Starts at 0 until set, so an unset amount reads the same as a zero one.
         */
        public int faceAmount;

        public String receiveTime;

        public String receiveUserNickname;

        public String receiveUserAvatar;

        public String receiveUserMobile;

        /**
         * Stored as an int, while GiftCardRecord keeps its status as a String, so values passed
         * between the two types need converting.
         */
        public int status;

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

        public String getReceiveUserId() {
            return receiveUserId;
        }

        public void setReceiveUserId(String receiveUserId) {
            this.receiveUserId = receiveUserId;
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

        public String getReceiveTime() {
            return receiveTime;
        }

        public void setReceiveTime(String receiveTime) {
            this.receiveTime = receiveTime;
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

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }

}
