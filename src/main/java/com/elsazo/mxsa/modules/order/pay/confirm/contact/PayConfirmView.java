package com.elsazo.mxsa.modules.order.pay.confirm.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderProductItem;

import java.util.List;

/**
 * Contract the pay-confirm screen's presenter exposes; it extends Presenter, so the screen logic
 * sits on this side of the pair.
 */
public interface PayConfirmView extends Presenter {
    void reloadData();

    boolean isPlusMember();

    PlusMarketingInfo getPlusMarketingInfo();

    void showPlusDialog();

    CartResp getCart();

    boolean isVoucherEnabled();

    void bindPlusMarketing(PlusMarketingInfo result);

    void selectPlusProduct(PlusMarketingInfo.PlusProduct plusProduct);

    void selectPlusDelivery();

    void updatePriceDetail();

    String getContactName();

    String getContactPhone();

    void refreshVouchers();

    List<SelectedVoucherList> filterVouchers(List<OrderProductItem> list);

    void showVoucherDialog(int voucherType, String typeDesc, int selectedSize, List<SelectedVoucherList> selectedVouchers);

    /**
     * cartResp is marked with the i0 annotation, so callers pass a cart rather than null.
     */
    void bindCart(@NonNull CartResp cartResp);

    void clearVouchers();

    void showEmptyState();

    void hideEmptyState();

    boolean isSubmitting();

    String getSubmitText();

    void submitOrder();

    boolean hasPlusCard();

    void showOrderNote(String text);

    void showMessage(String msg);

    void onPaymentFailed(String msg);

    void showToast(String msg);

    void showPayTypeError(String msg);
}
