/*
 * Row model with group 2 and item type 14 whose expanded flag is fixed at construction; toggling
 * means creating a new item with the opposite value rather than changing this one.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The expand / collapse row under a folded list (group 2, type 14); showMore tells whether the
 * list is expanded now.
 */
public class OrderMoreOrLessItem implements ItemInfo {
    private final boolean showMore;

    public OrderMoreOrLessItem(boolean showMore) {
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
        return 14;
    }
}
