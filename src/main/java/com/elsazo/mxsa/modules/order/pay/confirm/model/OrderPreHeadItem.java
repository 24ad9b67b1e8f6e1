/*
 * Serializable row model with group 2 and item type 39 holding one serving count. The count is 0
 * until setProductNumber is called, and nothing here limits its value.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

/**
 * Head of the pre-exchange products (group 2, type 39): how many servings may be chosen.
 */
public class OrderPreHeadItem implements ItemInfo, Serializable {
    private static final long serialVersionUID = 1L;

    private int productNumber;

    public int getProductNumber() {
        return productNumber;
    }

    public void setProductNumber(int productNumber) {
        this.productNumber = productNumber;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 39;
    }
}
