/*
 * List item that wraps one card template of a gift card menu entry, which is one face value option
 * of the card.
 */
package com.elsazo.mxsa.modules.giftcard.main.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.model.GiftCardMenuInfoBean;

import java.io.Serializable;

/**
 * 礼品卡的面值项
 */
public class GiftCardTemplateItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -3527330888266390166L;

    public GiftCardMenuInfoBean.CardTemplateBean cardTemplateBean;

    public GiftCardMenuInfoBean.CardTemplateBean getCardTemplateBean() {
        return cardTemplateBean;
    }

    public void setCardTemplateBean(GiftCardMenuInfoBean.CardTemplateBean cardTemplateBean) {
        this.cardTemplateBean = cardTemplateBean;
    }

    @Override
    public int getDataGroupType() {
        return 7;
    }

    /**
     * Item type 1 tells this row apart from GiftCardSeriesNameItem, which uses the same group type
     * 7 but item type 2.
     */
    @Override
    public int getDataItemType() {
        return 1;
    }

}
