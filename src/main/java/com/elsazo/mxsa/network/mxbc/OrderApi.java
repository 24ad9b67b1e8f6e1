/*
 * Declares the gift card request methods, each returning the raw response body; paging parameters
 * differ between methods.
 */
package com.elsazo.mxsa.network.mxbc;

import io.reactivex.Observable;

import java.util.List;

import okhttp3.ResponseBody;

/**
 * Gift card calls (summary, own cards, purchase orders, gives, exchange, activation and refund),
 * each returning the raw response body.
 */
public interface OrderApi {
    Observable<ResponseBody> getSummary();

    Observable<ResponseBody> getGiveDetail(String batchRecordId);

    Observable<ResponseBody> getMyCardList();

    Observable<ResponseBody> activateExchange(String cardAuthCode);

    Observable<ResponseBody> payGiftOrder(String orderId);

    /**
     * cardBalance is passed as a string, not a number.
     */
    Observable<ResponseBody> activateCard(String cardNo, String cardBalance);

    Observable<ResponseBody> getTemplateByCardAuthCode(String cardAuthCode);

    Observable<ResponseBody> getPurchaseMenu();

    /**
     * queryType is a string, paged by page and limit.
     */
    Observable<ResponseBody> getGiveRecords(String queryType, int page, int limit);

    /**
     * Takes a page number only, with no page size.
     */
    Observable<ResponseBody> listExchanges(int page);

    /**
     * Takes the batch record id together with the card numbers to cancel.
     */
    Observable<ResponseBody> cancelBatchGive(String batchRecordId, List<String> cardNoList);

    Observable<ResponseBody> getOrderCardList(String orderId, String customerId);

    Observable<ResponseBody> getTemplateInfo(String templateId);

    /**
     * Takes limit before page, the reverse of getGiveRecords.
     */
    Observable<ResponseBody> queryOrders(int limit, int page);

    Observable<ResponseBody> getOrderDetail(String orderId, String customerId);

    Observable<ResponseBody> getUnactivatedCards();

    Observable<ResponseBody> applyRefund(String cardNo, String orderId);

    Observable<ResponseBody> listAvailableCards(String shopId, String orderType);

    Observable<ResponseBody> getCardInfo(String cardNo);

    Observable<ResponseBody> batchGiveCards(List<String> cardNoList);
}
