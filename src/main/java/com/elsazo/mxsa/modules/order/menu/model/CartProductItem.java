/*
 * Wraps one cart product for a list row and exposes the product's attribute text for display.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;

import java.io.Serializable;

public class CartProductItem implements ItemInfo , Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -8765739115691126556L;
    /**
     * Null until setProduct is called; getAttributeStr guards against that.
     */
    public MxbcCartProduct product;

    /**
     * Returns "" while no product is set, and otherwise delegates to the product's own
     * getAttributeStr. A loaded Robust patch may supply the string before either branch runs.
     */
    public String getAttributeStr() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4345, new Class[0],
                String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
       if (product == null) {
           return "";
        }

        return product.getAttributeStr();
    }

    public MxbcCartProduct getProduct() {
        return product;
    }

    public void setProduct(MxbcCartProduct product) {
        this.product = product;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 4;
    }
}
