package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.util.List;

public interface TakeoutInfoView extends View2 {

    void openRecommendedShop(ShopInfo data);

    void openShop(ShopInfo data);

    void showEmptyState();

    void showItems(List<ItemInfo> info);

    /**
     * Replaces the items shown, like showItems; the address item alone shows the out-of-range
     * state.
     */
    void showShopItems(List<ItemInfo> info);

    void showErrorMessage(int code, String msg);

    void refresh();

    /**
     * Tells whether the shown details can be edited.
     */
    boolean isEditable();
}
