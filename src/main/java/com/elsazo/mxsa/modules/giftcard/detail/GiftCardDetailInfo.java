/*
 * Holds the detail fields parsed from the card info response. fastjson fills them by name, and
 * GiftCardDetailActivity reads them through the getters to bind the page and to pass the number
 * and balance to the activation dialog.
 */
package com.elsazo.mxsa.modules.giftcard.detail;

import java.io.Serializable;

public class GiftCardDetailInfo implements Serializable {

    /**
     * A fixed serialVersionUID keeps Java serialization from rejecting instances when the class
     * gains or loses members.
     */
    public static final long serialVersionUID = -446555865406579035L;

    /**
     * An int, so a balance missing from the response stays 0. It is formatted by PriceUtils and
     * sent to the activation dialog as a decimal string.
     */
    public int cardBalance;
    public String cardFaceImage;
    public String cardNo;
    /**
     * Only "0" and "2" change the page in bindCardInfo; other values leave the status views
     * untouched.
     */
    public String cardStatus; // 0:已激活  2:未激活
    /**
     * Shown as received, and only when the card status is "0".
     */
    public String expDate;
    /**
     * Drives both the face amount line and the number at the start of the card name.
     */
    public int faceAmount;
    public String greeting;
    public String instructions;
    public String templateName;

    public int getCardBalance() {
        return cardBalance;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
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

    public String getCardStatus() {
        return cardStatus;
    }

    public void setCardStatus(String cardStatus) {
        this.cardStatus = cardStatus;
    }

    public String getExpDate() {
        return expDate;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public int getFaceAmount() {
        return faceAmount;
    }

    public void setFaceAmount(int faceAmount) {
        this.faceAmount = faceAmount;
    }

    public String getGreeting() {
        return greeting;
    }

    public void setGreeting(String greeting) {
        this.greeting = greeting;
    }

    public String getInstructions() {
        return instructions;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
