/*
 * Builds JSON request bodies for cart, settlement, order and shop-lookup endpoints and sends them
 * through the Retrofit interface nested at the end of the class. Most public methods fill a fresh
 * HashMap with fixed flags and caller arguments, pass it through prepareParams from BaseApi, call
 * the matching OrderApi method and return that Observable through wrap. The pricing, settlement,
 * marketing-list and submit paths also read state that other code leaves in the shared
 * CacheService found through ServiceLocator: a buy-now token and product list, a points type, a
 * last-selection type, a point deduction and a pack-bag flag. submitOrder removes the points type
 * after reading it, so a later submission no longer sees it. The GET endpoints take path or query
 * arguments and do not go through prepareParams.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.giftcard.model.AvailableCardInfo;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.param.AddCartParam;
import com.elsazo.mxsa.modules.order.pay.confirm.model.LastSelect;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointDeductItem;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.CartApi;
import com.elsazo.service.ServiceLocator;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Cart, settlement, order and shop lookup requests. Every call wraps an OrderApi observable with
 * wrap(). Most build a parameter map and pass it through prepareParams before sending.
 */
public class OrderApiImpl extends BaseApi implements CartApi {
    /**
     * Created once in the constructor. The request methods below all call through this one
     * instance, so swapping it changes where every request goes.
     */
    public OrderApi orderApi;

    /**
     * Asks the ApiClient singleton for an implementation of the nested OrderApi interface. That
     * interface's annotations then fix the HTTP verb and path of each call.
     */
    public OrderApiImpl() {
        orderApi = ApiClient.getInstance().createService(OrderApi.class);
    }

    @Override
    @Deprecated
    public Observable<ResponseBody> getCartRecommend(String shopId) {
        return null;
    }

    /**
     * The body starts empty, so the request carries only what prepareParams puts into it.
     */
    @Override
    public Observable<ResponseBody> getFavoriteShops() {
        return wrap(orderApi.getFavoriteShops(prepareParams(new HashMap<>())));
    }

    /**
     * Uses the same empty-body pattern as getFavoriteShops, posted to the findOften path instead.
     */
    @Override
    public Observable<ResponseBody> getOftenShops() {
        return wrap(orderApi.getOftenShops(prepareParams(new HashMap<>())));
    }

    /**
     * Fixed query on the order-list endpoint that getOrderList also uses. It asks for page 1 with
     * limit 10 and sets type 2, payStatus 1 and isRefund 0. It lists 1 and 2 under orderTypeList
     * and 1 and 4 under noOrderSourceList. No caller input reaches the body.
     */
    @Override
    public Observable<ResponseBody> getRecentPaidOrders() {
        Map<String, Object> params = new HashMap<>();
        params.put("type", 2);
        params.put("payStatus", 1);
        params.put("isRefund", 0);
        params.put("page", 1);
        params.put("limit", 10);
        List<Integer> orderTypeList = new ArrayList<>();
        orderTypeList.add(1);
        orderTypeList.add(2);
        params.put("orderTypeList", orderTypeList);
        List<Integer> noOrderSourceList = new ArrayList<>();
        noOrderSourceList.add(1);
        noOrderSourceList.add(4);
        params.put("noOrderSourceList", noOrderSourceList);
        return wrap(orderApi.getOrderList(prepareParams(params)));
    }

    /**
     * The three arguments go in as Integers, and no status or list filters are added, unlike
     * getRecentPaidOrders. Page and limit are not range-checked, so 0 or negative values are sent
     * as given.
     */
    @Override
    public Observable<ResponseBody> getOrderList(int orderType, int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("type", orderType);
        params.put("page", page);
        params.put("limit", limit);
        return wrap(orderApi.getOrderList(prepareParams(params)));
    }

    /**
     * A null or empty shopIds leaves the key out entirely. A non-empty list is sent as given, null
     * or empty entries included.
     */
    @Override
    public Observable<ResponseBody> querySchedule(List<String> shopIds) {
        Map<String, Object> params = new HashMap<>();
        if (shopIds != null && shopIds.size() > 0) {
            params.put("shopIds", shopIds);
        }
        return wrap(orderApi.querySchedule(prepareParams(params)));
    }

    /**
     * Builds the price-calculation body. orderType is sent as its decimal string, so 2 becomes
     * "2", while the two mode flags stay Integers. customerId comes from getCustomerId in BaseApi.
     * The consignee address and coupon code are attached only when non-empty, so null and "" both
     * leave the key out.
     */
    @Override
    public Observable<ResponseBody> calcPrice(String consignee, int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("useCouponMode", useCouponMode);
        if (!TextUtils.isEmpty(consignee)) {
            params.put("consigneeAddressId", consignee);
        }
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        }
        params.put("useProductVoucherMode", useProductVoucherMode);
        // Example: mode -1 with a non-null list sends useProductVoucherMode -1 and drops the list.
        // Mode 0 with a null list sends mode 0 and no list either.
        if (selectedVoucherList != null && useProductVoucherMode != -1) {
            params.put("selectedProductVoucherList", selectedVoucherList);
        }
        // The buy-now pair is added only when both trans_token and buy_now_products are cached; if
        // either is absent, neither field is sent. The cache must hold a List and a String under
        // these keys, or the casts throw ClassCastException.
        if (ServiceLocator.getService(CacheService.class).getCache("trans_token") != null && ServiceLocator.getService(CacheService.class).getCache("buy_now_products") != null) {
            List products = (List) ServiceLocator.getService(CacheService.class).getCache("buy_now_products");
            String token = (String) ServiceLocator.getService(CacheService.class).getCache("trans_token");

            params.put("products", products);
            params.put("transToken", token);
        }
        return wrap(orderApi.calcPrice(prepareParams(params)));
    }

    /**
     * Rebuilds the settlement from the arguments plus up to four cached values: pointType, the
     * buy-now pair, last_select_type and key_point_deduct. Each is added only when present, and
     * none is removed here, so repeated calls keep seeing the same values. Unlike calcPrice,
     * selectedProductVoucherList is always present: a null list becomes an empty one, and voucher
     * mode -1 does not suppress it.
     */
    @Override
    public Observable<ResponseBody> updateSettlement(String shopId, int orderType, String marketingId, String consignee, List<PlusMarketingInfo.UploadPlusProduct> plusProductList, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList, List<AvailableCardInfo> selectedGiftCards) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // pointType is copied into discountsType in whatever type the cache holds. submitOrder
        // instead unboxes it to an int and removes it afterwards.
        if (ServiceLocator.getService(CacheService.class).getCache("pointType") != null) {
            params.put("discountsType", ServiceLocator.getService(CacheService.class).getCache("pointType"));
        }
        // orderType goes in as a string here, while updateBuyNowSettlement posts an Integer to the
        // same endpoint.
        params.put("orderType", String.valueOf(orderType));
        if (!TextUtils.isEmpty(consignee)) {
            params.put("consigneeAddressId", consignee);
        }
        if (!TextUtils.isEmpty(marketingId)) {
            params.put("marketingId", marketingId);
        }
        params.put("useCouponMode", useCouponMode);
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        }
        params.put("useProductVoucherMode", useProductVoucherMode);
        if (selectedVoucherList == null) {
            params.put("selectedProductVoucherList", new ArrayList<>());
        } else {
            params.put("selectedProductVoucherList", selectedVoucherList);
        }
        // Same buy-now rule as in calcPrice: both trans_token and buy_now_products must be
        // cached, or neither field is sent.
        if (ServiceLocator.getService(CacheService.class).getCache("trans_token") != null && ServiceLocator.getService(CacheService.class).getCache("buy_now_products") != null) {
            List products = (List) ServiceLocator.getService(CacheService.class).getCache("buy_now_products");
            String token = (String) ServiceLocator.getService(CacheService.class).getCache("trans_token");

            params.put("products", products);
            params.put("transToken", token);
        }
        // The cached value must be an Integer, or the cast throws. It is wrapped in a LastSelect
        // and sent under lastSelect.
        if (ServiceLocator.getService(CacheService.class).getCache("last_select_type") != null) {
            params.put("lastSelect", new LastSelect((Integer) ServiceLocator.getService(CacheService.class).getCache("last_select_type")));
        }

        // The cached PointDeductItem is flattened into a two-key map of marketingId and pointUsed.
        // Only those two fields reach the body, whatever else the item carries.
        if (ServiceLocator.getService(CacheService.class).getCache("key_point_deduct") != null) {
            PointDeductItem deductItem = (PointDeductItem) ServiceLocator.getService(CacheService.class).getCache("key_point_deduct");
            Map<String, Object> deductMap = new HashMap<>();
            deductMap.put("marketingId", deductItem.marketingId);
            deductMap.put("pointUsed", deductItem.pointUsed);
            params.put("pointDeduct", deductMap);
        }

        // selectedGiftCards must be non-null, since size() is called on it. An empty list leaves
        // selectedGiftCardList out of the body.
        if (selectedGiftCards.size() > 0) {
            params.put("selectedGiftCardList", selectedGiftCards);
        }

        // When the plus list is null or empty, the else branch sends prepareParams's result as
        // usual and plusDiscountProductList is absent.
        if (plusProductList != null && plusProductList.size() > 0) {
            // Common params are built over the JSON form of the plus products, then the raw list is sent
            params.put("plusDiscountProductList", toJson(plusProductList));

            prepareParams(params);
            // Overwrites the JSON string with the list object. Moving this above the
            // prepareParams call changes what the common params are built over.
            params.put("plusDiscountProductList", plusProductList);
            // Sends params itself and ignores the value prepareParams returned, so this branch
            // carries whatever prepareParams left in this same map.
            return wrap(orderApi.updateSettlement(params));
        } else {
            return wrap(orderApi.updateSettlement(prepareParams(params)));
        }
    }

    /**
     * Posts to the same settlement endpoint as updateSettlement, but takes the buy-now products
     * from the caller and reads no cached state. orderType is sent as an Integer, not a string,
     * and useCouponMode is fixed at 0. The voucher list is attached only when non-empty, whatever
     * the voucher mode.
     */
    @Override
    public Observable<ResponseBody> updateBuyNowSettlement(String shopId, int orderType, String consignee, List<AddCartParam> products, int useProductVoucherMode, String marketingId, List<SelectedVoucherList> selectedVoucherList) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("orderType", orderType);
        if (!TextUtils.isEmpty(consignee)) {
            params.put("consigneeAddressId", consignee);
        }
        params.put("useCouponMode", 0);
        params.put("useProductVoucherMode", useProductVoucherMode);
        // products is added as passed, with no null or empty check.
        params.put("products", products);
        if (!TextUtils.isEmpty(marketingId)) {
            params.put("marketingId", marketingId);
        }
        if (selectedVoucherList != null && selectedVoucherList.size() > 0) {
            params.put("selectedProductVoucherList", selectedVoucherList);
        }
        return wrap(orderApi.updateSettlement(prepareParams(params)));
    }

    /**
     * Sends shopId and orderType as query parameters of a GET to the menu extInfo path, not as a
     * JSON body, so prepareParams is not involved.
     */
    @Override
    public Observable<ResponseBody> getMenuExtInfo(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("orderType", String.valueOf(orderType));

        return wrap(orderApi.getMenuExtInfo(shopId, orderType));
    }

    /**
     * Sends both shop ids with the string orderType. This method adds no customerId itself, unlike
     * clearCart and switchOrderType.
     */
    @Override
    public Observable<ResponseBody> switchShop(int orderType, String fromShopId, String toShopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("fromShopId", fromShopId);
        params.put("toShopId", toShopId);
        return wrap(orderApi.switchShop(prepareParams(params)));
    }

    /**
     * Copies ten named fields out of the AddCartParam, so any other field it holds is not sent.
     * customerId is taken from the param rather than from getCustomerId. Combo details are added
     * only for a non-empty list, and both mode flags are fixed at 0. The body matches
     * addProductToCart field for field; only the endpoint differs.
     */
    @Override
    public Observable<ResponseBody> updateCartProductQty(int orderType, @org.jetbrains.annotations.NotNull AddCartParam cartParam) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", cartParam.customerId);
        params.put("attributeIds", cartParam.attributeIds);
        params.put("cupId", cartParam.cupId);
        params.put("modifiedTime", cartParam.modifiedTime);
        params.put("productAmount", cartParam.productAmount);
        params.put("productCouponId", cartParam.productCouponId);
        params.put("productId", cartParam.productId);
        params.put("shopId", cartParam.shopId);
        params.put("specIds", cartParam.specIds);
        params.put("consigneeAddressId", cartParam.consigneeAddressId);

        List<AddCartParam> comboProductList = cartParam.comboProductDetail;
        if (comboProductList != null && comboProductList.size() > 0) {
            params.put("comboProductDetail", cartParam.comboProductDetail);
        }

        params.put("orderType", String.valueOf(orderType));

        params.put("useCouponMode", 0);
        params.put("useProductVoucherMode", 0);
        Map<String, Object> commonParams = prepareParams(params);
        return wrap(orderApi.updateCartProductQty(commonParams));
    }

    /**
     * customerId comes from getCustomerId, and orderType is sent in string form with the shop id.
     */
    @Override
    public Observable<ResponseBody> clearCart(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        return wrap(orderApi.clearCart(prepareParams(params)));
    }

    /**
     * Uses the same three fields as clearCart, posted to the v2 switchOrderType path.
     */
    @Override
    public Observable<ResponseBody> switchOrderType(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", getCustomerId());
        params.put("orderType", String.valueOf(orderType));
        params.put("shopId", shopId);
        return wrap(orderApi.switchOrderType(prepareParams(params)));
    }

    /**
     * The body is just shopId and the string orderType. getShopMenuInfo sends the same shape to
     * the menu info path.
     */
    @Override
    public Observable<ResponseBody> queryMarketingMenu(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("orderType", String.valueOf(orderType));
        return wrap(orderApi.queryMarketingMenu(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getShopMenuInfo(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("orderType", String.valueOf(orderType));
        return wrap(orderApi.getShopMenuInfo(prepareParams(params)));
    }

    /**
     * orderType is put as an Integer here. queryMarketingMenu and getShopMenuInfo send the string
     * form of the same argument.
     */
    @Override
    public Observable<ResponseBody> getPromoOptions(int orderType, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        params.put("orderType", orderType);
        return wrap(orderApi.getPromoOptions(prepareParams(params)));
    }

    /**
     * page and limit are sent as given, with no check for zero or negative values.
     */
    @Override
    public Observable<ResponseBody> getVirtualOrderList(int page, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        params.put("limit", limit);
        return wrap(orderApi.getVirtualOrderList(prepareParams(params)));
    }

    /**
     * The single-key body sends marketingId even when it is null or empty.
     */
    @Override
    public Observable<ResponseBody> receiveActivity(String marketingId) {
        Map<String, Object> params = new HashMap<>();
        params.put("marketingId", marketingId);

        return wrap(orderApi.receiveActivity(prepareParams(params)));
    }

    /**
     * Uses the same single shopId body as addFavoriteShop, posted to the cancelFavorite path.
     */
    @Override
    public Observable<ResponseBody> cancelFavorite(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);

        return wrap(orderApi.cancelFavorite(prepareParams(params)));
    }

    /**
     * Calls the interface method getActivityByShopId, which posts to the queryActivityByShopId
     * path.
     */
    @Override
    public Observable<ResponseBody> queryActivityByShopId(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        return wrap(orderApi.getActivityByShopId(prepareParams(params)));
    }

    /**
     * All three ids are sent as given, including null values.
     */
    @Override
    public Observable<ResponseBody> exchangePoints(String marketingId, String shopId, String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("marketingId", marketingId);
        params.put("shopId", shopId);
        params.put("id", id);
        return wrap(orderApi.exchangePoints(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getPayGiftInfo(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        return wrap(orderApi.getPayGiftInfo(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> addFavoriteShop(String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        return wrap(orderApi.addFavoriteShop(prepareParams(params)));
    }

    /**
     * shopId fills the {shopId} path segment of a GET, so there is no body and no prepareParams.
     */
    @Override
    public Observable<ResponseBody> getShopInfo(String shopId) {
        return wrap(orderApi.getShopInfo(shopId));
    }

    /**
     * Sends only orderCode. reorderOneMoreAtShop posts to the same endpoint and also adds the
     * shop, orderType and, for orderType 2, an address.
     */
    @Override
    public Observable<ResponseBody> reorderOneMore(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        return wrap(orderApi.reorderOneMore(prepareParams(params)));
    }

    /**
     * shopId travels as a query parameter of a GET rather than in a body.
     */
    @Override
    public Observable<ResponseBody> recommendProducts(String shopId) {
        return wrap(orderApi.recommendProducts(shopId));
    }

    /**
     * orderCode is the only field. refundVirtualOrder and reserveAheadOrder use the same shape on
     * their own paths.
     */
    @Override
    public Observable<ResponseBody> cancelOrder(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        return wrap(orderApi.cancelOrder(prepareParams(params)));
    }

    /**
     * orderCode fills the single path segment of the GET.
     */
    @Override
    public Observable<ResponseBody> getCustomerOrderInfo(String orderCode) {
        return wrap(orderApi.getCustomerOrderInfo(orderCode));
    }

    @Override
    public Observable<ResponseBody> refundVirtualOrder(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        return wrap(orderApi.refundVirtualOrder(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> reserveAheadOrder(String orderCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        return wrap(orderApi.reserveAheadOrder(prepareParams(params)));
    }

    /**
     * Carries the same buy-now pair rule as calcPrice, but sends no coupon, voucher or customer
     * fields of its own.
     */
    @Override
    public Observable<ResponseBody> getSettlementMarketingList(String shopId, int orderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("shopId", shopId);

        if (ServiceLocator.getService(CacheService.class).getCache("trans_token") != null && ServiceLocator.getService(CacheService.class).getCache("buy_now_products") != null) {
            List products = (List) ServiceLocator.getService(CacheService.class).getCache("buy_now_products");
            String token = (String) ServiceLocator.getService(CacheService.class).getCache("trans_token");

            params.put("products", products);
            params.put("transToken", token);
        }
        return wrap(orderApi.getSettlementMarketingList(prepareParams(params)));
    }

    /**
     * orderType is hard-coded to the Integer 2, and supportProductVoucher is true.
     * consigneeAddressId is sent without an emptiness check, so null or "" go through as passed.
     * Both mode flags are fixed at 0, and discountsType is sent as given.
     */
    @Override
    public Observable<ResponseBody> listTakeoutCartProducts(String consignee, String shopId, int discountsType) {
        Map<String, Object> params = new HashMap<>();
        params.put("supportProductVoucher", true);
        params.put("orderType", 2);
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("consigneeAddressId", consignee);
        params.put("discountsType", discountsType);
        params.put("useCouponMode", 0);
        params.put("useProductVoucherMode", 0);
        return wrap(orderApi.listCartProducts(prepareParams(params)));
    }

    /**
     * Posts orderType in string form, customerId and shopId with both modes fixed at 0 to the same
     * listCartProducts endpoint the three other list variants use.
     */
    @Override
    public Observable<ResponseBody> listCartProducts(int orderType, String shopId, int selectStatus, int discountsType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("useCouponMode", 0);
        params.put("useProductVoucherMode", 0);
        return wrap(orderApi.listCartProducts(prepareParams(params)));
    }

    /**
     * The coupon code is attached only when non-empty. Both mode flags come from the caller, so -1
     * can be sent for either.
     */
    @Override
    public Observable<ResponseBody> listCartProductsWithVouchers(int orderType, String shopId, int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVoucherList) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("useCouponMode", useCouponMode);
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        }
        params.put("useProductVoucherMode", useProductVoucherMode);
        // Same rule as calcPrice: mode -1 or a null list means no selectedProductVoucherList is
        // sent.
        if (selectedVoucherList != null && useProductVoucherMode != -1) {
            params.put("selectedProductVoucherList", selectedVoucherList);
        }
        return wrap(orderApi.listCartProducts(prepareParams(params)));
    }

    /**
     * discountsType itself is always sent, whatever its value. Example: 3 produces a body of
     * orderType, customerId, shopId and discountsType only.
     */
    @Override
    public Observable<ResponseBody> listCartProductsWithDiscountType(int orderType, String shopId, int discountsType) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("discountsType", discountsType);
        // discountsType selects the coupon modes. 1 sends 0/0 and 2 sends -1/-1. Any other
        // value sends neither mode key, leaving the server's default in force.
        if (discountsType == 1) {
            params.put("useCouponMode", 0);
            params.put("useProductVoucherMode", 0);
        } else if (discountsType == 2) {
            params.put("useCouponMode", -1);
            params.put("useProductVoucherMode", -1);
        }
        return wrap(orderApi.listCartProducts(prepareParams(params)));
    }

    /**
     * couponCode is put without an emptiness check, unlike listCartProductsWithVouchers. No
     * useProductVoucherMode key is sent.
     */
    @Override
    public Observable<ResponseBody> listCartProductsWithCoupon(int orderType, String shopId, int useCouponMode, String couponCode) {
        Map<String, Object> params = new HashMap<>();
        params.put("useCouponMode", useCouponMode);
        params.put("orderType", String.valueOf(orderType));
        params.put("customerId", getCustomerId());
        params.put("shopId", shopId);
        params.put("couponCode", couponCode);
        return wrap(orderApi.listCartProducts(prepareParams(params)));
    }

    /**
     * takeType goes in as the Integer 1, while appType and orderChannel are the string "1".
     * orderType is also sent as a string.
     */
    @Override
    public Observable<ResponseBody> saveVirtualOrder(int orderType, String shopId, String productId) {
        Map<String, Object> params = new HashMap<>();
        params.put("takeType", 1);
        params.put("appType", "1");
        params.put("orderChannel", "1");
        params.put("orderType", String.valueOf(orderType));
        params.put("shopId", shopId);
        params.put("productId", productId);

        return wrap(orderApi.saveVirtualOrder(prepareParams(params)));
    }

    /**
     * Assembles the final order. couponCode is always present, as "" when the argument is null or
     * empty. selectedGiftCards must be non-null. The captcha parameter and marketingId are
     * attached only when non-empty. From the cache it reads pointType, removing it afterwards,
     * plus the buy-now pair, the pack-bag flag and the point deduction, none of which it removes.
     */
    @Override
    public Observable<ResponseBody> submitOrder(String shopId, int orderType, String couponCode, List<SelectedVoucherList> selectedVoucherList, List<PlusMarketingInfo.UploadPlusProduct> plusProductList, String remark, String takeTime, String marketingId, int tableware, int packBagEnabled, String captchaVerifyParam, List<AvailableCardInfo> selectedGiftCards) {
        Map<String, Object> params = new HashMap<>();
        params.put("appType", "1");
        params.put("orderChannel", "1");
        params.put("orderType", String.valueOf(orderType));
        params.put("shopId", shopId);
        if (!TextUtils.isEmpty(couponCode)) {
            params.put("couponCode", couponCode);
        } else {
            params.put("couponCode", "");
        }
        // selectedVoucherList must be non-null. An empty list leaves selectedProductVoucherList
        // out of the order.
        if (selectedVoucherList.size() > 0) {
            params.put("selectedProductVoucherList", selectedVoucherList);
        }
        params.put("remark", remark);
        // Example: a null or "" takeTime gives takeType 1, and takeTime is still put with that
        // null or "" value. Any non-empty takeTime gives takeType 2.
        params.put("takeType", TextUtils.isEmpty(takeTime) ? 1 : 2);
        params.put("takeTime", takeTime);
        // tableware is sent only for orderType 2 and is ignored for every other order type.
        if (orderType == 2) {
            params.put("tableware", tableware);
        }

        // The cached pointType must be an Integer, or the cast throws. It is read before clearKey
        // runs, so this submission carries it and any later call sees no pointType until it is
        // cached again.
        if (ServiceLocator.getService(CacheService.class).getCache("pointType") != null) {
            params.put("discountsType", ((Integer) ServiceLocator.getService(CacheService.class).getCache("pointType")).intValue());
            ServiceLocator.getService(CacheService.class).clearKey("pointType");
        }

        if (ServiceLocator.getService(CacheService.class).getCache("trans_token") != null && ServiceLocator.getService(CacheService.class).getCache("buy_now_products") != null) {
            List products = (List) ServiceLocator.getService(CacheService.class).getCache("buy_now_products");
            String token = (String) ServiceLocator.getService(CacheService.class).getCache("trans_token");

            params.put("products", products);
            params.put("transToken", token);
        }

        // orderExt with noBag is attached only for orderType 1 with packBagEnabled 1. For any other
        // combination the key is absent.
        if (orderType == 1 && packBagEnabled == 1) {
            Map<String, Object> extMap = new HashMap<>();
            // getCacheWithDefault falls back to false, so noBag is 1 only when key_pack_bag is
            // cached as true. Absent or false gives 0.
            extMap.put("noBag", ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_pack_bag", false) ? 1 : 0);
            params.put("orderExtVo", extMap);
        }

        // This is the same two-field flattening as in updateSettlement. Unlike pointType,
        // key_point_deduct stays in the cache after submission.
        if (ServiceLocator.getService(CacheService.class).getCache("key_point_deduct") != null) {
            PointDeductItem deductItem = (PointDeductItem) ServiceLocator.getService(CacheService.class).getCache("key_point_deduct");
            Map<String, Object> deductMap = new HashMap<>();
            deductMap.put("marketingId", deductItem.marketingId);
            deductMap.put("pointUsed", deductItem.pointUsed);
            params.put("pointDeduct", deductMap);
        }

        if (!TextUtils.isEmpty(captchaVerifyParam)) {
            params.put("captchaVerifyParam", captchaVerifyParam);
        }

        if (!TextUtils.isEmpty(marketingId)) {
            params.put("marketingId", marketingId);
        }

        if (selectedGiftCards.size() > 0) {
            params.put("selectedGiftCardList", selectedGiftCards);
        }

        if (plusProductList != null && plusProductList.size() > 0) {
            // Common params are built over the JSON form of the plus products, then the raw list is sent
            params.put("plusDiscountProductList", toJson(plusProductList));

            prepareParams(params);
            params.put("plusDiscountProductList", plusProductList);
            // As in updateSettlement, params itself is sent and the value prepareParams returned
            // is ignored.
            return wrap(orderApi.submitOrder(params));
        } else {
            return wrap(orderApi.submitOrder(prepareParams(params)));
        }
    }

    /**
     * Example: orderType 1 with an address id drops the address, and orderType 2 with "" drops it
     * too. Only orderType 2 with a non-empty id sends it. orderType goes in as an Integer.
     */
    @Override
    public Observable<ResponseBody> reorderOneMoreAtShop(String orderCode, String shopId, int orderType, String consigneeAddressId) {
        Map<String, Object> params = new HashMap<>();
        params.put("orderCode", orderCode);
        params.put("shopId", shopId);
        params.put("orderType", orderType);
        if (orderType == 2 && !TextUtils.isEmpty(consigneeAddressId)) {
            params.put("consigneeAddressId", consigneeAddressId);
        }

        return wrap(orderApi.reorderOneMore(prepareParams(params)));
    }

    /**
     * StringUtils.defaultIfEmpty is given "10" as the fallback for serviceRadius, and distance is
     * sent as that String. page is fixed at 1, and limit is the caller's value.
     */
    @Override
    public Observable<ResponseBody> findNearShops(@NonNull String latitude, @NonNull String longitude,
                                 String serviceRadius, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        params.put("page", 1);
        params.put("limit", limit);
        return wrap(orderApi.findNearShops(prepareParams(params)));
    }

    /**
     * Sends location and distance only, with no page or limit. It posts to the v3 findRecommend
     * path, while findRecommendShops uses v4.
     */
    @Override
    public Observable<ResponseBody> findNearbyRecommendShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        return wrap(orderApi.findNearbyRecommendShops(prepareParams(params)));
    }

    /**
     * page is fixed at 1, but no limit key is sent, unlike findNearShops.
     */
    @Override
    public Observable<ResponseBody> findNearAllShops(@NonNull String latitude, @NonNull String longitude, String serviceRadius) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        params.put("page", 1);
        return wrap(orderApi.findNearAllShops(prepareParams(params)));
    }

    /**
     * Sends location without distance, posting to the v4 findRecommend path.
     */
    @Override
    public Observable<ResponseBody> findRecommendShops(@NonNull String latitude, @NonNull String longitude, String shopId) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // shopId is added only when it is non-empty. Otherwise the request carries
        // location alone.
        if (!TextUtils.isEmpty(shopId)) {
            params.put("shopId", shopId);
        }
        return wrap(orderApi.findRecommendShops(prepareParams(params)));
    }

    /**
     * Both ids are query parameters of a GET, so no body is built.
     */
    @Override
    public Observable<ResponseBody> getExchangeInfo(String marketingId, String shopId) {
        return wrap(orderApi.getExchangeInfo(marketingId, shopId));
    }

    /**
     * Uses the same body shape as findNearShops, posted to the v4 findDeliverable path.
     */
    @Override
    public Observable<ResponseBody> findDeliverableShops(@NonNull String latitude, @NonNull String longitude,
                                     String serviceRadius, int limit) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        // distance defaults to "10". limit is sent with page fixed at 1.
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        params.put("page", 1);
        params.put("limit", limit);
        return wrap(orderApi.findDeliverableShops(prepareParams(params)));
    }

    /**
     * couponRuleId is sent as given, including null.
     */
    @Override
    public Observable<ResponseBody> findNearWithCoupon(@NonNull String latitude, @NonNull String longitude,
                             String serviceRadius, String couponRuleId) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        params.put("couponRuleId", couponRuleId);
        return wrap(orderApi.findNearWithCoupon(prepareParams(params)));
    }

    /**
     * isDynamicShop is 1, and shopIds is sent, only when the list is non-null, non-empty and its
     * first entry is non-empty. Example: ["", "A"] yields isDynamicShop 0 and no shopIds, even
     * though a later entry is filled.
     */
    @Override
    public Observable<ResponseBody> getDeliverableShopsWithCoupon(@NonNull String latitude, @NonNull String longitude,
                                 String serviceRadius, String couponRuleId, List<String> shopIds) {
        Map<String, Object> params = new HashMap<>();
        params.put("latitude", latitude);
        params.put("longitude", longitude);
        params.put("distance", StringUtils.defaultIfEmpty(serviceRadius, "10"));
        params.put("couponRuleId", couponRuleId);
        if (shopIds != null && shopIds.size() > 0 && !TextUtils.isEmpty(shopIds.get(0))) {
            params.put("isDynamicShop", 1);
            params.put("shopIds", shopIds);
        } else {
            params.put("isDynamicShop", 0);
        }
        return wrap(orderApi.getDeliverableShopsWithCoupon(prepareParams(params)));
    }

    /**
     * A GET with no arguments, so no body and no prepareParams.
     */
    @Override
    public Observable<ResponseBody> getGroupCartInfo() {
        return wrap(orderApi.getGroupCartInfo());
    }

    /**
     * Serializes with fastjson's JSON.toJSONString. The settlement and submit paths use it to put
     * the plus product list into the map as a JSON string before prepareParams runs.
     */
    @Override
    public String toJson(Object object) {
        return JSON.toJSONString(object);
    }

    /**
     * Builds the same ten-field body as updateCartProductQty, with the same combo and mode rules,
     * but posts to the addProduct path.
     */
    @Override
    public Observable<ResponseBody> addProductToCart(int orderType, @org.jetbrains.annotations.NotNull AddCartParam addProductToCartParam) {
        Map<String, Object> params = new HashMap<>();
        params.put("customerId", addProductToCartParam.customerId);
        params.put("attributeIds", addProductToCartParam.attributeIds);
        params.put("cupId", addProductToCartParam.cupId);
        params.put("modifiedTime", addProductToCartParam.modifiedTime);
        params.put("productAmount", addProductToCartParam.productAmount);
        params.put("productCouponId", addProductToCartParam.productCouponId);
        params.put("productId", addProductToCartParam.productId);
        params.put("shopId", addProductToCartParam.shopId);
        params.put("specIds", addProductToCartParam.specIds);
        params.put("consigneeAddressId", addProductToCartParam.consigneeAddressId);

        List<AddCartParam> comboProductList = addProductToCartParam.comboProductDetail;
        if (comboProductList != null && comboProductList.size() > 0) {
            params.put("comboProductDetail", addProductToCartParam.comboProductDetail);
        }

        params.put("orderType", String.valueOf(orderType));

        params.put("useCouponMode", 0);
        params.put("useProductVoucherMode", 0);

        Map<String, Object> commonParams = prepareParams(params);

        return wrap(orderApi.addProductToCart(commonParams));
    }

    /**
     * Unlike the other shop searches, longitude and latitude are put as doubles, not strings.
     * orderType arrives as a String and is sent unchanged.
     */
    @Override
    public Observable<ResponseBody> findCanSellNearShopList(String productId, String shopId, double longitude, double latitude, String orderType) {
        Map<String, Object> params = new HashMap<>();
        params.put("productId", productId);
        params.put("shopId", shopId);
        params.put("longitude", longitude);
        params.put("latitude", latitude);
        params.put("orderType", orderType);

        return wrap(orderApi.findCanSellNearShopList(prepareParams(params)));
    }

    public static interface OrderApi {
        @POST("/api/v3/shopinfo/findFavorite")
        Observable<ResponseBody> getFavoriteShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shopinfo/findOften")
        Observable<ResponseBody> getOftenShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v4/shopinfo/findRecommend")
        Observable<ResponseBody> findRecommendShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        /**
         * Shared by getRecentPaidOrders and getOrderList, which differ only in the filters they
         * put in the body.
         */
        @POST("/api/v2/order/cust/list")
        Observable<ResponseBody> getOrderList(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shopinfo/favorite")
        Observable<ResponseBody> addFavoriteShop(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shop/marketing/order/paygift/info")
        Observable<ResponseBody> getPayGiftInfo(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/v3/shoppingCart/getDeliveryFee")
        Observable<ResponseBody> getDeliveryFee(
                @retrofit2.http.Body Map<String, Object> map
        );

        @Deprecated
        @retrofit2.http.GET("/api/v2/shop/menu/get/{shopId}")
        Observable<ResponseBody> getShopMenuLegacy(
                @retrofit2.http.Path("shopId") String shopId
        );

        @retrofit2.http.GET("/api/v2/shopinfo/get/{shopId}")
        Observable<ResponseBody> getShopInfo(
                @retrofit2.http.Path("shopId") String shopId
        );

        @POST("/api/v2/shop/menu/info")
        Observable<ResponseBody> getShopMenuInfo(
                @retrofit2.http.Body Map<String, Object> map
        );

        @retrofit2.http.GET("/api/v2/shop/product/recommendProducts")
        Observable<ResponseBody> recommendProducts(
                @Query("shopId") String shopId
        );

        /**
         * submitOrder posts its assembled body here, either prepareParams's result or the mutated
         * map in the plus-product branch.
         */
        @POST("/api/v2/order/save")
        Observable<ResponseBody> submitOrder(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v1/marketingMenu/query")
        Observable<ResponseBody> queryMarketingMenu(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shopinfo/findNear")
        Observable<ResponseBody> findNearShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shopinfo/findNearWithCoupon")
        Observable<ResponseBody> findNearWithCoupon(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shopinfo/findDeliverableWithCoupon")
        Observable<ResponseBody> getDeliverableShopsWithCoupon(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shopinfo/findNearAll")
        Observable<ResponseBody> findNearAllShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        /**
         * Shared by reorderOneMore and reorderOneMoreAtShop.
         */
        @POST("/api/v3/shoppingCart/order/onemore")
        Observable<ResponseBody> reorderOneMore(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v1/accumulatePoint/queryActivityByShopId")
        Observable<ResponseBody> getActivityByShopId(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v1/accumulatePoint/exchange")
        Observable<ResponseBody> exchangePoints(
                @retrofit2.http.Body Map<String, Object> map
        );

        @retrofit2.http.GET("/api/v1/accumulatePoint/exchange/info")
        Observable<ResponseBody> getExchangeInfo(
                @Query("marketingId") String marketingId,
                @Query("shopId") String shopId
        );

        /**
         * Shared by updateSettlement and updateBuyNowSettlement, which send orderType in different
         * types.
         */
        @POST("/api/v3/shoppingCart/settlement/update")
        Observable<ResponseBody> updateSettlement(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/calcprice")
        Observable<ResponseBody> calcPrice(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/settlement/marketing/list")
        Observable<ResponseBody> getSettlementMarketingList(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shopinfo/findRecommend")
        Observable<ResponseBody> findNearbyRecommendShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/addProduct")
        Observable<ResponseBody> addProductToCart(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/updateProductQty")
        Observable<ResponseBody> updateCartProductQty(
                @retrofit2.http.Body Map<String, Object> map
        );

        /**
         * Four cart-listing variants post here, each with its own choice of mode flags and extra
         * keys.
         */
        @POST("/api/v3/shoppingCart/listCartProducts")
        Observable<ResponseBody> listCartProducts(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/promoOptions")
        Observable<ResponseBody> getPromoOptions(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/switch-shop")
        Observable<ResponseBody> switchShop(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v1/accumulatePoint/receiveActivity")
        Observable<ResponseBody> receiveActivity(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/order/cancel")
        Observable<ResponseBody> cancelOrder(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shopinfo/cancelFavorite")
        Observable<ResponseBody> cancelFavorite(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/order/virtual/list")
        Observable<ResponseBody> getVirtualOrderList(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/order/rezAhead")
        Observable<ResponseBody> reserveAheadOrder(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/shoppingCart/switchOrderType")
        Observable<ResponseBody> switchOrderType(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v4/shopinfo/findDeliverable")
        Observable<ResponseBody> findDeliverableShops(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/order/virtual/save")
        Observable<ResponseBody> saveVirtualOrder(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v2/order/virtual/refund")
        Observable<ResponseBody> refundVirtualOrder(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v3/shoppingCart/clearCart")
        Observable<ResponseBody> clearCart(
                @retrofit2.http.Body Map<String, Object> map
        );

        @retrofit2.http.GET("/api/v1/groupcart/info")
        Observable<ResponseBody> getGroupCartInfo();

        @retrofit2.http.GET("/api/v2/order/cust/info/{orderCode}")
        Observable<ResponseBody> getCustomerOrderInfo(
                @retrofit2.http.Path("orderCode") String shopId
        );

        @POST("/api/v1/accumulatePoint/querySchedule")
        Observable<ResponseBody> querySchedule(
                @retrofit2.http.Body Map<String, Object> map
        );

        @POST("/api/v4/shopinfo/findCanSellNearShopList")
        Observable<ResponseBody> findCanSellNearShopList(
                @retrofit2.http.Body Map<String, Object> map
        );

        /**
         * orderType is declared as an int query parameter, so the caller's integer is written into
         * the URL as given.
         */
        @retrofit2.http.GET("/api/v2/shop/menu/extInfo")
        Observable<ResponseBody> getMenuExtInfo(
                @Query("shopId") String shopId,
                @Query("orderType") int orderType
        );
    }
}
