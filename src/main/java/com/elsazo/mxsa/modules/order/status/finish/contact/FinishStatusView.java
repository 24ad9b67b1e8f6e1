package com.elsazo.mxsa.modules.order.status.finish.contact;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Screen contract for the finished-order status page, covering loading and error states, the
 * order's rows, its coupons and the coupon-pack refund prompts.
 */
public interface FinishStatusView extends View2 {
    
    void showLoading();

    void navigateToOneMoreOrder();
    
    void showOrderDetailTitle();
    
    void showError(int errCode, @Nullable String errMsg);

    void showCouponRefundFailed();

    void showCouponRefundExpired();

    void showRefundStatus(OrderRefundStatusItem statusItem);

    void showRefundDetail(OrderRefundStatusItem statusItem);

    void refreshView();

    /**
     * The order's rows are set separately from its coupon rows, so each can be replaced without
     * touching the other.
     */
    void showOrderItems(@NonNull List<ItemInfo> items);

    void showCoupons(List<ItemInfo> items);

    void setShopInfo(@NotNull ShopInfo shopInfo);

    /**
     * Shows only the given slice of items, starting at start and spanning count entries.
     */
    void showRange(int start, int count);
}
