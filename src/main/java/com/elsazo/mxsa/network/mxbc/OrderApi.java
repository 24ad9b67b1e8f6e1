package com.elsazo.mxsa.network.mxbc;

import io.reactivex.z;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Order lifecycle calls, each returning the raw response body.
 */
public interface OrderApi {
    z<ResponseBody> createOrder();

    z<ResponseBody> getOrderById(String orderId);

    z<ResponseBody> listOrders();

    z<ResponseBody> cancelOrder(String orderId);

    z<ResponseBody> payOrder(String orderId);

    z<ResponseBody> refundOrder(String orderId, String reason);

    z<ResponseBody> getOrderStatus(String orderId);

    z<ResponseBody> getPendingOrders();

    /**
     * startDate is a String while endDate is an int; callers must keep these types.
     */
    z<ResponseBody> queryOrders(String startDate, int endDate, int type);

    z<ResponseBody> fetchOrdersByStatus(int status);

    /**
     * images is a list of strings to attach to the given order.
     */
    z<ResponseBody> attachOrderImages(String orderId, List<String> images);

    z<ResponseBody> rateOrder(String orderId, String comment);

    z<ResponseBody> confirmOrder(String orderId);

    z<ResponseBody> countOrders(int beforeDay, int afterDay);

    z<ResponseBody> updateOrderRemark(String orderId, String remark);

    z<ResponseBody> getOrderCount();

    z<ResponseBody> searchOrders(String filePath, String uploadUrl);

    z<ResponseBody> reorder(String orderId, String couponId);

    z<ResponseBody> printReceipt(String flag);

    z<ResponseBody> batchCancelOrders(List<String> params);
}
