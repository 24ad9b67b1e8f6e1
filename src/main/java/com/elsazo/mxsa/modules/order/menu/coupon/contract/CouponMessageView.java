package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Contract for a view that shows a single coupon message string.
 */
public interface CouponMessageView extends Presenter {
    void showMessage(String str);
}
