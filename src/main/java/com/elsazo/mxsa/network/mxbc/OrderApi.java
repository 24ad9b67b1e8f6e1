package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Order lifecycle calls, each returning the raw response body.
 */
public interface OrderApi {
    Observable<ResponseBody> createOrder();

    Observable<ResponseBody> getOrderById(String orderId);

    Observable<ResponseBody> listOrders();

    Observable<ResponseBody> cancelOrder(String orderId);

    Observable<ResponseBody> payOrder(String orderId);

    Observable<ResponseBody> refundOrder(String orderId, String reason);

    Observable<ResponseBody> getOrderStatus(String orderId);

    Observable<ResponseBody> getPendingOrders();

    /**
     * startDate is a String while endDate is an int; callers must keep these types.
     */
    Observable<ResponseBody> queryOrders(String startDate, int endDate, int type);

    Observable<ResponseBody> fetchOrdersByStatus(int status);

    /**
     * images is a list of strings to attach to the given order.
     */
    Observable<ResponseBody> attachOrderImages(String orderId, List<String> images);

    Observable<ResponseBody> rateOrder(String orderId, String comment);

    Observable<ResponseBody> confirmOrder(String orderId);

    Observable<ResponseBody> countOrders(int beforeDay, int afterDay);

    Observable<ResponseBody> updateOrderRemark(String orderId, String remark);

    Observable<ResponseBody> getOrderCount();

    Observable<ResponseBody> searchOrders(String filePath, String uploadUrl);

    Observable<ResponseBody> reorder(String orderId, String couponId);

    Observable<ResponseBody> printReceipt(String flag);

    Observable<ResponseBody> batchCancelOrders(List<String> params);
}
