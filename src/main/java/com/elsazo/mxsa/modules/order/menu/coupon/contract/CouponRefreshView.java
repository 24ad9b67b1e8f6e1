/*
 * Presenter contract: refresh, load the next page, refund an order by its code.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.contract;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface CouponRefreshView extends Presenter {
    void refresh();

    void loadNextPage();

    void refundOrder(String orderCode);
}
