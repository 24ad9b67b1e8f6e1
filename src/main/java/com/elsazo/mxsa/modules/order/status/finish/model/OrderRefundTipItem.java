/*
 * Holds only a shop reference as an ItemInfo entry in group 2 with item type 57. The setter stores
 * the given ShopInfo object itself and accepts null.
 */
package com.elsazo.mxsa.modules.order.status.finish.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;

public class OrderRefundTipItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = 8343277704660126534L;
    public ShopInfo mxbcShop;

    public ShopInfo getMxbcShop() {
        return mxbcShop;
    }

    public void setMxbcShop(ShopInfo mxbcShop) {
        this.mxbcShop = mxbcShop;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 57;
    }
}
