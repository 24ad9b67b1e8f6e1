/*
 * The toggle row under a city group. Its showMore flag is fixed at construction, so flipping the
 * state means creating a new item.
 */
package com.elsazo.mxsa.modules.location.city.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The expand/collapse row of a city group; showMore is true while the group is expanded.
 */
public class MoreOrLessItem implements ItemInfo {

    public boolean showMore;

    public MoreOrLessItem(boolean showMore) {
        this.showMore = showMore;
    }

    public boolean isShowMore() {
        return showMore;
    }

    @Override
    public int getDataGroupType() {
        // Group 0 is shared with CityGroupItem; item type 6 tells this row apart from the others.
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
