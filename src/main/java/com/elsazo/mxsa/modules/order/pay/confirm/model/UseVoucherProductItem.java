/*
 * A Serializable list row that pairs one cart product with the voucher applied to it and an index
 * that tells equal products apart. It reports group 2 and item type 61.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.model;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;

import java.io.Serializable;

public class UseVoucherProductItem implements ItemInfo, Serializable {

    public static final long serialVersionUID = -5067962157930965839L;
    // 商品信息
    public MxbcCartProduct product;
    // 当前正在使用的券
    public MxbcCartProduct.ProductVoucherVo selectedVoucher;
    // 相同商品的索引
    public int sameProductIndex;

    public MxbcCartProduct getProduct() {
        return product;
    }

    public void setProduct(MxbcCartProduct product) {
        this.product = product;
    }


    /**
     * Shares group 2 with PointTypeItem, so only item type 61 separates the two rows.
     */
    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 61;
    }
}
