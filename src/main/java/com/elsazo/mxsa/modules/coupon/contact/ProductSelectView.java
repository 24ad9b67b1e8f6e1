/*
 * Presenter contract for product vouchers: it turns a list of items into voucher selections,
 * exposes the product items, and shows cart state along with whether product vouchers can be used.
 */
package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

public interface ProductSelectView extends Presenter {
    List<SelectedVoucherList> filterVouchers(List<ItemInfo> itemInfos);
    List<ItemInfo> getProductItems();
    void showCartState(CartResp cartResp, boolean canUseProductVouchers);
}
