/*
 * Declares refund requests, the reason list, point and growth lookups for an order, and shop card
 * order creation, each returning the raw ResponseBody.
 */
package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import okhttp3.ResponseBody;

/**
 * Refund, point and growth, and shop card order calls.
 */
public interface StoreApi {
    Observable<ResponseBody> refundOrder(String orderCode, int refundReason, int refundReasonType, String refundRemark);

    Observable<ResponseBody> getRefundReasons();

    Observable<ResponseBody> refundVirtualOrder(String orderCode);

    /**
     * actualPayAmount is an int; this variant adds pageType to getOrderPointAndGrowth's arguments.
     */
    Observable<ResponseBody> getOrderPointAndGrowthWithPageType(String orderId, int actualPayAmount, int pageType);

    Observable<ResponseBody> createShopCardOrder(String orderId, String shopId);

    Observable<ResponseBody> getOrderPointAndGrowth(String orderId, int actualPayAmount);
}
