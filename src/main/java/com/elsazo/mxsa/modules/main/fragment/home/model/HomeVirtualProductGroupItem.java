/*
 * Wraps a list of virtual products as one home row. It reports group 1 and item type 5, the same
 * pair as each HomeVirtualProductItem inside it.
 */
package com.elsazo.mxsa.modules.main.fragment.home.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Home row of virtual products shown side by side; item type 5 picks HomeGoodsGroupDelegate.
 */
public class HomeVirtualProductGroupItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    /**
     * This is null until setVirtualProducts is called, and the list is held as given.
     */
    private List<HomeVirtualProductItem> virtualProducts;

    public List<HomeVirtualProductItem> getVirtualProducts() {
        return virtualProducts;
    }

    public void setVirtualProducts(List<HomeVirtualProductItem> virtualProducts) {
        this.virtualProducts = virtualProducts;
    }

    @Override
    public int getDataGroupType() {
        return 1;
    }

    @Override
    public int getDataItemType() {
        return 5;
    }
}
