package com.elsazo.mxsa.modules.order.menu.fragment.often.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.Presenter;

import java.util.List;

/**
 * Presenter for the frequently ordered menu tab.
 */
public interface OftenPresenter extends Presenter {

    void refresh();

    void showItems(List<ItemInfo> items);

    /**
     * Must be called before showItems so items match the current shop.
     */
    void setShopId(String id);
}
