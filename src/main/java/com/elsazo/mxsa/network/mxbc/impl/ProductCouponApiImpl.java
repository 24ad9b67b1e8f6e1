/*
 * Turns coupon, marketing and product calls from IProductLoader into requests on the nested
 * CouponApi Retrofit interface. Most methods follow one path: a PatchProxy check that may return a
 * dispatched result, then a fresh HashMap of fields, then prepareParams, then wrap around the
 * proxy's Observable. The two available-coupon methods use a different order. They run
 * prepareParams on a map that holds a converted goods list and ignore its return value. They then
 * put the caller's own list back under the same key before sending. getMarketingPointInfo sends
 * its id as a GET query string and never builds a map.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.IProductLoader;

import io.reactivex.Observable;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

public class ProductCouponApiImpl extends BaseApi implements IProductLoader {
    /**
     * Handed, with each method's numeric id, to every PatchProxy check in this class.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Every endpoint except queryMarketingPointInfo is a POST that takes the whole map as its
     * body, and every one returns the raw ResponseBody.
     */
    public interface CouponApi {
        /**
         * 营销活动列表
         */
        @POST("/api/v2/shop/listMarketing")
        Observable<ResponseBody> queryShopMarketingList(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 营销活动信息
         */
        @Deprecated
        @POST("/api/v2/shop/getMarketingInfo")
        Observable<ResponseBody> queryShopMarketingInfo(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 优惠券列表
         */
        @POST("/api/v1/customercoupons/productCoupons")
        Observable<ResponseBody> queryProductCoupons(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 可用优惠券
         */
        @POST("/api/v1/customercoupons/availableCoupons")
        Observable<ResponseBody> queryAvailableCoupons(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 优惠券汇总统计
         */
        @POST("/api/v1/customercoupons/total")
        Observable<ResponseBody> queryCouponTotal(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 积分兑换优惠券
         */
        @POST("/api/v1/customercoupons/exchangeCoupons")
        Observable<ResponseBody> exchangeCoupons(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 优惠券包详情
         */
        @POST("/api/v1/customercoupons/couponPackInfo")
        Observable<ResponseBody> queryCouponPackInfo(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 订单优惠券明细
         */
        @POST("/api/v1/customercoupons/orderCouponDetail")
        Observable<ResponseBody> queryOrderCouponDetail(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 获取商品详情
         */
        @POST("/api/v2/shop/product/detail")
        Observable<ResponseBody> queryProductDetail(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 获取商品扩展详情
         */
        @POST("/api/v2/shop/product/ext/detail")
        Observable<ResponseBody> queryProductExtDetail(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 积分兑换商品
         */
        @POST("/api/v2/shop/point/exchange")
        Observable<ResponseBody> exchangeShopPoints(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 批量查询商品
         */
        @POST("/api/v2/shop/product/multiquery")
        Observable<ResponseBody> queryProductsMultiQuery(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 获得可用优惠券 (新)
         */
        @POST("/api/v1/customercoupons/availableCouponsNew")
        Observable<ResponseBody> queryAvailableCouponsNew(
                @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * 获取优惠券列表信息 (新)
         */
        @POST("/api/v1/customercoupons/coupons")
        Observable<ResponseBody> fetchCouponList(
                 @retrofit2.http.Body Map<String, Object> params
        );

        /**
         * This GET carries marketingId as a query parameter, so nothing from prepareParams reaches
         * this endpoint.
         */
        @retrofit2.http.GET("/api/v1/marketing/point/info")
        Observable<ResponseBody> queryMarketingPointInfo(
                @Query("marketingId") String marketingId
        );
    }

    /**
     * Created per instance from the ApiClient singleton and used by every request method below.
     */
    public CouponApi api = ApiClient.getInstance().createService(CouponApi.class);

    @Override
    @Deprecated
    public Observable<ResponseBody> getShopMarketingInfo(String shopId) {
        Map<String, Object> params = new HashMap<>();
        // customerId is read from the inherited getCustomerId each time the request is built, not
        // cached.
        params.put("shopId", shopId);
        params.put("customerId", getCustomerId());
        return wrap(api.queryShopMarketingInfo(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getShopMarketingList(String shopId, int orderType) {
        if (PatchProxy.isSupport(new Object[]{shopId, orderType}, this, changeQuickRedirect, false, 6327, new Class[]{String.class, Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{shopId, orderType}, this, changeQuickRedirect, false, 6327, new Class[]{String.class, Integer.TYPE}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // orderType goes out as a decimal string (2 becomes "2"); getProductDetail sends the same
        // key as an Integer, so the two endpoints receive different value types.
        params.put("orderType", String.valueOf(orderType));
        return wrap(api.queryShopMarketingList(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getProductDetail(int orderType, String productId, String shopId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orderType), productId, shopId}, this, changeQuickRedirect, false, 6330, new Class[]{Integer.TYPE, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(orderType), productId, shopId}, this, changeQuickRedirect, false, 6330, new Class[]{Integer.TYPE, String.class, String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // The Integer form of orderType is used here, unlike the string form in
        // getShopMarketingList and getProductExtDetail.
        params.put("orderType", orderType);
        params.put("productId", productId);
        params.put("shopId", shopId);
        return wrap(api.queryProductDetail(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getProductExtDetail(int orderType, String productId, String shopId, String exchangeMarketingId) {
        if (PatchProxy.isSupport(new Object[]{new Integer(orderType), productId, shopId, exchangeMarketingId}, this, changeQuickRedirect, false, 6331, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(orderType), productId, shopId, exchangeMarketingId}, this, changeQuickRedirect, false, 6331, new Class[]{Integer.TYPE, String.class, String.class, String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // Here orderType is converted to a string again, matching getShopMarketingList rather than
        // getProductDetail.
        params.put("orderType", String.valueOf(orderType));
        params.put("productId", productId);
        params.put("shopId", shopId);
        // The key is added only for a non-empty id; both null and "" leave
        // productExchangeMarketingId out of the body, rather than sending an empty value.
        if (!TextUtils.isEmpty(exchangeMarketingId)) {
            params.put("productExchangeMarketingId", exchangeMarketingId);
        }
        return wrap(api.queryProductExtDetail(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> exchangeShopPoints(String marketingId, String shopId, int pageType, String captchaVerifyParam, String productId) {
        if (PatchProxy.isSupport(new Object[]{marketingId, shopId, new Integer(pageType), captchaVerifyParam, productId}, this, changeQuickRedirect, false, 6332, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{marketingId, shopId, new Integer(pageType), captchaVerifyParam, productId}, this, changeQuickRedirect, false, 6332, new Class[]{String.class, String.class, Integer.TYPE, String.class, String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("marketingId", marketingId);
        params.put("shopId", shopId);
        // pageType is sent under the orderType key as an Integer. captchaVerifyParam is put even
        // when null, so that key is always present.
        params.put("orderType", pageType);
        params.put("captchaVerifyParam", captchaVerifyParam);
        params.put("productId", productId);
        return wrap(api.exchangeShopPoints(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getProductsMultiQuery(String shopId, List<String> productList) {
        if (PatchProxy.isSupport(new Object[]{shopId, productList}, this, changeQuickRedirect, false, 6335, new Class[]{String.class, List.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{shopId, productList}, this, changeQuickRedirect, false, 6335, new Class[]{String.class, List.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("shopId", shopId);
        // put stores the caller's List reference under productIdList; the map's initial capacity
        // of 2 fits exactly these two entries.
        params.put("productIdList", productList);
        return wrap(api.queryProductsMultiQuery(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getProductCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6329, new Class[0], Observable.class);
        }
        Map<String, Object> params = new HashMap<>(2);
        // Only the first page of 10 is ever requested, because the method has no paging argument;
        // getExchangeCoupons does the same.
        params.put("pageNumber", 1);
        params.put("pageSize", 10);
        return wrap(api.queryProductCoupons(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getAvailableCoupons(String shopId, double merchandiseTotal, List<GoodsItem> goodsList, int pageType) {
        if (PatchProxy.isSupport(new Object[]{shopId, new Double(merchandiseTotal), goodsList, new Integer(pageType)}, this, changeQuickRedirect, false, 6325, new Class[]{String.class, Double.TYPE, List.class, Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{shopId, new Double(merchandiseTotal), goodsList, new Integer(pageType)}, this, changeQuickRedirect, false, 6325, new Class[]{String.class, Double.TYPE, List.class, Integer.TYPE}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>(4);
        params.put("shopId", shopId);
        // Divides by 100 in double arithmetic (the 100F is widened), turns the result into its
        // shortest decimal string, then truncates to two places. For example, 1999 gives 19.99,
        // "19.99", then 19.99; and 1234.5 gives 12.345, "12.345", then 12.34 after ROUND_DOWN.
        // Building from the string keeps BigDecimal from seeing the double's full binary
        // expansion.
        params.put("discountAmount", new BigDecimal(String.valueOf(merchandiseTotal / 100F)).setScale(2, BigDecimal.ROUND_DOWN).doubleValue());
        // A converted goods list is put in first, so prepareParams works on the converted form.
        params.put("goodsList", convertGoodsList(goodsList));
        // A single call asks for the first page of up to 100 available coupons.
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        // pageType is sent under the orderType key as a string.
        params.put("orderType", String.valueOf(pageType));

        // The returned map is dropped, so the request below carries the common fields only if
        // prepareParams adds them to params itself.
        prepareParams(params);

        //公共参数处理后再放入原始商品列表
        params.put("goodsList", goodsList);
        // params is passed directly here, not through prepareParams, because the common fields
        // were already added above.
        return wrap(api.queryAvailableCoupons(params));
    }

    @Override
    public Observable<ResponseBody> getCouponTotal() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6337, new Class[0], Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // couponStatus is fixed at the Integer 0, whereas fetchCouponList sends couponStatus as a
        // string.
        params.put("couponStatus", 0);
        return wrap(api.queryCouponTotal(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getExchangeCoupons() {
        if (PatchProxy.isSupport(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[0], this, changeQuickRedirect, false, 6334, new Class[0], Observable.class);
        }
        Map<String, Object> params = new HashMap<>(2);
        params.put("pageNumber", 1);
        params.put("pageSize", 10);
        return wrap(api.exchangeCoupons(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getCouponPackInfo(String merchandiseId) {
        if (PatchProxy.isSupport(new Object[]{merchandiseId}, this, changeQuickRedirect, false, 6336, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{merchandiseId}, this, changeQuickRedirect, false, 6336, new Class[]{String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        // merchandiseId is sent under the orderId key.
        params.put("orderId", merchandiseId);
        return wrap(api.queryCouponPackInfo(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getOrderCouponDetail(String orderId) {
        if (PatchProxy.isSupport(new Object[]{orderId}, this, changeQuickRedirect, false, 6333, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{orderId}, this, changeQuickRedirect, false, 6333, new Class[]{String.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>();
        params.put("orderId", orderId);
        return wrap(api.queryOrderCouponDetail(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getAvailableCouponsNew(String shopId, String shopLimit, double couponDeductionAmount, List<GoodsItem> goodsList, int sourcePlatform, int pageType) {
        if (PatchProxy.isSupport(new Object[]{shopId, shopLimit, new Double(couponDeductionAmount), goodsList, new Integer(sourcePlatform), new Integer(pageType)}, this, changeQuickRedirect, false, 6326, new Class[]{String.class, String.class, Double.TYPE, List.class, Integer.TYPE, Integer.TYPE}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{shopId, shopLimit, new Double(couponDeductionAmount), goodsList, new Integer(sourcePlatform), new Integer(pageType)}, this, changeQuickRedirect, false, 6326, new Class[]{String.class, String.class, Double.TYPE, List.class, Integer.TYPE, Integer.TYPE}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>(4);
        params.put("shopId", shopId);
        // shopLimit travels as couponCallbackInfo. couponDeductionAmount is sent unchanged,
        // without the divide-by-100 and truncation that getAvailableCoupons applies to its total.
        params.put("couponCallbackInfo", shopLimit);
        params.put("discountAmount", couponDeductionAmount);
        params.put("goodsList", convertGoodsList(goodsList));
        params.put("pageNumber", 1);
        params.put("pageSize", 100);
        // sourcePlatform fills orderType as a string and pageType fills productCouponType as an
        // Integer, whereas in getAvailableCoupons pageType becomes orderType.
        params.put("orderType", String.valueOf(sourcePlatform));
        params.put("productCouponType", pageType);

        // Follows the same order as getAvailableCoupons: the converted list is in the map while
        // prepareParams runs, and the return value is ignored.
        prepareParams(params);

        //公共参数处理后再放入原始商品列表
        params.put("goodsList", goodsList);
        // The map goes straight to the proxy, with no second prepareParams pass, so the caller's
        // original goods list is what gets posted.
        return wrap(api.queryAvailableCouponsNew(params));
    }

    @Override
    public Observable<ResponseBody> fetchCouponList(int pageType, int couponType, int pageNumber) {
        if (PatchProxy.isSupport(new Object[]{new Integer(pageType), new Integer(couponType), new Integer(pageNumber)},
                this, changeQuickRedirect, false, 6328, new Class[]{int.class, int.class, int.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{new Integer(pageType), new Integer(couponType), new Integer(pageNumber)},
                    this, changeQuickRedirect, false, 6328, new Class[]{int.class, int.class, int.class}, Observable.class);
        }
        Map<String, Object> params = new HashMap<>(4);
        // pageType selects couponStatus, sent as a string. pageNumber comes from the caller, but
        // the page size stays at 10.
        params.put("couponStatus", String.valueOf(pageType));
        params.put("couponType", String.valueOf(couponType));
        params.put("pageNumber", pageNumber);
        params.put("pageSize", 10);
        return wrap(api.fetchCouponList(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getMarketingPointInfo(String marketingId) {
        if (PatchProxy.isSupport(new Object[]{marketingId}, this, changeQuickRedirect, false, 6338, new Class[]{String.class}, Observable.class)) {
            return (Observable) PatchProxy.accessDispatch(new Object[]{marketingId}, this, changeQuickRedirect, false, 6338, new Class[]{String.class}, Observable.class);
        }
        // Retrofit leaves out a null @Query value, so a null marketingId sends the GET without
        // that parameter.
        return wrap(api.queryMarketingPointInfo(marketingId));
    }
}
