/*
 * Row carrying the two exchange detail parts of a product's extra info: the points exchange detail
 * and the product exchange detail. Each part stays null until its setter runs. The class adds no
 * logic, so a view reading it must handle either part being absent.
 */
package com.elsazo.mxsa.modules.order.menu.model;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

import java.io.Serializable;

public class CreditsExchangeItem implements ItemInfo, Serializable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public static final long serialVersionUID = -8341555494037926195L;

    public ProductDetailExtraInfoBean.PointExchangeDetail pointExchangeDetail;//积分商品详情
    public ProductDetailExtraInfoBean.ProductExchangeDetail productExchangeDetail;

    public ProductDetailExtraInfoBean.PointExchangeDetail getPointExchangeDetail() {
        return pointExchangeDetail;
    }

    public ProductDetailExtraInfoBean.ProductExchangeDetail getProductExchangeDetail() {
        return productExchangeDetail;
    }

    public void setPointExchangeDetail(ProductDetailExtraInfoBean.PointExchangeDetail pointExchangeDetail) {
        this.pointExchangeDetail = pointExchangeDetail;
    }

    public void setProductExchangeDetail(ProductDetailExtraInfoBean.ProductExchangeDetail productExchangeDetail) {
        this.productExchangeDetail = productExchangeDetail;
    }

    @Override
    public int getDataGroupType() {
        return 2;
    }

    @Override
    public int getDataItemType() {
        return 96;
    }
}
