/*
 * Holds the card list of a gift order plus one nested record per card, both Serializable so they
 * can travel in Intents or bundles. Each field is public and is also reachable through a plain
 * getter and setter with no checks or copying, so any holder can read or change any field.
 */
package com.elsazo.mxsa.modules.giftcard.refund.model;

import java.io.Serializable;
import java.util.List;

public class GiftOrderCards implements Serializable {
    public static final long serialVersionUID = 2770412768160717262L;
    /**
     * Stays null until set; getCardList returns this same list object, so changes a caller makes
     * to it show up here too.
     */
    public List<GiftOrderCardInfo> cardList;

    public List<GiftOrderCardInfo> getCardList() {
        return cardList;
    }

    public void setCardList(List<GiftOrderCardInfo> cardList) {
        this.cardList = cardList;
    }

    /**
     * Describes one card of an order; fields left unset stay null for the strings and 0 for the
     * ints.
     */
    public static class GiftOrderCardInfo implements Serializable {
        public static final long serialVersionUID = 4220191428432480567L;
        public String orderItemId;
        public String templateId;
        public String templateName;
        public String cardFaceImage;
        public String cardNo;
        /**
         * Status codes are bare ints with no range check or constants here, so their meaning lives
         * wherever the object is filled or read.
         */
        public int cardStatus;
        /**
         * Amounts and prices are ints, so no fractional value can be held, and arithmetic on large
         * totals can overflow silently.
         */
        public int faceAmount;
        public int cardBalance;
        public int refundStatus;
        public int refundAmount;
        public int originPrice;
        public int price;

        /**
         * Returns the stored value exactly as set, with no derivation from faceAmount or
         * refundAmount.
         */
        public int getCardBalance() {
            return cardBalance;
        }

        public String getCardFaceImage() {
            return cardFaceImage;
        }

        public String getCardNo() {
            return cardNo;
        }

        public int getCardStatus() {
            return cardStatus;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public String getOrderItemId() {
            return orderItemId;
        }

        public int getOriginPrice() {
            return originPrice;
        }

        public int getPrice() {
            return price;
        }

        public int getRefundAmount() {
            return refundAmount;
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

        public void setCardBalance(int cardBalance) {
            this.cardBalance = cardBalance;
        }

        public void setCardFaceImage(String cardFaceImage) {
            this.cardFaceImage = cardFaceImage;
        }

        public void setCardNo(String cardNo) {
            this.cardNo = cardNo;
        }

        public void setCardStatus(int cardStatus) {
            this.cardStatus = cardStatus;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public void setOrderItemId(String orderItemId) {
            this.orderItemId = orderItemId;
        }

        public void setOriginPrice(int originPrice) {
            this.originPrice = originPrice;
        }

        public void setPrice(int price) {
            this.price = price;
        }

        public void setRefundAmount(int refundAmount) {
            this.refundAmount = refundAmount;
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
    }
}
