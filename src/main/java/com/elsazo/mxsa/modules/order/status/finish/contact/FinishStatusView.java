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
 * Screen contract for the finished-order status page, covering loading, empty and error states and
 * the header and list items.
 */
public interface FinishStatusView extends View2 {
    
    void showLoading();

    void navigateToOneMoreOrder();
    
    void showEmpty();
    
    void showError(int errCode, @Nullable String errMsg);

    void finishPage();

    void clearItems();

    void showRefundStatus(OrderRefundStatusItem statusItem);

    void showRefundDetail(OrderRefundStatusItem statusItem);

    void refreshView();

    /**
     * Header rows are set separately from list rows, so each can be replaced without touching the
     * other.
     */
    void setHeaderItems(@NonNull List<ItemInfo> items);

    void setListItems(List<ItemInfo> items);

    void showDialog(@NotNull ShopInfo shopInfo);

    /**
     * Shows only the given slice of items, starting at start and spanning count entries.
     */
    void showRange(int start, int count);
}
