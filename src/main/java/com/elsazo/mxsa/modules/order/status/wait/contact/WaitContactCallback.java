package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.status.wait.model.PayGiftInfo;

import java.util.List;

/**
 * View side of the waiting-order screen, covering location, store notice, pop-ups, gifts and
 * product lists.
 */
public interface WaitContactCallback extends View2 {

    void showLoading();

    void showPaySuccess();

    void showEmpty();

    /**
     * latitude and longitude locate the store; the other arguments carry the shop's status values
     * as received.
     */
    void showLocation(int noveltyType, int lackProductStatus, String recommendTone, double latitude, double longitude);

    /**
     * isClosed is an int flag with startTime and endTime as the opening window text.
     */
    void showNotice(int isClosed, String startTime, String endTime);

    void showPopupAd(@NonNull PopupAd popupAd);

    void showPayGift(@NonNull PayGiftInfo payGiftInfo);

    void showPopupInfo(@NonNull ShopInfo shopInfo);

    void showProducts(@NonNull List<ItemInfo> items);

    void hideContent();

    void showCoupons(List<ItemInfo> items);

    void showError(int error, String message);

    void setRefreshing(boolean visible);

    void showRetry();

    void hideLoading();
}
