/*
 * View callbacks for a shop list: adapter items to show, a loading state, an error code with
 * optional message, or no location.
 */
package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface NearShopListView extends View2 {

    void showShops(List<ItemInfo> shopList);

    void showLoading();

    void showError(int code, @Nullable String message);

    void showNoLocation();

}
