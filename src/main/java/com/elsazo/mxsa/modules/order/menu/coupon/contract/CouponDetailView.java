package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import java.util.List;

/**
 * Contract for coupon detail display; errors carry a message plus an int.
 */
public interface CouponDetailView extends Presenter {
    void showCoupons(List<MxbcProduct> list, String str, String str2);

    void showErrorAt(String str, int i);
}
