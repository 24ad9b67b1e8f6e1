/*
 * Holds a list of sold-out entries typed as ItemInfo, so entries of any item type fit, plus a
 * showMore flag. It is an ItemInfo entry of item type 78 and group type 2.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

public class OrderSoldOutItem implements ItemInfo, Serializable {
    public List<ItemInfo> soldOutProducts;    //售罄的商品列表
    public boolean showMore;        //是否显示查看更多

    /**
     * This is the only constructor, so showMore must be given when the object is created.
     * soldOutProducts stays null until setSoldOutProducts is called.
     */
    public OrderSoldOutItem(boolean showMore) {
        this.showMore = showMore;
    }

    public List<ItemInfo> getSoldOutProducts() {
        return soldOutProducts;
    }

    public boolean isShowMore() {
        return showMore;
    }

    public void setShowMore(boolean showMore) {
        this.showMore = showMore;
    }

    public void setSoldOutProducts(List<ItemInfo> soldOutProducts) {
        this.soldOutProducts = soldOutProducts;
    }

    @Override
    public int getDataItemType() {
        return 78;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
