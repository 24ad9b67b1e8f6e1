/*
 * The home tab presenter's operations: loading cached data, then refreshing the ads, the user
 * info, the coupon count and the collect-order row, and loading shops within a given distance.
 */
package com.elsazo.mxsa.modules.main.fragment.home.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter of the home tab: the cached page first, then the nearest shop, the ads, the user card,
 * the collect/medal row and the feeds from the server.
 */
public interface IHomePresenter extends Presenter {

    void loadCacheData();

    void requestAdInfo();

    void refreshItemData();

    void getOrderCollectInfo(String shopId);

    void requestOrderCollect();

    void refreshUserInfo();

    void refreshData();

    void startOrderCollectTask(String marketingId, String shopId);

    void refreshCouponCount();

    void loadShopData(int distance);
}
