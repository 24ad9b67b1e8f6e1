/*
 * Holds only a title string; its group and item types are 0 like the other goods items, and the
 * title stays null until set.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * The product name cell beside a product image.
 */
public class GoodsTitleItem implements ItemInfo {
    private String title;

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
