/*
 * Declares the two presenter calls: load prize details for a marketing id and shop, and exchange
 * one reward.
 */
package com.elsazo.mxsa.modules.order.menu.point.contract;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface PointExchangePresenter extends Presenter {
    void requestPrizeDetail(String marketingId, String shopId);

    void exchangePrize(String marketingId, String shopId, String rewardId);
}
