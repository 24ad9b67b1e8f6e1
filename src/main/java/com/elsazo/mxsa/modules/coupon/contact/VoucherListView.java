package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * View contract for a paged voucher list: showVouchers replaces the list, appendVouchers adds the
 * next page, showEmptyList ends the loading state with the empty view, and showNoMore appends the
 * end marker.
 */
public interface VoucherListView extends View2 {
    void showVouchers(@NotNull List<ItemInfo> itemInfos);

    void showNoMore();

    void appendVouchers(@NotNull List<ItemInfo> itemInfos);

    void showEmptyList();
}
