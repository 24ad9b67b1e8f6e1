/*
 * Wraps one MarketingInfo so it can be passed around as an ItemInfo, and OrderAllMarketInfoItem
 * groups several of these. Both type getters return fixed constants: group 2, which the
 * neighbouring item models share, and item 47, which is this class's own.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class MarketInfoItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 2498248743841059217L;
    public MarketingInfo marketingInfo;

    public MarketInfoItem(MarketingInfo info) {
        marketingInfo = info;
    }

    public MarketingInfo getMarketingInfo() {
        return marketingInfo;
    }

    public void setMarketingInfo(MarketingInfo marketingInfo) {
        this.marketingInfo = marketingInfo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 47;
    }
}
