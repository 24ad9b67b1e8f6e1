package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter contract that loads the coupons of one bought coupon pack.
 */
public interface CouponMessageView extends Presenter {
    void loadCoupons(String orderId);
}
