package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.i0;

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

    void showPopupAd(@i0 PopupAd popupAd);

    void showPayGift(@i0 PayGiftInfo payGiftInfo);

    void showPopupInfo(@i0 ShopInfo shopInfo);

    void showProducts(@i0 List<ItemInfo> items);

    void hideContent();

    void showCoupons(List<ItemInfo> items);

    void showError(int error, String message);

    void setRefreshing(boolean visible);

    void showRetry();

    void hideLoading();
}
