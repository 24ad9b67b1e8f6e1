package com.elsazo.mxsa.modules.order.pay.resp;

import java.io.Serializable;

/**
 * Answer of an order creation; the coupon pack screen keeps it only to know that an order exists.
 */
public class CreateOrderResp implements Serializable {
    private static final long serialVersionUID = 1L;
}
