/*
 * Holds the order id the server returns after creating an order, read directly from the public
 * field.
 */
package com.elsazo.mxsa.modules.order.pay.resp;

import java.io.Serializable;

/**
 * Answer of an order creation (the coupon pack's order): the order that was made.
 */
public class CreateOrderResp implements Serializable {
    private static final long serialVersionUID = 1L;

    public String orderId;
}
