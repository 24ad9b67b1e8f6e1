/*
 * Inherits OrderProductsDelegate's behaviour and overrides only the inflated layout, using the
 * wait-take content layout instead.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderProductsDelegate;

public class WaitTakeContentDelegate extends OrderProductsDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_order_wait_take_content;
    }
}
