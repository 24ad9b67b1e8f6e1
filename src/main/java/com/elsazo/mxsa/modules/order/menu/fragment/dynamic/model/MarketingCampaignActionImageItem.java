/*
 * Holds one marketing campaign's MarketingInfo as a serializable list item that
 * MarketingActionImageDelegate recognises by its fixed group type 2 and item type 100.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MarketingCategory;

import java.io.Serializable;

public class MarketingCampaignActionImageItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = 5707664503315949747L;
    /**
     * Null until setMarketingInfo is called; MarketingActionImageDelegate reads it while binding
     * and throws if it is still null.
     */
    public MarketingCategory.MarketingInfo marketingInfo;

    public MarketingCategory.MarketingInfo getMarketingInfo() {
        return this.marketingInfo;
    }

    public void setMarketingInfo(MarketingCategory.MarketingInfo marketingInfo) {
        this.marketingInfo = marketingInfo;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 100;
    }
}
