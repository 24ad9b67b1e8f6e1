/*
 * Holds a product for a list entry (group 2, item type 6) plus optional price overrides. Each
 * price getter checks a PatchProxy result first, then its own override field, then the product's
 * price, and finally 0 when no product is set. The setters only write the override fields, so a
 * price can be changed for this entry without touching the product object.
 */
package com.elsazo.mxsa.modules.order.quickorder.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.model.MxbcProduct;

/**
 * 产品item
 */
public class ProductItem2 implements ItemInfo {
    public static ChangeQuickRedirect changeQuickRedirect;

    public MxbcProduct product;

    /**
     * -1 marks a price that has not been overridden; any value of 0 or more, including 0, is
     * returned by its getter instead of the product's price.
     */
    public double finalPrice = -1;
    public double originalPrice = -1;

    public void setProduct(MxbcProduct product) {
        this.product = product;
    }

    public MxbcProduct getProduct() {
        return product;
    }

    public double getOriginalPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4912, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        // Example: after setOriginalPrice(12.5) this returns 12.5; with the default -1 it falls
        // through to the product's original price.
        if (originalPrice >= 0) {
            return originalPrice;
        }
        if (product != null) {
            return product.getOriginalPrice();
        }
        return 0;
    }

    public double getFinalPrice() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4911, new Class[0],
                double.class);
        if (result.isSupported) {
            return (Double) result.result;
        }
        if (finalPrice >= 0) {
            return finalPrice;
        }
        if (product != null) {
            return product.getFinalPrice();
        }
        return 0;
    }

    public void setOriginalPrice(double originalPrice) {
        this.originalPrice = originalPrice;
    }

    public void setFinalPrice(double finalPrice) {
        this.finalPrice = finalPrice;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 6;
    }
}
