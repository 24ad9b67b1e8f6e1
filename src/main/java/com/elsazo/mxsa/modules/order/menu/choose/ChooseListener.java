/*
 * Callbacks that ChooseAttributeActivity uses to reach its host. getTargetRect and getCartItems
 * supply the animation target and cart entries. hasCartItem, addCartItem, updateCartItem and
 * selectProduct handle the user's choice.
 */
package com.elsazo.mxsa.modules.order.menu.choose;

import android.graphics.Rect;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;

import java.util.List;

public interface ChooseListener {

    Rect getTargetRect();

    List<ItemInfo> getCartItems();

    boolean hasCartItem();

    void onRefresh();

    void addCartItem(CartProductItem productItem);

    void updateCartItem(CartProductItem productItem);

    void selectProduct(ProductItem productItem);

    void onDismiss();
}
