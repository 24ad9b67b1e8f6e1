package com.elsazo.mxsa.network.mxbc.impl;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.network.base.BaseApi;
import com.elsazo.mxsa.network.mxbc.ApiClient;
import com.elsazo.mxsa.network.mxbc.OrderApi;

import io.reactivex.z;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.b0;

import retrofit2.http.a;
import retrofit2.http.f;
import retrofit2.http.o;
import retrofit2.http.t;

/**
 * Implements OrderApi over gift-card endpoints; the interface method names do not match the
 * endpoints they call, so check the GiftCardApi call in each body.
 */
public class GiftCardImpl extends BaseApi implements OrderApi {
    public static ChangeQuickRedirect changeQuickRedirect;

    public GiftCardApi api;

    public GiftCardImpl() {
        this.api = ApiClient.getInstance().createService(GiftCardApi.class);
    }

    @Override
    public z<b0> listOrders() {
        // Robust patch hook: a supported patch result replaces the body; the number passed
        // identifies this method to the patch.
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6233, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getMyCardList());
    }

    @Override
    public z<b0> cancelOrder(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 6236,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The orderId argument is sent as cardAuthCode to the exchange activation endpoint.
        params.put("cardAuthCode", orderId);
        return wrap(api.activateExchange(prepareParams(params)));
    }

    @Override
    public z<b0> payOrder(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 6246,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> map = new HashMap<>();
        map.put("orderId", orderId);
        return wrap(api.payGiftOrder(prepareParams(map)));
    }

    @Override
    public z<b0> queryOrders(String giftType, int page, int limit) {
        // Primitive ints are boxed so they can sit in the Object array passed to the patch proxy.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{giftType, new Integer(page), new Integer(limit)}, this,
                changeQuickRedirect, false, 6240, new Class[]{String.class, int.class, int.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // giftType is sent under the key queryType for the give-records query.
        params.put("queryType", giftType);
        params.put("page", page);
        params.put("limit", limit);
        return wrap(api.getGiveRecords(prepareParams(params)));
    }

    @Override
    public z<b0> rateOrder(String orderId, String storeId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, storeId}, this, changeQuickRedirect, false,
                6244, new Class[]{String.class, String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // Both ids go as query parameters; storeId is sent as customerId.
        return wrap(api.getOrderCardList(orderId, storeId));
    }

    @Override
    public z<b0> confirmOrder(String cardNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo}, this, changeQuickRedirect, false, 6231,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // cardNo is sent as the templateId query parameter.
        return wrap(api.getTemplateInfo(cardNo));
    }

    @Override
    public z<b0> countOrders(int page, int limit) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page), new Integer(limit)}, this,
                changeQuickRedirect, false, 6234, new Class[]{int.class, int.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // page is stored under "limit" and limit under "page"; callers see the two values swapped
        // in the request body.
        params.put("limit", page);
        params.put("page", limit);
        return wrap(api.queryOrders(prepareParams(params)));
    }

    @Override
    public z<b0> searchOrders(String storeId, String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{storeId, orderId}, this, changeQuickRedirect, false,
                6245, new Class[]{String.class, String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The single storeId argument becomes a one-element cardNoList for the refund request.
        List<String> cards = new ArrayList<>();
        cards.add(storeId);
        params.put("cardNoList", cards);
        params.put("orderId", orderId);
        return wrap(api.applyRefund(prepareParams(params)));

    }

    @Override
    public z<b0> reorder(String orderId, String productId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId, productId}, this, changeQuickRedirect, false,
                6232, new Class[]{String.class, String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // orderId is sent as shopId and productId as orderType.
        params.put("shopId", orderId);
        params.put("orderType", productId);
        return wrap(api.listAvailableCards(prepareParams(params)));
    }

    @Override
    public z<b0> applyRefund(String cardNo, String amount) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo, amount}, this, changeQuickRedirect, false,
                6238, new Class[]{String.class, String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardNo", cardNo);
        // amount goes to the card activation endpoint as cardBalance alongside cardNo.
        params.put("cardBalance", amount);
        return wrap(api.activateCard(prepareParams(params)));
    }

    @Override
    public z<b0> getOrderStatus(String orderId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 6237,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // orderId is sent as cardAuthCode in the query string.
        return wrap(api.getTemplateByCardAuthCode(orderId));
    }

    @Override
    public z<b0> getPendingOrders() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6230, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getPurchaseMenu());
    }

    @Override
    public z<b0> printReceipt(String cardNo) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{cardNo}, this, changeQuickRedirect, false, 6239,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getCardInfo(cardNo));
    }

    @Override
    public z<b0> getOrderHistory() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6243, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getSummary());
    }

    @Override
    public z<b0> getOrderById(String id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 6242,
                new Class[]{String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        // The id is sent as batchRecordId for the give detail lookup.
        params.put("batchRecordId", id);
        return wrap(api.getGiveDetail(prepareParams(params)));
    }

    @Override
    public z<b0> attachOrderImages(String id, List<String> cardNoList) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{id, cardNoList}, this, changeQuickRedirect, false,
                6249, new Class[]{String.class, List.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("batchRecordId", id);
        // cardNoList is put into the body as given, so a null list is sent as null.
        params.put("cardNoList", cardNoList);
        return wrap(api.cancelBatchGive(prepareParams(params)));
    }

    @Override
    public z<b0> updateOrderRemark(String remark, String remarkImage) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{remark, remarkImage}, this, changeQuickRedirect, false,
                6235, new Class[]{String.class, String.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        // remark is sent as orderId and remarkImage as customerId.
        return wrap(api.getOrderDetail(remark, remarkImage));
    }

    @Override
    public z<b0> fetchOrdersByStatus(int page) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(page)}, this, changeQuickRedirect, false,
                6241, new Class[]{int.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("page", page);
        return wrap(api.listExchanges(prepareParams(params)));
    }

    @Override
    public z<b0> getOrderCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 6247, new Class[0],
                z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        return wrap(api.getUnactivatedCards());
    }

    @Override
    public z<b0> batchCancelOrders(List<String> ids) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{ids}, this, changeQuickRedirect, false, 6248,
                new Class[]{List.class}, z.class);
        if (result.isSupported) {
            return (z) result.result;
        }
        Map<String, Object> params = new HashMap<>();
        params.put("cardNoList", ids);
        // giveType is always the string "1" for this batch give.
        params.put("giveType", "1");
        return wrap(api.batchGiveCards(prepareParams(params)));
    }

    public interface GiftCardApi {

        @o("/api/v1/giftcard/order/create")
        z<b0> createOrder(@a Map<String, Object> params);

        @o("/api/v1/giftcard/order/payGift")
        z<b0> payGiftOrder(@a Map<String, Object> params);

        @f("/api/v1/giftcard/order/detail")
        z<b0> getOrderDetail(@t("orderId") String orderId, @t("customerId") String customerId);

        @f("/api/v1/giftcard/order/cardlist")
        z<b0> getOrderCardList(@t("orderId") String orderId, @t("customerId") String customerId);


        @o("/api/v1/giftcard/order/query")
        z<b0> queryOrders(@a Map<String, Object> params);

        @o("/api/v1/giftcard/give/getgiverecords")
        z<b0> getGiveRecords(@a Map<String, Object> params);

        @o("/api/v1/giftcard/refund/apply")
        z<b0> applyRefund(@a Map<String, Object> params);

        @o("/api/v1/giftcard/give/detail")
        z<b0> getGiveDetail(@a Map<String, Object> params);

        @o("/api/v1/giftcard/give/batchcancel")
        z<b0> cancelBatchGive(@a Map<String, Object> params);

        @o("/api/v1/giftcard/give/batchgive")
        z<b0> batchGiveCards(@a Map<String, Object> params);


        @o("/api/v1/giftcard/exchange/activate")
        z<b0> activateExchange(@a Map<String, Object> params);

        @f("/api/v1/giftcard/exchange/getTemplateByCardAuthCode")
        z<b0> getTemplateByCardAuthCode(@t("cardAuthCode") String cardAuthCode);

        @o("/api/v1/giftcard/exchange/list")
        z<b0> listExchanges(@a Map<String, Object> params);

        @f("/api/v1/giftcard/purchase/menu")
        z<b0> getPurchaseMenu();

        @o("/api/v1/giftcard/available/list")
        z<b0> listAvailableCards(@a Map<String, Object> params);

        @o("/api/v1/giftcard/activate")
        z<b0> activateCard(@a Map<String, Object> params);

        @f("/api/v1/giftcard/info")
        z<b0> getCardInfo(@t("cardNo") String cardNo);

        @f("/api/v1/giftcard/purchase/template/info")
        z<b0> getTemplateInfo(@t("templateId") String templateId);

        @f("/api/v1/giftcard/my_card/list")
        z<b0> getMyCardList();

        @f("/api/v1/giftcard/unActivate/list")
        z<b0> getUnactivatedCards();

        @f("/api/v1/giftcard/summary")
        z<b0> getSummary();

    }
}
