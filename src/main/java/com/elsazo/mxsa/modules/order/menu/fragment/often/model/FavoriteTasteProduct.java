/*
 * Serializable record of one saved taste: the product id, the chosen cup id, the chosen spec
 * entries and the chosen attribute ids, where specs and attrs may be empty when nothing was
 * picked.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.model;

import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.io.Serializable;
import java.util.List;

public class FavoriteTasteProduct implements Serializable {
    public static final long serialVersionUID = -3764072510386826482L;
    public String productId;

    /**
     * 购买的商品规格。存在不选规格的情况。
     */
    public List<MxbcProduct.ProductSpecsBean.SpecsBean> specs;

    /**
     * 购买的商品属性。存在不选属性的情况。
     */
    public List<String> attrs;

    public String cupId;
}
