package com.elsazo.mxsa.modules.order.menu.combo.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

import java.util.List;

/**
 * Declared as a Presenter, yet it mostly exposes combo selection state: the count, the selected
 * index and the chosen products.
 */
public interface ComboDetailView extends Presenter {
    void showProduct(MxbcProduct product);

    /**
     * currComboIndex picks which combo slot is shown first; productId names the product the combo
     * belongs to.
     */
    void showComboDetail(MxbcProduct product, List<ComboDetailProduct> comboProducts, ShopInfo shopInfo, int currComboIndex, String productId);

    int getComboCount();

    int getSelectedIndex();

    List<ComboDetailProduct> getComboProducts();

    boolean isComboValid();

    List<ComboDetailProduct> getSelectedProducts();

    void showComboProduct(ComboDetailProduct currSelectedComboProduct);
}
