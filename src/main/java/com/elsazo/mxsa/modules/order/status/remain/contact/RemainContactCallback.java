/*
 * Callbacks that the remaining-order page implements so that its presenter can push a countdown,
 * products, coupons, a pay price, remarks, errors and page switches to it. It adds these calls to
 * the View2 contract.
 */
package com.elsazo.mxsa.modules.order.status.remain.contact;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;

import java.util.List;

public interface RemainContactCallback extends View2 {

    void showPayFailed();

    void updateCountdown(long second, boolean showLoading);

    void payOrder(OrderDetailResp detailResp);

    void showOrderCancelled();

    void showProducts(@NonNull List<ItemInfo> items);

    void hideLoading();

    void openFinishPage(String orderId);

    void showCoupons(List<ItemInfo> items);

    void setGiftCardTipVisible(boolean visible);

    /**
     * The message may be null, so an implementation needs its own text to show for the error code.
     */
    void showError(int error, @Nullable String message);

    void showPayPrice(int price);

    void switchToFinishPage();

    void openWaitPage(String orderId);

    void showRemark(@NonNull String remark);
}
