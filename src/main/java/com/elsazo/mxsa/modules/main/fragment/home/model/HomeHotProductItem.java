/*
 * Feed item holding a shop and its list of HotProduct entries, reported as group type 1 and item
 * type 13. HotProduct is also Serializable, so the whole item serializes.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.io.Serializable;
import java.util.List;

public class HomeHotProductItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public List<HotProduct> hotProducts;
    public ShopInfo shop;

    public HomeHotProductItem() {
    }

    public int getDataGroupType() {
        return 1;
    }

    public int getDataItemType() {
        return 13;
    }

    /**
     * One product entry: id, logo, name, a double price, and a sortIndex whose ordering is applied
     * by whatever consumes it.
     */
    public static class HotProduct implements Serializable {
        public String productId;
        public String productLogo;
        public String productName;
        public double productPrice;
        public int sortIndex;

        public HotProduct() {
        }
    }
}
