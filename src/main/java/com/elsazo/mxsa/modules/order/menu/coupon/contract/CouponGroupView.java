package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * Contract for the coupon group screen: the first page of groups, further pages appended, and the
 * empty and no-more states.
 */
public interface CouponGroupView extends View2 {
    void showEmptyList();

    void showGroups(@NotNull List<ItemInfo> list);

    void appendGroups(@NotNull List<ItemInfo> list);

    void showNoMore();
}
