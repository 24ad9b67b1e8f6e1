package com.elsazo.mxsa.modules.order.menu.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

import java.util.List;

/**
 * Presenter-side contract for cart rows, keyed by shop id so items from one shop never mix with
 * another's.
 */
public interface CartItemView extends Presenter {
    /**
     * Turns raw adapter items into cart rows for the given shop; neither argument may be null.
     */
    List<CartProductItem> buildCartItems(@NonNull List<ItemInfo> cart, @NonNull String shopId);

    void showCartItem(@NonNull CartProductItem cartItem, @NonNull String shopId);

    void showProductItem(@NonNull ProductItem cartItem, @NonNull String shopId);

    void refreshCart();

    void finishCartItem(@NonNull ProductItem item, @NonNull String shopId);

    void showCartEmpty();

    /**
     * isComboProduct lets the count update tell combo entries from single products; isRefresh asks
     * for a reload.
     */
    void updateCartCount(ShopInfo token, int count, boolean isRefresh, boolean isComboProduct);

    /**
     * Combo products travel with the main product so the cart can store the whole set as one
     * entry.
     */
    void addProductToCart(MxbcProduct product, List<ComboDetailProduct> comboDetailProducts);

    void showOrderInfo(String shopId, String msg, int index, String resp);

    void showMessage(String msg);

    void showSkuSelect(String deliveryType, ShopInfo shopToken, boolean showSuitLayout);

    void removeCartItem(@NonNull CartProductItem item, @NonNull String shopId);
}
