/*
 * Declares the payment service: start an Alipay or WeChat payment for an order, pass a payment
 * result on to registered PayCallback listeners, and show a dialog when a payment app is missing.
 */
package com.elsazo.mxsa.modules.payservice;

import androidx.annotation.NonNull;

import com.elsazo.service.BaseService;

public interface PayService extends BaseService {

    /**
     * 支付宝支付
     *
     * @param orderCode 订单号
     * @param remark    备注
     * @param finalPrice    支付金额
     */
    void alipay(@NonNull String orderCode, @NonNull String remark, int finalPrice);

    void wechatPay(@NonNull String orderCode, @NonNull String remark, int finalPrice);


    /**
     * 支付宝支付
     *
     * @param orderCode 订单号
     * @param remark    备注
     * @param finalPrice    支付金额
     */
    void alipay(@NonNull String orderCode, @NonNull String remark, int finalPrice, int type);

    void wechatPay(@NonNull String orderCode, @NonNull String remark, int finalPrice, int type);


    /**
     * Entry point for a payment result; the implementation forwards orderCode and msg to every
     * registered callback.
     */
    void onPayCallback(@NonNull String orderCode, String msg);

    void registerCallback(PayCallback callback);

    void unregisterCallback(PayCallback callback);

    void showNotInstallAlipayDialog();

    void showNotInstallWechatDialog();

    /**
     * Receives the same orderCode and msg that were passed to onPayCallback.
     */
    interface PayCallback {
        void onPayCallback(String orderCode, String msg);
    }
}
