package com.elsazo.mxsa.modules.order.menu.fragment.often.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.List;

/**
 * Presenter for the frequently ordered menu tab.
 */
public interface OftenPresenter extends Presenter {

    void refresh();

    void updateMenuProducts(List<ItemInfo> items);

    /**
     * Loads the recent paid orders once per presenter; the shop id is not sent with the request.
     */
    void loadRecentOrders(String shopId);
}
