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

    Observable<ResponseBody> getCartItemStock(int version, String sign);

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
     * version and the non-null AddCartParam are both part of the request.
     */
    Observable<ResponseBody> addToCart(int version, @NotNull AddCartParam params);

    Observable<ResponseBody> updateCartItem(int version, String orderId);


    Observable<ResponseBody> setCartItemSpec(int itemTitle, String itemId, int imageUrl, int quantity);

    Observable<ResponseBody> setCartItemNote(int itemTitle, String regionTitle, int itemId, String favourTaste);


    Observable<ResponseBody> getCartItemsByShop(String shopId);

    Observable<ResponseBody> createOrder(String supportGroup, int sign, String pics, int code, String regionId, int groupOrderId, List<SelectedVoucherList> title);

    /**
     * Ten parameters in a fixed order; the voucher and card lists are the last two.
     */
    Observable<ResponseBody> createPlusOrder(String title, int storeId, String picUrls, String checkNumber, List<PlusMarketingInfo.UploadPlusProduct> promotionId, int success, String rejectReason, int orderTotalAmount, List<SelectedVoucherList> spuCode, List<AvailableCardInfo> orderId);

    Observable<ResponseBody> createGroupOrder(String monthMsgAmount, int timeStr, String uidList, List<AddCartParam> deliveryTypes, int paymentAmount, String promotionTotalAmount, List<SelectedVoucherList> pointType);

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

    Observable<ResponseBody> replaceCartItem(int itemTile, @NotNull AddCartParam subTitle);


    Observable<ResponseBody> updateCartItemNote(int uid, String bizType, String useSubs);

    Observable<ResponseBody> updateCartItemQuantity(String title, int uidList);

    Observable<ResponseBody> setItemSku(String title, String uid, int itemId);

    /**
     * latitude and longitude must not be null.
     */
    Observable<ResponseBody> findNearAllShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius);

    Observable<ResponseBody> findDeliverableShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius, int limit);

    Observable<ResponseBody> batchAddToCart(List<String> title);

    Observable<ResponseBody> getCartPage(int supportGroup, int imageUrl);

    Observable<ResponseBody> getCartItemDetail(int shopId, String shopType);

    Observable<ResponseBody> deleteCartAttribute(int uid, String subTitle, String subType);

    Observable<ResponseBody> removeCartShop(String imageUrl);


    Observable<ResponseBody> setCartSelected(int version, String supportGroup);

    Observable<ResponseBody> getOftenShops();

    Observable<ResponseBody> getShopInfo(String shopId);

    Observable<ResponseBody> queryActivityByShopId(String shopId);

    Observable<ResponseBody> refundVirtualOrder(String orderCode);

    Observable<ResponseBody> reserveAheadOrder(String orderCode);

    Observable<ResponseBody> exchangePoints(String marketingId, String shopId, String id);

    Observable<ResponseBody> getPromoOptions(int orderType, String shopId);

    Observable<ResponseBody> switchOrderType(int orderType, String shopId);

    Observable<ResponseBody> setCartItemCountWithDiscount(int orderType, String shopId, int discountAmountType);

    Observable<ResponseBody> getCartProducts(int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList);
}
