/*
 * Serializable record of one available gift card, holding its number, balance, expiry, name and
 * reminder text, all exposed through plain getters and setters.
 */
package com.elsazo.mxsa.modules.giftcard.model;

import java.io.Serializable;

public class AvailableCardInfo implements Serializable {

    public static final long serialVersionUID = -8361686194995117282L;
    //卡号
    public String cardNo;
    //卡余额
    public int cardBalance;
    //卡有效期
    public String expDate;
    //卡名称
    public String templateName;
    //提醒
    public String instructions;

    /**
     * The balance is an int here, while GiftCardActiveDialog takes its balance as a String, so a
     * value passed between them needs converting. expDate is kept as raw text and is not parsed.
     */
    public int getCardBalance() {
        return cardBalance;
    }

    public String getCardNo() {
        return cardNo;
    }

    public String getExpDate() {
        return expDate;
    }

    public String getInstructions() {
        return instructions;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setCardBalance(int cardBalance) {
        this.cardBalance = cardBalance;
    }

    public void setCardNo(String cardNo) {
        this.cardNo = cardNo;
    }

    public void setExpDate(String expDate) {
        this.expDate = expDate;
    }

    public void setInstructions(String instructions) {
        this.instructions = instructions;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
