/*
 * Feeds card data for the home list: AdInfo supplies the inherited ad fields, this class adds a
 * short text and two flags, and the ItemInfo pair of group 1 and item type 7 is what the list
 * adapter reads to pick the card's layout.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.banner.AdInfo;

import java.io.Serializable;

/**
 * One feeds card (a news message shown as an ad): image, title, link, a short description, and
 * whether it is marked good and may be shared.
 */
public class HomeRecommendItem extends AdInfo implements ItemInfo, Serializable {
    public static final long serialVersionUID = 1L;
    public String descBrief;
    /**
     * Both flags start false and stay false unless the setters or the data set them.
     */
    public boolean good;
    public boolean share;

    public String getDescBrief() {
        return descBrief;
    }

    public void setDescBrief(String descBrief) {
        this.descBrief = descBrief;
    }

    public boolean isGood() {
        return good;
    }

    public void setGood(boolean good) {
        this.good = good;
    }

    public boolean isShare() {
        return share;
    }

    public void setShare(boolean share) {
        this.share = share;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 7;
    }
}
