/*
 * Declares order actions: place the order, add a product with its chosen attributes and quantity,
 * and remove a product.
 */
package com.elsazo.mxsa.modules.order.quickorder.contact.order;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.order.widget.GoodsAttribute;

import java.util.List;

public interface OrderView extends Presenter {
  void placeOrder();

  /**
   * The product must not be null; no such annotation is placed on the attribute list.
   */
  void addToOrder(@NonNull MxbcProduct product, List<GoodsAttribute> selectedAttributes, int quantity);

  void removeFromOrder(@NonNull MxbcProduct product);
}
