package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.pay.confirm.model.UseVoucherProductItem;

import java.util.List;

/**
 * Contract for the voucher detail screen; showEmpty is the path for when there is nothing to list.
 */
public interface CouponDetailView extends Presenter {
    void showUseVoucherDetail(CartResp cartResp, List<ItemInfo> itemInfos, UseVoucherProductItem selectedItem);

    void showCoupon(Coupon coupon);

    List<ItemInfo> getProductItems();

    void showEmpty();
}
