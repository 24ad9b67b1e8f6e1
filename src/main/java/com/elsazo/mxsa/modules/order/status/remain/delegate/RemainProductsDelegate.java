/*
 * Reuses OrderProductsDelegate's matching and binding, and changes only the layout its product
 * rows inflate.
 */
package com.elsazo.mxsa.modules.order.status.remain.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderProductsDelegate;

public class RemainProductsDelegate extends OrderProductsDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.item_order_detail_products;
    }
}
