package com.elsazo.mxsa.network.mxbc;

import androidx.annotation.i0;

import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;

import io.reactivex.z;

import java.util.List;

import okhttp3.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Cart, checkout, voucher and order-creation calls. Parameter names here do not reliably describe
 * their content, so match arguments by position and declared type.
 */
public interface CartApi {
    z<ResponseBody> checkoutCart(String params);

    /**
     * encoded is passed through exactly as given; no encoding happens in this interface.
     */
    z<ResponseBody> submitCheckout(String shopId, String encoded);

    /**
     * shopId and sign are annotated non-null; version may be null.
     */
    z<ResponseBody> checkoutWithCoupon(@i0 String shopId, @i0 String sign, String version);

    z<ResponseBody> getCartItemStock(int version, String sign);

    z<ResponseBody> getGroupCartInfo();

    z<ResponseBody> getCartShopInfo(String shopId);

    z<ResponseBody> getCartDeliveryFee(String shopId);

    z<ResponseBody> getCartRecommend(String shopId);

    z<ResponseBody> getCartPromotion(String shopId);

    z<ResponseBody> getCartSummary();

    z<ResponseBody> getCartTip(String shopId);

    z<ResponseBody> getCartNotice(String resolve);

    z<ResponseBody> getCartWarning(String shopId);

    z<ResponseBody> getCartItems();

    z<ResponseBody> clearCart();

    z<ResponseBody> removeCartItem(String itemId);

    z<ResponseBody> selectCartItem(String params);

    z<ResponseBody> unselectCartItem(String orderId);

    /**
     * version and the non-null AddCartParam are both part of the request.
     */
    z<ResponseBody> addToCart(int version, @NotNull AddCartParam params);

    z<ResponseBody> updateCartItem(int version, String orderId);

    z<ResponseBody> setCartItemCount(int itemTitle, String categoryId, int key);

    z<ResponseBody> setCartItemSpec(int itemTitle, String itemId, int imageUrl, int quantity);

    z<ResponseBody> setCartItemNote(int itemTitle, String regionTitle, int itemId, String favourTaste);

    /**
     * The voucher list is the last parameter regardless of its name.
     */
    z<ResponseBody> submitCartOrder(int title, String itemId, int uid, String imageUrl, int type, List<SelectedVoucherList> itemId2);

    z<ResponseBody> getCartItemsByShop(String shopId);

    z<ResponseBody> createOrder(String supportGroup, int sign, String pics, int code, String regionId, int groupOrderId, List<SelectedVoucherList> title);

    /**
     * Ten parameters in a fixed order; the voucher and card lists are the last two.
     */
    z<ResponseBody> createPlusOrder(String title, int storeId, String picUrls, String checkNumber, List<PlusMarketingInfo.UploadPlusProduct> promotionId, int success, String rejectReason, int orderTotalAmount, List<SelectedVoucherList> spuCode, List<AvailableCardInfo> orderId);

    z<ResponseBody> createGroupOrder(String monthMsgAmount, int timeStr, String uidList, List<AddCartParam> deliveryTypes, int paymentAmount, String promotionTotalAmount, List<SelectedVoucherList> pointType);

    /**
     * Twelve parameters; the card list is the last one.
     */
    z<ResponseBody> createDeliveryOrder(String deliveryDuration, int productPrice, String boxFee, List<SelectedVoucherList> deliveryUserType, List<PlusMarketingInfo.UploadPlusProduct> deliveryFee, String deliveryPlatform, String deliveryId, String deliveryShopId, int deliveryAddress, int deliveryPlatformCode, String discountAmount, List<AvailableCardInfo> paySignss);

    z<ResponseBody> estimateDelivery(String version, String itemId, double lng, double quantity, String timeStr);

    z<ResponseBody> applyVoucher(String voucherName, String itemId, int quantity, String type);

    /**
     * sign and supportGroup must not be null.
     */
    z<ResponseBody> checkVoucher(@i0 String sign, @i0 String supportGroup, String version);

    z<ResponseBody> validateVoucher(@i0 String timeStr, @i0 String subTitle, String code, int supportGroup);

    z<ResponseBody> applyCoupon(@i0 String timeStr, @i0 String uid, String position, String description);

    /**
     * The string list is the last argument, after four single strings.
     */
    z<ResponseBody> applyCouponList(@i0 String crossType, @i0 String sign, String version, String supportGroup, List<String> timeStr);

    z<ResponseBody> queryCartStats(int uid, int supportGroup, int timeStr);

    z<ResponseBody> replaceCartItem(int itemTile, @NotNull AddCartParam subTitle);

    z<ResponseBody> removeCartItemById(int uid, String signId);

    z<ResponseBody> updateCartItemNote(int uid, String bizType, String useSubs);

    z<ResponseBody> updateCartItemQuantity(String title, int uidList);

    z<ResponseBody> setItemSku(String title, String uid, int itemId);

    /**
     * sign and nonce must not be null.
     */
    z<ResponseBody> previewPrice(@i0 String sign, @i0 String nonce, String tag);

    z<ResponseBody> previewPriceWithQty(@i0 String imageUrl, @i0 String regionTitle, String itemId, int itemSumId);

    z<ResponseBody> batchAddToCart(List<String> title);

    z<ResponseBody> getCartPage(int supportGroup, int imageUrl);

    z<ResponseBody> getCartItemDetail(int shopId, String shopType);

    z<ResponseBody> deleteCartAttribute(int uid, String subTitle, String subType);

    z<ResponseBody> removeCartShop(String imageUrl);

    z<ResponseBody> getCartDiscount(String sign, String type, String crossType);

    z<ResponseBody> setCartSelected(int version, String supportGroup);

    z<ResponseBody> getCartItemPrice(int itemId, String title);
}
