package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem;

import java.util.List;

/**
 * Presenter contract for the voucher list of one cart product line: loads the vouchers, and applies
 * a voucher to the line or clears it.
 */
public interface CouponDetailView extends Presenter {
    void loadVouchers(CartResp cartResp, List<ItemInfo> itemInfos, UseVoucherProductItem selectedItem);

    void applyCoupon(Coupon coupon);

    List<ItemInfo> getProductItems();

    void clearCoupon();
}
