/*
 * Screen contract that receives a list of coupon items to display through showCoupons.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.NotNull;

import java.util.List;

public interface CouponListView extends View2 {
    void showCoupons(@NotNull List<ItemInfo> list);
}
