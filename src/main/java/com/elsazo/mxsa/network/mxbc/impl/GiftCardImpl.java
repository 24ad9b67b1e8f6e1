/*
 * Wraps the gift-card service: card lists and card info, purchase templates and menu, orders and
 * refunds, activation, exchanges, and batch giving and cancelling. Each method first asks the
 * Robust PatchProxy for a patched result and returns it when isSupported; otherwise it builds its
 * request and passes the GiftCardApi observable through wrap. Requests made here take one of two
 * shapes. POST calls put their arguments in a new HashMap, run it through prepareParams and send
 * the returned map as the body. GET calls pass their arguments straight to @Query parameters, or
 * send none, with no prepareParams step. Apart from the api service set in the constructor and the
 * static redirect, the class keeps no state.
 */
package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.OrderApi;

import io.reactivex.Observable;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * Implements OrderApi over the gift-card endpoints; each method is named after the GiftCardApi
 * call it makes.
 */
public class GiftCardImpl extends BaseApi implements OrderApi {
    /**
     * Static, so whatever redirect is installed applies to all instances; each PatchProxy.proxy
     * call below passes it along with this, the boxed arguments and their declared types.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Created once per instance in the constructor; every method calls through it, and nothing
     * else reads or replaces it here.
     */
    public GiftCardApi api;

    public GiftCardImpl() {
        this.api = ApiClient.getInstance().createService(GiftCardApi.class);
    }

    @Override
    public Observable<ResponseBody> getMyCardList() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Takes no arguments, so this GET carries neither a query parameter nor a body built in
        // this class.
        return wrap(api.getMyCardList());
    }

    @Override
    public Observable<ResponseBody> activateExchange(String cardAuthCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardAuthCode}, this, changeQuickRedirect, false, 6236,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // The auth code goes in a POST body here, while getTemplateByCardAuthCode sends the same
        // kind of value as a query parameter.
        Map<String, Object> params = new HashMap<>();
        params.put("cardAuthCode", cardAuthCode);
        return wrap(api.activateExchange(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> payGiftOrder(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 6246,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        // The map returned by prepareParams becomes the body; orderId is put as given, null
        // included.
        return wrap(api.payGiftOrder(prepareParams(map)));
    }

    @Override
    public Observable<ResponseBody> getGiveRecords(String queryType, int page, int limit) {
        // page and limit are boxed with new Integer only to fit the Object array PatchProxy takes,
        // while the int.class entries describe the declared parameter types.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{queryType, new Integer(page), new Integer(limit)}, this,
                changeQuickRedirect, false, 6240, new Class[]{String.class, int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("queryType", queryType);
        // Autoboxed to Integer, so the body map holds Integer values, not String ones, for page
        // and limit.
        params.put("page", page);
        params.put("limit", limit);
        return wrap(api.getGiveRecords(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getOrderCardList(String orderId, String customerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, customerId}, this, changeQuickRedirect, false,
                6244, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Both ids go as query parameters.
        return wrap(api.getOrderCardList(orderId, customerId));
    }

    @Override
    public Observable<ResponseBody> getTemplateInfo(String templateId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{templateId}, this, changeQuickRedirect, false, 6231,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // templateId becomes the templateId query parameter; Retrofit drops it from the URL when
        // it is null.
        return wrap(api.getTemplateInfo(templateId));
    }

    @Override
    public Observable<ResponseBody> queryOrders(int limit, int page) {
        // The argument order is limit then page, the reverse of getGiveRecords, where page comes
        // before limit; swapping the two at a call site would change the page size requested.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(limit), new Integer(page)}, this,
                changeQuickRedirect, false, 6234, new Class[]{int.class, int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("limit", limit);
        params.put("page", page);
        return wrap(api.queryOrders(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> applyRefund(String cardNo, String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo, orderId}, this, changeQuickRedirect, false,
                6245, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The single cardNo argument becomes a one-element cardNoList for the refund request.
        List<String> cards = new ArrayList<>();
        // A null cardNo still adds one element, so the refund body then holds a one-element list
        // containing null rather than an empty list.
        cards.add(cardNo);
        params.put("cardNoList", cards);
        params.put("orderId", orderId);
        return wrap(api.applyRefund(prepareParams(params)));

    }

    @Override
    public Observable<ResponseBody> listAvailableCards(String shopId, String orderType) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{shopId, orderType}, this, changeQuickRedirect, false,
                6232, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("shopId", shopId);
        // orderType is a String here and is sent as given, unlike the int orderType that AdImpl
        // turns into text.
        params.put("orderType", orderType);
        return wrap(api.listAvailableCards(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> activateCard(String cardNo, String cardBalance) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo, cardBalance}, this, changeQuickRedirect, false,
                6238, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        // cardBalance keeps the caller's String exactly; no parsing or formatting of the amount
        // happens in this method.
        params.put("cardBalance", cardBalance);
        return wrap(api.activateCard(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getTemplateByCardAuthCode(String cardAuthCode) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardAuthCode}, this, changeQuickRedirect, false, 6237,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Sent as the cardAuthCode query parameter of a GET, with no prepareParams step and no
        // body.
        return wrap(api.getTemplateByCardAuthCode(cardAuthCode));
    }

    @Override
    public Observable<ResponseBody> getPurchaseMenu() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Takes no input; the menu request has neither query parameters nor a body built here.
        return wrap(api.getPurchaseMenu());
    }

    @Override
    public Observable<ResponseBody> getCardInfo(String cardNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo}, this, changeQuickRedirect, false, 6239,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // cardNo becomes the cardNo query parameter; a null value makes Retrofit leave it out of
        // the URL.
        return wrap(api.getCardInfo(cardNo));
    }

    @Override
    public Observable<ResponseBody> getSummary() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        return wrap(api.getSummary());
    }

    @Override
    public Observable<ResponseBody> getGiveDetail(String batchRecordId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{batchRecordId}, this, changeQuickRedirect, false, 6242,
                new Class[]{String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The same batchRecordId key that cancelBatchGive sends, here as the only caller-supplied
        // field of a POST body.
        params.put("batchRecordId", batchRecordId);
        return wrap(api.getGiveDetail(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> cancelBatchGive(String batchRecordId, List<String> cardNoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{batchRecordId, cardNoList}, this, changeQuickRedirect,
                false, 6249, new Class[]{String.class, List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("batchRecordId", batchRecordId);
        // The caller's list is put into the map as given; an empty list yields an empty
        // cardNoList.
        params.put("cardNoList", cardNoList);
        return wrap(api.cancelBatchGive(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getOrderDetail(String orderId, String customerId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, customerId}, this, changeQuickRedirect, false,
                6235, new Class[]{String.class, String.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // Sends the same two query parameters as getOrderCardList, on the order detail endpoint
        // instead.
        return wrap(api.getOrderDetail(orderId, customerId));
    }

    @Override
    public Observable<ResponseBody> listExchanges(int page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false,
                6241, new Class[]{int.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // Only page is sent; unlike queryOrders and getGiveRecords, no limit key is put in this
        // body.
        params.put("page", page);
        return wrap(api.listExchanges(prepareParams(params)));
    }

    @Override
    public Observable<ResponseBody> getUnactivatedCards() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6247, new Class[0],
                Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        // No arguments; a plain GET on the unactivated-card list, with nothing added by
        // prepareParams.
        return wrap(api.getUnactivatedCards());
    }

    @Override
    public Observable<ResponseBody> batchGiveCards(List<String> cardNoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNoList}, this, changeQuickRedirect, false, 6248,
                new Class[]{List.class}, Observable.class);
        if (result.isSupported) {
            return (Observable) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardNoList", cardNoList);
        // giveType is always the string "1" for this call, so only the card list varies between
        // requests.
        params.put("giveType", "1");
        return wrap(api.batchGiveCards(prepareParams(params)));
    }

    public interface GiftCardApi {

        @POST("/api/v1/giftcard/order/create")
        Observable<ResponseBody> createOrder(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/order/payGift")
        Observable<ResponseBody> payGiftOrder(@Body Map<String, Object> params);

        /**
         * Both ids are sent as query parameters; Retrofit omits from the URL either one whose
         * value is null.
         */
        @GET("/api/v1/giftcard/order/detail")
        Observable<ResponseBody> getOrderDetail(@Query("orderId") String orderId, @Query("customerId") String customerId);

        @GET("/api/v1/giftcard/order/cardlist")
        Observable<ResponseBody> getOrderCardList(@Query("orderId") String orderId, @Query("customerId") String customerId);


        @POST("/api/v1/giftcard/order/query")
        Observable<ResponseBody> queryOrders(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/give/getgiverecords")
        Observable<ResponseBody> getGiveRecords(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/refund/apply")
        Observable<ResponseBody> applyRefund(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/give/detail")
        Observable<ResponseBody> getGiveDetail(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/give/batchcancel")
        Observable<ResponseBody> cancelBatchGive(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/give/batchgive")
        Observable<ResponseBody> batchGiveCards(@Body Map<String, Object> params);


        @POST("/api/v1/giftcard/exchange/activate")
        Observable<ResponseBody> activateExchange(@Body Map<String, Object> params);

        /**
         * The same kind of auth code that activateExchange posts in a body goes into the URL here.
         */
        @GET("/api/v1/giftcard/exchange/getTemplateByCardAuthCode")
        Observable<ResponseBody> getTemplateByCardAuthCode(@Query("cardAuthCode") String cardAuthCode);

        @POST("/api/v1/giftcard/exchange/list")
        Observable<ResponseBody> listExchanges(@Body Map<String, Object> params);

        @GET("/api/v1/giftcard/purchase/menu")
        Observable<ResponseBody> getPurchaseMenu();

        @POST("/api/v1/giftcard/available/list")
        Observable<ResponseBody> listAvailableCards(@Body Map<String, Object> params);

        @POST("/api/v1/giftcard/activate")
        Observable<ResponseBody> activateCard(@Body Map<String, Object> params);

        @GET("/api/v1/giftcard/info")
        Observable<ResponseBody> getCardInfo(@Query("cardNo") String cardNo);

        @GET("/api/v1/giftcard/purchase/template/info")
        Observable<ResponseBody> getTemplateInfo(@Query("templateId") String templateId);

        @GET("/api/v1/giftcard/my_card/list")
        Observable<ResponseBody> getMyCardList();

        @GET("/api/v1/giftcard/unActivate/list")
        Observable<ResponseBody> getUnactivatedCards();

        @GET("/api/v1/giftcard/summary")
        Observable<ResponseBody> getSummary();

    }
}
