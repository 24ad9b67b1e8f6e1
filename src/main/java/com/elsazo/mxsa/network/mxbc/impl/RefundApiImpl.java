/*
 * Maps refund, refund-reason, points-and-growth and shop-card order calls from StoreApi onto the
 * nested RefundApi endpoints. Each method checks PatchProxy first and returns the dispatched
 * result when one is supported. Otherwise it builds a fresh map and sends it, except
 * getRefundReasons, which issues a GET with no body. The two points-and-growth methods share one
 * endpoint and differ only in whether pageType is sent. The api proxy is the only instance state.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.StoreApi;
import com.elsazo.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;

/**
 * Implements StoreApi by posting refund and order-related requests; every request map gets the
 * common parameters from prepareParams, and each response stream is wrapped by wrap.
 */
public class RefundApiImpl extends BaseApi implements StoreApi {
    /**
     * Given to every PatchProxy check in this class, alongside each method's numeric id.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Four endpoints take the map as a POST body; listRefundReasons is a GET with no parameters.
     */
    public interface RefundApi {
        /**
         * 发起退款
         */
        @POST("/api/v2/order/refund")
        Observable<ResponseBody> refund(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 发起虚拟退款
         */
        @POST("/api/v2/order/virtual/refund")
        Observable<ResponseBody> virtualRefund(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 退款原因列表
         */
        @retrofit2.http.GET(value = "/api/v1/refundreasonconf/list")
        Observable<ResponseBody> listRefundReasons();

        /**
         * 获取成长值积分信息接口
         */
        @POST("/api/v1/customer/getOrderPointAndGrowth")
        Observable<ResponseBody> queryOrderPointAndGrowth(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 门店卡订单
         */
        @POST("/api/v1/shopCard/order")
        Observable<ResponseBody> submitShopCardOrder(
                @retrofit2.http.Body Map<String, Object> params
        );
    }

    /**
     * Created per instance from the ApiClient singleton and shared by every request method here.
     */
    public RefundApi api = ApiClient.getInstance().createService(RefundApi.class);

    @Override
    public Observable<ResponseBody> refundOrder(String orderCode, int refundReason, int refundReasonType, String refundRemark) {
        if (PatchProxy.isSupport(new Object[]{orderCode, refundReason, refundReasonType, refundRemark}, this, changeQuickRedirect, false, 6313, new Class[]{String.class, int.class, int.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderCode, refundReason, refundReasonType, refundRemark}, this, changeQuickRedirect, false, 6313, new Class[]{String.class, int.class, int.class, String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        // A refundReason of 12 is never sent; the key is simply left out. Any other value,
        // including 0, is put as an Integer. For example, 3 sends refundReason 3, while 12 sends
        // no refundReason key. refundReasonType and refundRemark are always put, even when the
        // remark is null.
        if (refundReason != 12) {
            params.put("refundReason", refundReason);
        }
        params.put("refundReasonType", refundReasonType);
        params.put("refundRemark", refundRemark);
        return wrap(api.refund(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getRefundReasons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6312, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6312, new Class[0], Observable.class);
        }
        // There is no map and no prepareParams call; the reason list comes back as a raw body for
        // the caller to parse.
        return wrap(api.listRefundReasons());
    }

    @Override
    public Observable<ResponseBody> refundVirtualOrder(String orderCode) {
        if (PatchProxy.isSupport(new Object[]{orderCode}, this, changeQuickRedirect, false, 6314, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderCode}, this, changeQuickRedirect, false, 6314, new Class[]{String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // A virtual-order refund sends only the order code, with no reason or remark fields.
        params.put("orderCode", orderCode);
        return wrap(api.virtualRefund(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getOrderPointAndGrowthWithPageType(String orderId, int actualPayAmount, int pageType) {
        if (PatchProxy.isSupport(new Object[]{orderId, actualPayAmount, pageType}, this, changeQuickRedirect, false, 6316, new Class[]{String.class, int.class, int.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderId, actualPayAmount, pageType}, this, changeQuickRedirect, false, 6316, new Class[]{String.class, int.class, int.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("actualPayAmount", actualPayAmount);
        // pageType is the only field that separates this call from getOrderPointAndGrowth, which
        // posts to the same endpoint without it.
        params.put("pageType", pageType);
        return wrap(api.queryOrderPointAndGrowth(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> createShopCardOrder(String orderId, String shopId) {
        if (PatchProxy.isSupport(new Object[]{orderId, shopId}, this, changeQuickRedirect, false, 6317, new Class[]{String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderId, shopId}, this, changeQuickRedirect, false, 6317, new Class[]{String.class, String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        // Both ids are put even when null, so both keys are always in the body.
        params.put("shopId", shopId);
        return wrap(api.submitShopCardOrder(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getOrderPointAndGrowth(String orderId, int actualPayAmount) {
        if (PatchProxy.isSupport(new Object[]{orderId, actualPayAmount}, this, changeQuickRedirect, false, 6315, new Class[]{String.class, int.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderId, actualPayAmount}, this, changeQuickRedirect, false, 6315, new Class[]{String.class, int.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        params.put("actualPayAmount", actualPayAmount);
        return wrap(api.queryOrderPointAndGrowth(prepareParams(params)));
    }

    private String getSessionId() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6318, new Class[0], String.class)) {
            return (String) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6318, new Class[0], String.class);
        }
        return ServiceLocator.getService(AccountService.class).getSessionId();
    }
}
