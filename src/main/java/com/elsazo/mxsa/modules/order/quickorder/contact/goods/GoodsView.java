/*
 * Declares calls that hold a product, list its attributes and select a default SKU; it extends
 * Presenter.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.goods;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.util.List;

public interface GoodsView extends Presenter {
  void setProduct(MxbcProduct product);

  MxbcProduct getProduct();

  /**
   * The attribute list must not be null.
   */
  void showAttributes(@NonNull List<GoodsAttribute> attributes);

  void selectDefaultSku();
}
