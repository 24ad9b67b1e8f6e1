/*
 * Serializable adapter item wrapping one MxbcCartProduct for a product row on the order page, with
 * group type 2 and item type 13.
 */
package com.elsazo.mxsa.modules.order.pay.first.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;

import java.io.Serializable;

/**
 * 结算商品
 */
public class OrderProductItem implements AdapterItem, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;

    private static final long serialVersionUID = 7293206607656816907L;

    /**
     * 订单商品信息
     */
    private MxbcCartProduct product;

    public MxbcCartProduct getProduct() {
        return product;
    }

    /**
     * Stores the given product itself; null is accepted and getProduct returns it unchanged.
     */
    public void setProduct(MxbcCartProduct product) {
        this.product = product;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 13;
    }
}
