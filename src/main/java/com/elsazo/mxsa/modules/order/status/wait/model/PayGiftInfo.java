/*
 * Deprecated serializable holder whose only data is a CouponInfo with an int total; unlike the
 * classes around it, it is not a list item.
 */
package com.elsazo.mxsa.modules.order.status.wait.model;

import java.io.Serializable;

/**
 * 类描述：支付赠送信息
 */

@Deprecated
public class PayGiftInfo implements Serializable {

    public CouponInfo coupon;

    public static class CouponInfo implements Serializable {
        public int total;
    }
}
