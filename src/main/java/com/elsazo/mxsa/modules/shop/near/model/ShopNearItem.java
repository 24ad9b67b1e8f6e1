/*
 * Wraps one ShopInfo as a shop-list row. The fixed group 4 and type 2 let the shared adapters pick
 * its view, next to ShopTitleItem's type 1 in the same group.
 */
package com.elsazo.mxsa.modules.shop.near.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

/**
 * One shop row of the shop lists (group 4, item type 2); takeout lists mark rows as takeout and
 * as out of delivery range.
 */
public class ShopNearItem implements ItemInfo {

    public ShopInfo mxbcShop;
    /**
     * Both flags start false, and NearShopPresenterImpl never sets them, so a row stays a plain
     * nearby shop unless a takeout list sets them.
     */
    public boolean takeout;
    public boolean canNotDeliver;

    public ShopNearItem(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    public boolean isTakeout() {
        return takeout;
    }

    public void setTakeout(boolean takeout) {
        this.takeout = takeout;
    }

    public boolean isCanNotDeliver() {
        return canNotDeliver;
    }

    public void setCanNotDeliver(boolean canNotDeliver) {
        this.canNotDeliver = canNotDeliver;
    }

    @Override
    public int getDataGroupType() {
        return 4;
    }

    @Override
    public int getDataItemType() {
        return 2;
    }
}
