package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Contract for the coupon group screen: group items, history items and a loading indicator.
 */
public interface CouponGroupView extends View2 {
    void hideLoading();

    void showGroups(@NotNull List<ItemInfo> list);

    void showHistory(@NotNull List<ItemInfo> list);

    void showLoading();
}
