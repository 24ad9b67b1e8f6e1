/*
 * Holds one thumbnail's image string and an int for the more drawable. Both type getters return 0,
 * so these values alone do not tell it apart from GoodsItem or GoodsTitleItem.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * One thumbnail of an order's products; the last slot of a full strip shows the "more" drawable
 * (moreImg) in place of a product image.
 */
public class GoodsImageItem implements ItemInfo {
    private String image;
    /**
     * Stays 0 unless set.
     */
    private int moreImg;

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

    public int getMoreImg() {
        return moreImg;
    }

    public void setMoreImg(int moreImg) {
        this.moreImg = moreImg;
    }
}
