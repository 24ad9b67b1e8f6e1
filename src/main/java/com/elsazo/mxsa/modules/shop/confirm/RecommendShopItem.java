/*
 * Wraps one Shop as a confirm-page row. The shop field is public and stays null until setShop is
 * called or the field is assigned, and the fixed group 4 and type 6 choose the row's view.
 */
package com.elsazo.mxsa.modules.shop.confirm;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.shop.Shop;

/**
 * One shop row of the confirm page (group 4, item type 6): the shop to confirm, or one recommended
 * instead.
 */
public class RecommendShopItem implements ItemInfo {

    public Shop shop;

    public Shop getShop() {
        return shop;
    }

    public void setShop(Shop shop) {
        this.shop = shop;
    }

    @Override
    public int getDataGroupType() {
        return 4;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
