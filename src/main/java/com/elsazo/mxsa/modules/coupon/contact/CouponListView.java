/*
 * View contract for the coupon list screen: it shows cart totals for a coupon mode and discount,
 * then either closes without a result or finishes with the chosen selection.
 */
package com.elsazo.mxsa.modules.coupon.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.SelectedVoucherList;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;

import java.util.List;

public interface CouponListView extends View2 {
    void showCartTotals(CartResp cartResp, int couponMode, int couponDiscount);

    void closeWithoutResult();

    void finishWithSelection(int couponMode, String couponCode, int productVoucherMode, List<SelectedVoucherList> vouchers);
}
