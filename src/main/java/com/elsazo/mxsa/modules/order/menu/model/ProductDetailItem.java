/*
 * Adapter list entry pairing a label with a ProductDetail, both given to the constructor; it
 * reports item type 82 and group 2 like the other menu entries.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class ProductDetailItem implements ItemInfo {
    public String label;
    public ProductDetail detail;

    public ProductDetailItem(String label, ProductDetail detail) {
        this.label = label;
        this.detail = detail;
    }

    @Override
    public int getDataItemType() {
        return 82;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }
}
