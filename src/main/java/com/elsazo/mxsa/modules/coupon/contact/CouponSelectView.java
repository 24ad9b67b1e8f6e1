package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

/**
 * Screen-side contract for choosing coupons; it extends Presenter, so the view also plays the
 * presenter role in this pair.
 */
public interface CouponSelectView extends Presenter {
    CartResp getCart();

    List<SelectedVoucherList> getSelectedVouchers();

    void setCouponCode(String couponCode);

    void onVoucherSelected(int selectedNum, String key, int count, List<SelectedVoucherList> selectedVouchers);

    int getVoucherCount();

    int getSelectedCount();

    boolean isAllSelected();

    String getSelectedCouponId();

    void refresh();

    void showCart(CartResp cartResp);
}
