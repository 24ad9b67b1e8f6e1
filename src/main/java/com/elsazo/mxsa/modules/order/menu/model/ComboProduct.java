/*
 * Holds a combo as a whole: the combo's own product, a ComboDetailProduct for each member, and the
 * picture urls for the detail view. It does not implement ItemInfo, so it is not itself a list
 * row. Its lists and product stay null until their setters run.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;
import java.util.List;

public class ComboProduct implements Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -2617233440981551962L;
    public List<ComboDetailProduct> comboProducts;
    public MxbcProduct product;
    /**
     * 浏览详情显示的大图列表
     */
    public List<String> detailPicture;

    public ComboProduct() {
    }

    public List<ComboDetailProduct> getComboProducts() {
        return comboProducts;
    }

    public List<String> getDetailPicture() {
        return detailPicture;
    }

    public MxbcProduct getProduct() {
        return product;
    }

    public void setComboProducts(List<ComboDetailProduct> comboProducts) {
        this.comboProducts = comboProducts;
    }

    public void setDetailPicture(List<String> detailPicture) {
        this.detailPicture = detailPicture;
    }

    public void setProduct(MxbcProduct product) {
        this.product = product;
    }
}
