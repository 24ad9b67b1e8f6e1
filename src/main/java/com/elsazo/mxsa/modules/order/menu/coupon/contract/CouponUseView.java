package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.MxbcProduct;

import org.jetbrains.annotations.Nullable;

import java.util.List;

/**
 * Contract for the coupon use screen: product coupons, status, closing with a toast and the pay
 * action.
 */
public interface CouponUseView extends View2 {
    void pay();

    void showProductCoupons(List<ItemInfo> list, MxbcProduct mxbcProduct);

    void showStatus(int i, @Nullable String str);

    void finishWithToast(@Nullable String str);
}
