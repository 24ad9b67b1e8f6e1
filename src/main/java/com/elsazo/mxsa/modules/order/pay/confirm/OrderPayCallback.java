/*
 * Task that, when run, asks the given order-pay activity's contact presenter to update marketing,
 * and does nothing if that presenter is null.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import com.elsazo.mxsa.base.safe.SafeRunnable;

public class OrderPayCallback extends SafeRunnable {

    public final OrderPayActivity activity;

    public OrderPayCallback(OrderPayActivity activity) {
        this.activity = activity;
    }

    @Override
    public void execute() throws Exception {
        if (activity.contactPresenter != null) {
            activity.contactPresenter.updateMarketing();
        }
    }
}
