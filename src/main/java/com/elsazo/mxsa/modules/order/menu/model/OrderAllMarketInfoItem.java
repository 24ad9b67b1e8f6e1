/*
 * Groups MarketInfoItem entries into a single list item with item type 71. The list is not created
 * here, so it stays null until assigned.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderAllMarketInfoItem implements ItemInfo, Serializable {

    public List<MarketInfoItem> marketInfoItems;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 71;
    }
}
