/*
 * Callbacks, extending View2, that a presenter drives on the payment confirmation screen. It
 * pushes a double total, an ItemInfo list, shop data and the cart for the pay button. Once an
 * order exists it hands over order ids, and it reports failures as an int code with an optional
 * message.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

public interface PayConfirmUi extends View2 {
    void setTotalPrice(double total);

    /**
     * msg may be null here, unlike the order ids passed to onOrderCreated, openRemainPay,
     * openFinishPage and openWaitPage.
     */
    void showErrorCode(int errorCode, @org.jetbrains.annotations.Nullable String msg);

    void selectPayMode(int payMode);

    void showPlusProductDialog(int position, boolean isChecked);

    void refreshList();

    void showItems(List<ItemInfo> items);

    /**
     * The order id and the payInfo string arrive together with the pay mode int; this interface
     * does not define the pay mode values.
     */
    void startPay(String orderId, String payInfo, int payMode);

    void setShop(ShopInfo shopInfo);

    void updatePayButton(CartResp cartResp, boolean reachMinDelivery);

    void onOrderCreated(@NonNull String orderId);

    void openRemainPay(@NonNull String orderId);

    void openFinishPage(@NonNull String orderId);

    void startCaptcha();

    void openWaitPage(@NonNull String orderId);

    void finishWithMessage(int code, @org.jetbrains.annotations.Nullable String msg);

    void showGoodsChangedDialog(int code, @org.jetbrains.annotations.Nullable String msg);
}
