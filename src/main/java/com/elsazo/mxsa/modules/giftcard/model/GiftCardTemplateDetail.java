/*
 * Serializable detail of one gift card template: its id, name, share and face images, greeting
 * texts and SKU list. Each nested CardTemplateSKUInfo carries a face amount, display text, sort
 * key and colors. All fields are public and are also reachable through plain getters and setters,
 * with no validation or defaults.
 */
package com.elsazo.mxsa.modules.giftcard.model;

import java.io.Serializable;
import java.util.List;

public class GiftCardTemplateDetail implements Serializable {

    public static final long serialVersionUID = -3024420083733381601L;

    //礼品卡名称
    public String templateName;
    //礼品卡id
    public String templateId;
    //礼品卡分享图
    public String shareImage;
    //礼品卡面图片
    public String cardFaceImage;

    /**
     * Greeting texts as given. The list is null until set, and the getter returns this same list.
     */
    public List<String> greetings;

    /**
     * SKUs are kept in the order stored, and nothing here sorts them by sortIndex.
     */
    public List<CardTemplateSKUInfo> skus;

    /**
     * One SKU of the template. Its fields are independent of the outer record, and it can be
     * serialized on its own.
     */
    public static class CardTemplateSKUInfo implements Serializable {

        public static final long serialVersionUID = -3868097407809008481L;
        public String cardType;
        //礼品卡skuId
        public String skuId;
        //礼品卡展示文案
        public String content;
        //排序
        public String sortIndex;
        //卡面额
        public int faceAmount;
        //背景色
        public String bgColor;
        //字体颜色
        public String fontColor;

        /**
         * Colors are kept as raw strings, with no parsing or format check here.
         */
        public String getBgColor() {
            return bgColor;
        }

        public String getCardType() {
            return cardType;
        }

        public String getContent() {
            return content;
        }

        public int getFaceAmount() {
            return faceAmount;
        }

        public String getFontColor() {
            return fontColor;
        }

        public String getSkuId() {
            return skuId;
        }

        /**
         * sortIndex is a String, so ordering by it as text puts "10" before "2"; convert it to a
         * number first when numeric order is wanted.
         */
        public String getSortIndex() {
            return sortIndex;
        }

        public void setBgColor(String bgColor) {
            this.bgColor = bgColor;
        }

        public void setCardType(String cardType) {
            this.cardType = cardType;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public void setFaceAmount(int faceAmount) {
            this.faceAmount = faceAmount;
        }

        public void setFontColor(String fontColor) {
            this.fontColor = fontColor;
        }

        public void setSkuId(String skuId) {
            this.skuId = skuId;
        }

        public void setSortIndex(String sortIndex) {
            this.sortIndex = sortIndex;
        }
    }

    public String getCardFaceImage() {
        return cardFaceImage;
    }

    public List<String> getGreetings() {
        return greetings;
    }

    public String getShareImage() {
        return shareImage;
    }

    /**
     * Returns the stored list itself rather than a copy, or null if it was never set.
     */
    public List<CardTemplateSKUInfo> getSkus() {
        return skus;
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

    public void setGreetings(List<String> greetings) {
        this.greetings = greetings;
    }

    public void setShareImage(String shareImage) {
        this.shareImage = shareImage;
    }

    public void setSkus(List<CardTemplateSKUInfo> skus) {
        this.skus = skus;
    }

    public void setTemplateId(String templateId) {
        this.templateId = templateId;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }
}
