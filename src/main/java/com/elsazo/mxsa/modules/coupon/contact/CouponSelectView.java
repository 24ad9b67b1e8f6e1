/*
 * Presenter contract for coupon selection: it holds the cart, the selected vouchers, both voucher
 * modes and the selected coupon id, records a new choice through changeSelection, reports whether
 * it changed, and confirms it.
 */
package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

public interface CouponSelectView extends Presenter {
    CartResp getCart();

    List<SelectedVoucherList> getSelectedVouchers();

    void setAddressId(String addressId);

    void changeSelection(int couponMode, String couponCode, int productVoucherMode, List<SelectedVoucherList> vouchers);

    int getProductVoucherMode();

    int getCouponMode();

    boolean isSelectionChanged();

    String getSelectedCouponId();

    void confirmSelection();

    void showCart(CartResp cartResp);
}
