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
     * Picks the cart rows of the given product out of the adapter items; neither argument may be
     * null.
     */
    List<CartProductItem> findCartItems(@NonNull List<ItemInfo> cart, @NonNull String productId);

    void increaseCartItem(@NonNull CartProductItem cartItem, @NonNull String shopId);

    void addOneProduct(@NonNull ProductItem cartItem, @NonNull String shopId);

    void refreshCartAndPay();

    void finishCartItem(@NonNull ProductItem item, @NonNull String shopId);

    void clearCart();

    /**
     * showLoading shows the loading indicator while the cart loads; autoOpenCart opens the cart
     * sheet afterwards.
     */
    void loadCart(ShopInfo shop, int orderType, boolean showLoading, boolean autoOpenCart);

    /**
     * Combo products travel with the main product so the cart can store the whole set as one
     * entry.
     */
    void addProductToCart(MxbcProduct product, List<ComboDetailProduct> comboDetailProducts);

    void reorderAtShop(String orderCode, String shopId, int orderType, String consigneeAddressId);

    void reorder(String orderCode);

    void loadTakeoutCart(String consigneeAddressId, ShopInfo shop, boolean goToPay);

    void removeCartItem(@NonNull CartProductItem item, @NonNull String shopId);
}
