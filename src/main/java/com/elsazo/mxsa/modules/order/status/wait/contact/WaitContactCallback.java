/*
 * Callbacks that the waiting-order page implements so that its presenter can show titles, delivery
 * tips, ads, gifts, shop info, products and coupons, and can ask for a reload or a page switch. It
 * adds these calls to the View2 contract.
 */
package com.elsazo.mxsa.modules.order.status.wait.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.status.wait.model.PayGiftInfo;

import java.util.List;

public interface WaitContactCallback extends View2 {

    void showOrderInvalid();

    void showFavourableCommentDialog();

    void showTakeoutDeliveryTip();

    /**
     * Shows the on-its-way title for an order of native status 7 or 8; latitude and longitude
     * locate the store.
     */
    void showDeliveryTitle(int nativeStatus, int rezAhead, String title, double latitude, double longitude);

    /**
     * Unlike showDeliveryTitle, this call carries a status tip in place of rezAhead and the store
     * coordinates.
     */
    void showWaitTitle(int nativeStatus, String title, String statusTip);

    /**
     * Callers must pass a non-null ad, so when there is no ad they should skip this call.
     */
    void showPopupAd(@NonNull PopupAd popupAd);

    void showPayGift(@NonNull PayGiftInfo payGiftInfo);

    void setShopInfo(@NonNull ShopInfo shopInfo);

    void showProducts(@NonNull List<ItemInfo> items);

    void navigateToOneMoreOrder();

    void showCoupons(List<ItemInfo> items);

    void showError(int error, String message);

    void setRezAheadVisible(boolean visible);

    void switchToFinishPage();

    void reloadOrder();
}
