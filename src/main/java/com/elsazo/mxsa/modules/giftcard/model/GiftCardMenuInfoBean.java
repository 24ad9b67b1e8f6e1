/*
 * Serializable record of one gift card series. It holds the series name and the card templates the
 * series contains, and each template has an id, a name and a card face image reference.
 */
package com.elsazo.mxsa.modules.giftcard.model;

import java.io.Serializable;
import java.util.List;

public class GiftCardMenuInfoBean implements Serializable {

    public static final long serialVersionUID = -2930522086502229938L;
    /**
     * 套系名称
     */
    public String seriesName;
    /*
    * 包含的礼品卡模板
    * */
    public List<CardTemplateBean> templateBannerVos;

    public String getSeriesName() {
        return seriesName;
    }

    /**
     * Returns the stored list itself, so changes a caller makes to it show up in this bean. The
     * list is null until it is set.
     */
    public List<CardTemplateBean> getTemplateBannerVos() {
        return templateBannerVos;
    }

    public void setSeriesName(String seriesName) {
        this.seriesName = seriesName;
    }

    public void setTemplateBannerVos(List<CardTemplateBean> templateBannerVos) {
        this.templateBannerVos = templateBannerVos;
    }

    /**
     * Serializable entry for one template inside a series. It carries no SKUs;
     * GiftCardTemplateDetail holds those for a template.
     */
    public static class CardTemplateBean implements Serializable {
        public static final long serialVersionUID = -5499048696725386680L;

        //礼品卡模板名称
        public String templateName;
        //礼品卡面图片
        public String cardFaceImage;
        //礼品卡模板id
        public String templateId;

        public String getCardFaceImage() {
            return cardFaceImage;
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

        public void setTemplateId(String templateId) {
            this.templateId = templateId;
        }

        public void setTemplateName(String templateName) {
            this.templateName = templateName;
        }
    }


}
