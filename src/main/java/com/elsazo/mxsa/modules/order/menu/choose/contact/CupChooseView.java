/*
 * Declares a presenter contract: showProduct takes the product to present, and chooseCup returns a
 * cup for the given selected attributes and cup list.
 */
package com.elsazo.mxsa.modules.order.menu.choose.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.util.List;

/**
 * 杯型选择
 *
 */
public interface CupChooseView extends Presenter {

    void showProduct(MxbcProduct product);

    MxbcProduct.CupBean chooseCup(List<GoodsAttribute> selectedAttributes, List<MxbcProduct.CupBean> cups);
}
