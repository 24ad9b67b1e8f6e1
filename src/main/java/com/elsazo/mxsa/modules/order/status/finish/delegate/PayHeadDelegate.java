/*
 * Inherits all of OrderHeadDelegate's behaviour except the layout, which is the finished-order
 * pay-head layout.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderHeadDelegate;

public class PayHeadDelegate extends OrderHeadDelegate {

    @Override
    public int getLayoutId() {
        return R.layout.item_order_finish_pay_head;
    }
    
}
