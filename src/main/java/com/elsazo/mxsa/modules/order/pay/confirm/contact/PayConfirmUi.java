package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

/**
 * View side of the pay-confirm screen; the presenter pushes totals, items and error text into it.
 */
public interface PayConfirmUi extends View2 {
    void setTotalPrice(double total);

    /**
     * msg may be null here, unlike the text in showNotice, showTitle, showSubtitle and showTip.
     */
    void showErrorCode(int errorCode, @org.jetbrains.annotations.Nullable String msg);

    void selectPayMode(int payMode);

    void setItemChecked(int payMode, boolean isChecked);

    void resetView();

    void showItems(List<ItemInfo> items);

    void showPaymentResult(String orderNumber, String payStatus, int payMode);

    void bindDiscount(ShopInfo shopInfo);

    void updateCart(CartResp cartResp, boolean showToast);

    void showNotice(@NonNull String message);

    void showTitle(@NonNull String title);

    void showSubtitle(@NonNull String subtitle);

    void hideContent();

    void showTip(@NonNull String tip);

    void showWarning(int itemType, @org.jetbrains.annotations.Nullable String msg);

    void showInfo(int itemType, @org.jetbrains.annotations.Nullable String msg);
}
