/*
 * Declares the ordering pages' product, marketing and coupon calls. Each returns an Observable of
 * the raw response body, and parsing is left to the subscriber. Shop, product, marketing and order
 * ids are passed as strings. GoodsItem carries cart lines into the two available-coupon queries,
 * which take a list of them.
 */
package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Marketing, coupon and product calls of the ordering pages.
 */
public interface IProductLoader {
    /**
     * A product of the cart as the coupon queries send it.
     */
    class GoodsItem {
        public String goodsId;
        public String cartProductViewId;
        /**
         * An int, unlike the double totals that the coupon queries take alongside the goods list.
         */
        public int originPrice;
        public int num;
        /**
         * Typed as List<?>, so any element type compiles; how it is sent depends on how the
         * implementation serializes it.
         */
        public List<?> specs;
    }

    @Deprecated
    Observable<ResponseBody> getShopMarketingInfo(String shopId);

    Observable<ResponseBody> getShopMarketingList(String shopId, int orderType);

    Observable<ResponseBody> getProductDetail(int orderType, String productId, String shopId);

    Observable<ResponseBody> getProductExtDetail(int orderType, String productId, String shopId, String exchangeMarketingId);

    Observable<ResponseBody> exchangeShopPoints(String marketingId, String shopId, int pageType, String captchaVerifyParam, String productId);

    Observable<ResponseBody> getProductsMultiQuery(String shopId, List<String> productList);

    Observable<ResponseBody> getProductCoupons();

    Observable<ResponseBody> getAvailableCoupons(String shopId, double merchandiseTotal, List<GoodsItem> goodsList, int pageType);

    Observable<ResponseBody> getCouponTotal();

    Observable<ResponseBody> getExchangeCoupons();

    Observable<ResponseBody> getCouponPackInfo(String merchandiseId);

    Observable<ResponseBody> getOrderCouponDetail(String orderId);

    /**
     * Unlike getAvailableCoupons, this takes shopLimit, couponDeductionAmount and sourcePlatform
     * instead of a merchandise total.
     */
    Observable<ResponseBody> getAvailableCouponsNew(String shopId, String shopLimit, double couponDeductionAmount, List<GoodsItem> goodsList, int sourcePlatform, int pageType);

    Observable<ResponseBody> fetchCouponList(int pageType, int couponType, int pageNumber);

    Observable<ResponseBody> getMarketingPointInfo(String marketingId);
}
