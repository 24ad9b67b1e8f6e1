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
     * totalQuantity is the summed quantity of all cart lines, and canBeDelivered tells whether a
     * takeout cart may go to checkout.
     */
    void showCartWithCount(CartResp cartResp, int totalQuantity, boolean canBeDelivered);

    void showOrderTypeHeader(int orderType);

    void showCartProducts(List<ItemInfo> items);

    void dismissDialog();

    void showOrderError(int errorCode, String message);

    void showDiscountDesc(@Nullable String discountDesc);

    /**
     * Answers a reorder: lists the products that can no longer be ordered, along with the order
     * type and consignee address id of the reorder.
     */
    void showInvalidProducts(int orderType, String consigneeAddressId, List<OneMoreinfo.InvalidProduct> invalidProducts);

    void showShopTipByCode(int errorCode);

    void showEmptyCart();

    void refreshMenu();

    void setOrderType(int orderType);

    void goToPay();
}
