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
 * Cart, checkout, voucher and order-creation calls. Parameter names here do not reliably describe
 * their content, so match arguments by position and declared type.
 */
public interface CartApi {

    /**
     * encoded is passed through exactly as given; no encoding happens in this interface.
     */
    Observable<ResponseBody> submitCheckout(String shopId, String encoded);

    /**
     * latitude and longitude are annotated non-null; shopId may be null.
     */
    Observable<ResponseBody> findRecommendShops(@NonNull String latitude, @NonNull String longitude, String shopId);

    Observable<ResponseBody> queryMarketingMenu(int orderType, String shopId);

    Observable<ResponseBody> getGroupCartInfo();

    Observable<ResponseBody> getCartShopInfo(String shopId);


    Observable<ResponseBody> getCartRecommend(String shopId);


    Observable<ResponseBody> getCartSummary();

    Observable<ResponseBody> cancelFavorite(String shopId);

    Observable<ResponseBody> getCartNotice(String resolve);


    Observable<ResponseBody> getFavoriteShops();


    Observable<ResponseBody> addFavoriteShop(String shopId);

    Observable<ResponseBody> recommendProducts(String shopId);

    Observable<ResponseBody> unselectCartItem(String orderId);

    /**
     * orderType and the non-null cartParam are both part of the request.
     */
    Observable<ResponseBody> updateCartProductQty(int orderType, @NotNull AddCartParam cartParam);

    Observable<ResponseBody> getMenuExtInfo(int orderType, String shopId);


    Observable<ResponseBody> listCartProducts(int orderType, String shopId, int selectStatus, int discountsType);

    Observable<ResponseBody> listCartProductsWithCoupon(int orderType, String shopId, int useCouponMode, String couponCode);


    Observable<ResponseBody> getCartItemsByShop(String shopId);

    Observable<ResponseBody> calcPrice(String consignee, int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList);

    /**
     * Ten parameters in a fixed order; the voucher and card lists are the last two.
     */
    Observable<ResponseBody> updateSettlement(String shopId, int orderType, String marketingId, String consignee, List<PlusMarketingInfo.UploadPlusProduct> plusProductList, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList, List<AvailableCardInfo> selectedGiftCards);

    Observable<ResponseBody> updateBuyNowSettlement(String shopId, int orderType, String consignee, List<AddCartParam> products, int useProductVoucherMode, String marketingId, List<SelectedVoucherList> selectedVoucherList);

    /**
     * Twelve parameters; the card list is the last one.
     */
    Observable<ResponseBody> createDeliveryOrder(String deliveryDuration, int productPrice, String boxFee, List<SelectedVoucherList> deliveryUserType, List<PlusMarketingInfo.UploadPlusProduct> deliveryFee, String deliveryPlatform, String deliveryId, String deliveryShopId, int deliveryAddress, int deliveryPlatformCode, String discountAmount, List<AvailableCardInfo> paySignss);

    Observable<ResponseBody> findCanSellNearShopList(String productId, String shopId, double longitude, double latitude, String orderType);

    Observable<ResponseBody> applyVoucher(String voucherName, String itemId, int quantity, String type);

    /**
     * latitude and longitude must not be null.
     */
    Observable<ResponseBody> findNearbyRecommendShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius);

    Observable<ResponseBody> findNearShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit);

    Observable<ResponseBody> findNearWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId);

    /**
     * The string list is the last argument, after four single strings.
     */
    Observable<ResponseBody> getDeliverableShopsWithCoupon(@NonNull String latitude, @NonNull String longitude, String serviceRadius, String couponRuleId, List<String> shopIds);

    Observable<ResponseBody> queryCartStats(int uid, int supportGroup, int timeStr);

    Observable<ResponseBody> addProductToCart(int orderType, @NotNull AddCartParam addProductToCartParam);


    Observable<ResponseBody> updateCartItemNote(int uid, String bizType, String useSubs);

    Observable<ResponseBody> getSettlementMarketingList(String shopId, int orderType);

    Observable<ResponseBody> listTakeoutCartProducts(String consignee, String shopId, int discountsType);

    /**
     * latitude and longitude must not be null.
     */
    Observable<ResponseBody> findNearAllShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius);

    Observable<ResponseBody> findDeliverableShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit);

    Observable<ResponseBody> batchAddToCart(List<String> title);

    Observable<ResponseBody> getCartPage(int supportGroup, int imageUrl);

    Observable<ResponseBody> clearCart(int orderType, String shopId);

    Observable<ResponseBody> switchShop(int orderType, String fromShopId, String toShopId);

    Observable<ResponseBody> removeCartShop(String imageUrl);


    Observable<ResponseBody> getShopMenuInfo(int orderType, String shopId);

    Observable<ResponseBody> getOftenShops();

    Observable<ResponseBody> getShopInfo(String shopId);

    Observable<ResponseBody> queryActivityByShopId(String shopId);

    Observable<ResponseBody> refundVirtualOrder(String orderCode);

    Observable<ResponseBody> reserveAheadOrder(String orderCode);

    Observable<ResponseBody> exchangePoints(String marketingId, String shopId, String id);

    Observable<ResponseBody> getPromoOptions(int orderType, String shopId);

    Observable<ResponseBody> switchOrderType(int orderType, String shopId);

    Observable<ResponseBody> listCartProductsWithDiscountType(int orderType, String shopId, int discountsType);

    Observable<ResponseBody> listCartProductsWithVouchers(int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList);
}
