/*
 * The header row of the product view as a list item with item type 80. It holds the title, the
 * label and the flags for the quick-order favourite display, all set through public fields.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class ProductHeaderItem implements ItemInfo, Serializable {

    /**
     * 产品标题
     */
    public String productTitle;

    /**
     * 产品标签
     */
    public String goodsLabel;

    /**
     * 是否展示快速点单
     */
    public boolean isShowFavourite;

    /**
     * 是否为快速点单
     */
    public boolean isFavouriteTaste;

    public boolean isFirstTime;

    /**
     * 最近一次快速点单
     */
    public boolean isClickFavourite;

    /**
     * A boxed Integer starting at 0, so unlike the primitive flags it can also hold null.
     */
    public Integer singleNotDelivery = 0;

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 80;
    }
}
