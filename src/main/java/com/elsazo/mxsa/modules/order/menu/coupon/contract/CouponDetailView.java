package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.util.List;

/**
 * Presenter contract for the coupon pack screen: loads the packs and selects one by its position.
 */
public interface CouponDetailView extends Presenter {
    void loadCouponPacks(List<MxbcProduct> products, String shopId, String productId);

    void selectProduct(String shopId, int position);
}
