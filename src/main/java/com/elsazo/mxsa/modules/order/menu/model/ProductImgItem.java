/*
 * Holds product image addresses as one list item with item type 86. isOnlyExchange defaults to
 * false, and productImgs stays null until assigned.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class ProductImgItem implements ItemInfo, Serializable {

    /**
     * 商品图片url
     */
    public List<String> productImgs;

    public boolean isOnlyExchange = false;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 86;
    }
}
