/*
 * Holds one card's number, template name, face amount and face image plus a selection flag, as a
 * list item that can also be serialized.
 */
package com.elsazo.mxsa.modules.giftcard.main.batch.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class BatchSendCardItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -8502519271185622811L;

    public String cardNo;

    public String templateName;

    public int faceAmount;

    public String cardFaceImage;

    /**
     * Every new item starts unselected; setSelect is the only method here that changes the flag.
     */
    public boolean select = false;

    public String getCardFaceImage() {
        return cardFaceImage;
    }

    public String getCardNo() {
        return cardNo;
    }

    public int getFaceAmount() {
        return faceAmount;
    }

    public String getTemplateName() {
        return templateName;
    }

    public boolean isSelect() {
        return select;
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

    public void setSelect(boolean select) {
        this.select = select;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    /**
     * Both type methods return 0 for every instance, so all items of this class report the same
     * group and item type to code that reads ItemInfo.
     */
    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }
}
