package com.elsazo.mxsa.modules.order.menu.combo.contract;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;

import java.util.List;

/**
 * Declared as a Presenter, yet it mostly exposes combo selection state: the prices of the chosen
 * options and the chosen products.
 */
public interface ComboDetailView extends Presenter {
    void showProduct(MxbcProduct product);

    void buyNow(MxbcProduct product, List<ComboDetailProduct> comboProducts, ShopInfo shopInfo, int orderType, String consigneeAddressId);

    int getComboPrice();

    int getComboOriginalPrice();

    List<ComboDetailProduct> getComboProducts();

    boolean isComboValid();

    List<ComboDetailProduct> getSelectedProducts();

    void applyComboChoice(ComboDetailProduct chosenProduct);
}
