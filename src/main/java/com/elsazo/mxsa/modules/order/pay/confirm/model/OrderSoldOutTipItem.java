/*
 * Marks the toggle row below the sold-out products with whether they are currently expanded.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The open / close row under the sold-out products (group 2, type 79); showMore tells whether
 * they are shown now.
 */
public class OrderSoldOutTipItem implements ItemInfo {
    /**
     * Final, so flipping the toggle needs a new item rather than a change to this one.
     */
    private final boolean showMore;

    public OrderSoldOutTipItem(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 79;
    }
}
