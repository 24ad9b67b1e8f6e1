package com.elsazo.mxsa.modules.order.menu.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.OneMoreinfo;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

import org.jetbrains.annotations.Nullable;

/**
 * Cart screen view; the loading, toast and error callbacks are driven by cart requests.
 */
public interface CartView extends View2 {
    void openCart();

    void showLoading();

    void bounceCart();

    void showCart(@NonNull CartResp cartResp);

    /**
     * finalSum is the settled item count, and isLimitPromotion marks a promotion with a purchase
     * limit.
     */
    void showCartWithCount(CartResp cartResp, int finalSum, boolean isLimitPromotion);

    void updateItemCount(int successCount);

    void showCartProducts(List<ItemInfo> items);

    void dismissDialog();

    void showOrderError(int index, String resp);

    void showHomeMessage(@Nullable String str);

    /**
     * Lists the products that can no longer be ordered, along with the request id and raw response
     * that reported them.
     */
    void showInvalidProducts(int requestId, String response, List<OneMoreinfo.InvalidProduct> invalidProducts);

    void showShopTipByCode(int count);

    void showEmptyCart();

    void refreshMenu();

    void setOrderType(int couponTotal);

    void goToPay();
}
