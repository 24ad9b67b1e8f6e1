/*
 * Contract for tracking a combo's chosen sub-products: add, remove or update an entry, check
 * whether the selection is complete, and read the list.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

import java.util.List;

public interface ComboSelection {

    void addProduct(ComboDetailProduct product);

    void removeProduct(ComboDetailProduct product);

    void updateProduct(ComboDetailProduct product);

    boolean isSelectionComplete();

    List<ComboDetailProduct> getSelectedProducts();

}
