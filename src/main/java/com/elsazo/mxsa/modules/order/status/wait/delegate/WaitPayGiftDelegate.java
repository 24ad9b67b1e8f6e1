package com.elsazo.mxsa.modules.order.status.wait.delegate;

import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayGiftDelegate;

/**
 * The pay-gift row (OrderPayGiftItem) of the waiting-order list; it binds as the confirm page's
 * pay-gift card does.
 */
public class WaitPayGiftDelegate extends PayGiftDelegate {
}
