/*
 * Serializable record of one gift card the user holds, as passed in lists to ContactView.showCards
 * and wrapped by MyGiftCardItem. It carries the balance, face amount, status, number, template
 * name and card face image.
 */
package com.elsazo.mxsa.modules.giftcard.model;

import java.io.Serializable;

public class OwnGiftCardInfo implements Serializable {

    public static final long serialVersionUID = 5025424715353082339L;
    //礼品卡余额
    public int cardBalance;
    //礼品卡面图片
    public String cardFaceImage;
    //礼品卡卡号
    public String cardNo;
    //礼品卡状态
    public int cardStatus;
    //礼品卡面额
    public int faceAmount;
    //礼品卡模板名
    public String templateName;

    /**
     * Balance and face amount are separate ints, so one can differ from the other. Both are
     * returned exactly as stored.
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

    /**
     * Status is a bare int, and this class defines no constants for its values.
     */
    public int getCardStatus() {
        return cardStatus;
    }

    public int getFaceAmount() {
        return faceAmount;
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

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
