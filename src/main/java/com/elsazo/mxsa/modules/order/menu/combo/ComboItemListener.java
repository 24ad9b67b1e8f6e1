/*
 * Lets a combo page apply a changed sub-product choice or drop its current selection.
 */
package com.elsazo.mxsa.modules.order.menu.combo;

import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

public interface ComboItemListener {

    void onComboChanged(ComboDetailProduct product);

    void clearSelection();

}
