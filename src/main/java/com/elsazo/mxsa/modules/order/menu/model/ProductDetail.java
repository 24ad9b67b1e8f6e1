/*
 * A serializable detail payload for a product: material and price descriptions, detail image
 * addresses, and the user's saved taste preference. That preference is the same
 * FavouriteTasteParam type that ProductAttrItem matches selections against.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.elsazo.mxsa.modules.order.menu.param.FavouriteTasteParam;

import java.io.Serializable;
import java.util.List;

public class ProductDetail implements Serializable {
    /**
     * 原材料详情
     */
    public String materialDesc;
    /**
     * 价格说明
     */
    public String priceDesc;
    /**
     * 产品详情图源
     */
    public List<String> detailImages;

    /**
     * 用户口味偏好
     */
    public FavouriteTasteParam customTaste;

}
