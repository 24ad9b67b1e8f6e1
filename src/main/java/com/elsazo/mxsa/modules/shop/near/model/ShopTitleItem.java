/*
 * Holds a section title and whether it is the first section, both fixed at construction with no
 * setters. NearShopPresenterImpl puts one, with first set to true, ahead of its shop rows.
 */
package com.elsazo.mxsa.modules.shop.near.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * A section title of the shop lists (group 4, item type 1).
 */
public class ShopTitleItem implements ItemInfo {

    public String title;
    public boolean first;

    public ShopTitleItem(String title, boolean first) {
        this.title = title;
        this.first = first;
    }

    public String getTitle() {
        return title;
    }

    public boolean isFirst() {
        return first;
    }

    @Override
    public int getDataGroupType() {
        return 4;
    }

    @Override
    public int getDataItemType() {
        return 1;
    }
}
