/*
 * Presenter contract for the coupon purchase page. It covers the initial load, order submission
 * and refreshing the order once the page returns to the foreground.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;

public interface CouponPresenter extends Presenter {

    /**
     * 初始化加载数据
     */
    void loadData(MxbcProduct product, ShopInfo shopInfo);

    /**
     * 提交订单
     */
    void submitOrder(MxbcProduct product, ShopInfo shopInfo);

    void refreshOrder();
}
