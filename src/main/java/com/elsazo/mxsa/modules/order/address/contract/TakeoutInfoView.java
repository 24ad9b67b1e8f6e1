package com.elsazo.mxsa.modules.order.address.contract;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.util.List;

public interface TakeoutInfoView extends View2 {

    void showDetail(ShopInfo data);

    void showAddress(ShopInfo data);

    void showEmptyState();

    void showItems(List<ItemInfo> info);

    /**
     * Adds to the items already shown, unlike showItems, which replaces them.
     */
    void appendItems(List<ItemInfo> info);

    void showErrorMessage(int code, String msg);

    void refresh();

    /**
     * Tells whether the shown details can be edited.
     */
    boolean isEditable();
}
