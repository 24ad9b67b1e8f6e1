package com.elsazo.mxsa.modules.main.fragment.mine.contact;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * Presenter contract for the mine tab: user data, medals, rights, the order collect card, coupon
 * count and asset summary, each loaded into the view's list.
 */
public interface ContactPresenter extends Presenter {

    void loadMineData();

    void refreshMineData();

    void startOrderCollectTask(String marketingId, String shopId);

    void getOrderCollectInfo(String shopId);

    void refreshMedalData();

    void getLevelsRights();

    void wrapListData();

    void requestOrderCollectInfo();

    void refreshCouponCount();

    void getUserOwnSummary();

}
