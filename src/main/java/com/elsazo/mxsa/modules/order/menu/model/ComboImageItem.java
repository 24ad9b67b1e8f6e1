/*
 * Row model with item type 48 and group 2 that keeps the image link list handed to its constructor
 * as is, without copying it.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.util.List;

/**
 * The combo page's image carousel row.
 */
public class ComboImageItem implements ItemInfo {
    public List<String> imageUrls;

    public ComboImageItem(List<String> imageUrls) {
        this.imageUrls = imageUrls;
    }

    @Override
    public int getDataItemType() {
        return 48;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
