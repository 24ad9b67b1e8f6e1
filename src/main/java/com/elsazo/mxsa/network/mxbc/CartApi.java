/*
 * Declares the cart and order request methods, each returning an RxJava Observable of the raw
 * ResponseBody. Most take an int orderType and a shopId. Coupon and voucher choices travel as
 * useCouponMode with couponCode and as useProductVoucherMode with selectedVoucherList. The
 * nearby-shop lookups share string latitude, longitude and serviceRadius.
 */
package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Shop lookup, favourite, menu, cart, settlement, order and point-exchange calls.
 */
public interface CartApi {

    /**
     * marketingId and shopId are passed through exactly as given; no encoding happens in this
     * interface.
     */
    Observable<ResponseBody> getExchangeInfo(String marketingId, String shopId);

    /**
     * latitude and longitude are annotated non-null; shopId may be null.
     */
    Observable<ResponseBody> findRecommendShops(@NonNull String latitude, @NonNull String longitude, String shopId);

    Observable<ResponseBody> queryMarketingMenu(int orderType, String shopId);

    Observable<ResponseBody> getGroupCartInfo();

    Observable<ResponseBody> getCustomerOrderInfo(String orderCode);


    Observable<ResponseBody> getCartRecommend(String shopId);


    Observable<ResponseBody> getRecentPaidOrders();

    Observable<ResponseBody> cancelFavorite(String shopId);

    Observable<ResponseBody> receiveActivity(String marketingId);


    Observable<ResponseBody> getFavoriteShops();


    Observable<ResponseBody> addFavoriteShop(String shopId);

    Observable<ResponseBody> recommendProducts(String shopId);

    Observable<ResponseBody> cancelOrder(String orderCode);

    /**
     * orderType and the non-null cartParam are both part of the request.
     */
    Observable<ResponseBody> updateCartProductQty(int orderType, @NotNull AddCartParam cartParam);

    Observable<ResponseBody> getMenuExtInfo(int orderType, String shopId);


    /**
     * The cart list comes in five forms: this one with selectStatus and discountsType, and
     * variants that take a coupon, only a discount type, the full coupon and voucher selection, or
     * a consignee for takeout.
     */
    Observable<ResponseBody> listCartProducts(int orderType, String shopId, int selectStatus, int discountsType);

    Observable<ResponseBody> listCartProductsWithCoupon(int orderType, String shopId, int useCouponMode, String couponCode);


    Observable<ResponseBody> reorderOneMore(String orderCode);

    /**
     * Takes the same coupon and voucher arguments as listCartProductsWithVouchers, plus the
     * consignee.
     */
    Observable<ResponseBody> calcPrice(String consignee, int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList);

    /**
     * Beyond calcPrice's coupon and voucher arguments it carries marketingId, the plus products
     * and the chosen gift cards, with shopId and orderType in the opposite order to calcPrice.
     */
    Observable<ResponseBody> updateSettlement(String shopId, int orderType, String marketingId, String consignee, List<PlusMarketingInfo.UploadPlusProduct> plusProductList, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList, List<AvailableCardInfo> selectedGiftCards);

    /**
     * Takes an explicit AddCartParam product list and a voucher mode and list, but no coupon mode
     * or code.
     */
    Observable<ResponseBody> updateBuyNowSettlement(String shopId, int orderType, String consignee, List<AddCartParam> products, int useProductVoucherMode, String marketingId, List<SelectedVoucherList> selectedVoucherList);

    /**
     * tableware and packBagEnabled are plain ints, takeTime is a string, and captchaVerifyParam
     * travels with the order; the coupon is sent as couponCode alone, without a useCouponMode.
     */
    Observable<ResponseBody> submitOrder(String shopId, int orderType, String couponCode, List<SelectedVoucherList> selectedVoucherList, List<PlusMarketingInfo.UploadPlusProduct> plusProductList, String remark, String takeTime, String marketingId, int tableware, int packBagEnabled, String captchaVerifyParam, List<AvailableCardInfo> selectedGiftCards);

    /**
     * Unlike the other shop lookups, coordinates are doubles with longitude before latitude, and
     * orderType is a string.
     */
    Observable<ResponseBody> findCanSellNearShopList(String productId, String shopId, double longitude, double latitude, String orderType);

    Observable<ResponseBody> reorderOneMoreAtShop(String orderCode, String shopId, int orderType, String consigneeAddressId);

    /**
     * latitude and longitude must not be null.
     */
    Observable<ResponseBody> findNearbyRecommendShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius);

    /**
     * Adds an int limit to the latitude, longitude and serviceRadius trio; findDeliverableShops
     * has the same shape.
     */
    Observable<ResponseBody> findNearShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit);

    Observable<ResponseBody> findNearWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId);

    /**
     * Adds a couponRuleId and a list of shopIds to the location trio.
     */
    Observable<ResponseBody> getDeliverableShopsWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId, List<String> shopIds);

    /**
     * Paged by page and limit after an int orderType.
     */
    Observable<ResponseBody> getOrderList(int orderType, int page, int limit);

    Observable<ResponseBody> addProductToCart(int orderType, @NotNull AddCartParam addProductToCartParam);


    Observable<ResponseBody> saveVirtualOrder(int orderType, String shopId, String productId);

    Observable<ResponseBody> getSettlementMarketingList(String shopId, int orderType);

    Observable<ResponseBody> listTakeoutCartProducts(String consignee, String shopId, int discountsType);

    /**
     * latitude and longitude must not be null.
     */
    Observable<ResponseBody> findNearAllShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius);

    Observable<ResponseBody> findDeliverableShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit);

    Observable<ResponseBody> querySchedule(List<String> shopIds);

    Observable<ResponseBody> getVirtualOrderList(int page, int limit);

    Observable<ResponseBody> clearCart(int orderType, String shopId);

    /**
     * Names both the shop being left and the shop being switched to for one orderType.
     */
    Observable<ResponseBody> switchShop(int orderType, String fromShopId, String toShopId);

    Observable<ResponseBody> getPayGiftInfo(String orderCode);


    Observable<ResponseBody> getShopMenuInfo(int orderType, String shopId);

    Observable<ResponseBody> getOftenShops();

    Observable<ResponseBody> getShopInfo(String shopId);

    Observable<ResponseBody> queryActivityByShopId(String shopId);

    /**
     * StoreApi declares a refundVirtualOrder with the same signature.
     */
    Observable<ResponseBody> refundVirtualOrder(String orderCode);

    Observable<ResponseBody> reserveAheadOrder(String orderCode);

    /**
     * Shares marketingId and shopId with getExchangeInfo and adds an id.
     */
    Observable<ResponseBody> exchangePoints(String marketingId, String shopId, String id);

    Observable<ResponseBody> getPromoOptions(int orderType, String shopId);

    Observable<ResponseBody> switchOrderType(int orderType, String shopId);

    Observable<ResponseBody> listCartProductsWithDiscountType(int orderType, String shopId, int discountsType);

    Observable<ResponseBody> listCartProductsWithVouchers(int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList);
}
