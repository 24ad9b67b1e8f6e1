/*
 * Extends ProductItem and overrides only the item type, to 97, so these products bind as their own
 * row kind; index is a plain int that is 0 until set.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.model;

import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

/**
 * A "you may like" product on the often-ordered page; index is its place among those products.
 */
public class YouLikeItem extends ProductItem {
    public int index;

    public int getIndex() {
        return index;
    }

    public void setIndex(int index) {
        this.index = index;
    }

    @Override
    public int getDataItemType() {
        return 97;
    }
}
