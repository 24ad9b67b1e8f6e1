/*
 * Row wrapping one MxbcProduct. The product is null until setProduct runs, and the row reports
 * fixed group and item type values through ItemInfo.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;

public class CouponProductItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -719822322275457202L;
    public MxbcProduct product;

    public CouponProductItem() {
    }

    public MxbcProduct getProduct() {
        return product;
    }

    public void setProduct(MxbcProduct product) {
        this.product = product;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 27;
    }
}
