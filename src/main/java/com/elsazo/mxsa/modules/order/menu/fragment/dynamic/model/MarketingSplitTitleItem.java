/*
 * Row model with fixed item type 101 and group 2 whose only data is a category name, reachable
 * through the public field or through its getter and setter.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The title that splits a marketing tab's headers from its products.
 */
public class MarketingSplitTitleItem implements ItemInfo {
    public String categoryName;

    public String getCategoryName() {
        return categoryName;
    }

    public void setCategoryName(String categoryName) {
        this.categoryName = categoryName;
    }

    @Override
    public int getDataItemType() {
        return 101;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
