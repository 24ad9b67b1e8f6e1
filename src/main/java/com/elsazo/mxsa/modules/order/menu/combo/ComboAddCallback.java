/*
 * Callback the combo page invokes from its add button, passing the main product and chosen
 * sub-products.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

import java.util.List;

public interface ComboAddCallback {

    void onAddToCart(MxbcProduct product, List<ComboDetailProduct> subProducts);

}
