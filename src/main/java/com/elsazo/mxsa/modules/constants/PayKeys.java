/*
 * Holds the single string key "payType" for the payment method.
 */
package com.elsazo.mxsa.modules.constants;

public class PayKeys {
    // 支付方式
    public static final String payType = "payType";
}
