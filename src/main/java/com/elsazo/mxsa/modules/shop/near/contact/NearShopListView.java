package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.e;

import java.util.List;

public interface NearShopListView extends View2 {

    void showShops(List<ItemInfo> shopList);

    void showEmptyView();

    /**
     * Code and message describe a failed load; the message may be null.
     */
    void showError(int code, @e String message);

    void finishRefresh();

}
