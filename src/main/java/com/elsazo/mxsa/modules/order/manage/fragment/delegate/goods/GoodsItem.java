/*
 * Bean for one order product holding an image string and a title. Both ItemInfo type getters
 * return 0, the same as GoodsImageItem and GoodsTitleItem, and both fields stay null until set.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * One product of an order: its image and name.
 */
public class GoodsItem implements ItemInfo {
    private String image;
    private String title;

    @Override
    public int getDataGroupType() {
        return 0;
    }

    @Override
    public int getDataItemType() {
        return 0;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
