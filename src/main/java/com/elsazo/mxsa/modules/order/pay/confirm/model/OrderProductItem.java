/*
 * Wraps one MxbcCartProduct as an ItemInfo entry of item type 13 and group type 2, under a fixed
 * serialVersionUID. OrderAllProductItem and OrderPinItem hold lists of these.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;

import java.io.Serializable;

public class OrderProductItem implements ItemInfo, Serializable {
    public static final long serialVersionUID = 7293206607656816907L;

    public MxbcCartProduct product;

    public MxbcCartProduct getProduct() {
        return product;
    }

    public void setProduct(MxbcCartProduct product) {
        this.product = product;
    }

    @Override
    public int getDataItemType() {
        return 13;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

}
