/*
 * Row that nests a list of other ItemInfo rows, so one cell can hold several product rows. The
 * list starts empty rather than null, but setProductList can replace it with null.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ComboProductListItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -4771999199875365059L;
    public List<ItemInfo> productList = new ArrayList<>();

    public ComboProductListItem() {
    }

    public List<ItemInfo> getProductList() {
        return productList;
    }

    public void setProductList(List<ItemInfo> productList) {
        this.productList = productList;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 91;
    }
}
