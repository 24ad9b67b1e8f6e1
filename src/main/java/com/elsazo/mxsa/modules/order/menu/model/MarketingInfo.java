/*
 * A plain serializable holder for a marketing entry's name, detail text and tag, reached through
 * MarketInfoItem. The fields are public, so the getters, the setters and direct access all reach
 * the same values.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so Java derives one from the class shape, and adding or
 * removing members changes it.
 */
public class MarketingInfo implements Serializable {

    public String marketingName;
    public String marketingDetailInfo;
    public String tag;

    public String getMarketingDetailInfo() {
        return marketingDetailInfo;
    }

    public String getMarketingName() {
        return marketingName;
    }

    public String getTag() {
        return tag;
    }

    public void setMarketingDetailInfo(String marketingDetailInfo) {
        this.marketingDetailInfo = marketingDetailInfo;
    }

    public void setMarketingName(String marketingName) {
        this.marketingName = marketingName;
    }

    public void setTag(String tag) {
        this.tag = tag;
    }
}
