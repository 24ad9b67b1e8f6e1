/*
 * Presenter contract, extending Presenter, behind the payment confirmation screen. Its calls cover
 * binding the cart and reloading it for a takeout address, and updating coupon, voucher, gift
 * card, point and marketing data. It also has getters the screen reads back, such as the cart,
 * remark and address id, plus the order steps: createOrder takes a captcha verify parameter and
 * payOrder takes an order id.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem;

import java.util.List;

public interface PayConfirmView extends Presenter {
    void loadAvailableGiftCards();

    boolean isExchangeOrder();

    PlusMarketingInfo getPlusMarketingInfo();

    void createOrPayOrder();

    CartResp getCart();

    boolean hasTakeoutAddress();

    void bindPlusMarketing(PlusMarketingInfo result);

    void removePlusProduct(PlusMarketingInfo.PlusProduct plusProduct);

    void reloadCouponsAndMarketing();

    void loadSettlementMarketing();

    String getRemark();

    String getConsigneeAddressId();

    void updateMarketing();

    List<SelectedVoucherList> filterVouchers(List<OrderProductItem> list);

    /**
     * The two mode arguments are plain ints whose values this contract leaves to implementations;
     * the voucher list has the same element type that filterVouchers returns.
     */
    void applyCouponSelection(int useCouponMode, String couponCode, int useProductVoucherMode, List<SelectedVoucherList> selectedVouchers);

    void bindCart(@NonNull CartResp cartResp);

    void updateMarketingForNewAddress();

    void updateGiftCardInfo();

    void applyPointType();

    boolean isOverTakeTime();

    String getDeliveryFeeRules();

    void checkOrderStatus();

    boolean isTakeTimeChosen();

    void loadTakeoutCart(String consigneeAddressId);

    void createOrder(String captchaVerifyParam);

    void switchToShop(String toShopId);

    void payOrder(String orderId);

    void updateRemark(String remark);
}
