/*
 * Lists the callbacks a home presenter uses to update the home screen: the home guide, a popup ad,
 * product changes, a floating image with its link, the item list, the current shop and shop
 * changes, and load outcomes. Failures have two code-and-message callbacks, onLoadFailed and
 * onLoadError, and onEmpty is deprecated.
 */
package com.elsazo.mxsa.modules.main.fragment.home.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;

import java.util.List;

import org.jetbrains.annotations.Nullable;

public interface HomeContract extends View2 {
    void showHomeGuide();

    void showPopupAd(@NonNull PopupAd ad);

    void onProductChanged(@Nullable MxbcProduct product);

    void showFloatImage(@NonNull String imageUrl, String link);

    void showItems(List<ItemInfo> items);

    void showShop(ShopInfo shopInfo);

    void onShopChanged(@NonNull ShopInfo shopInfo);

    @Deprecated
    void onEmpty();

    void onLoadFailed(int code, String error);

    void onDataLoaded();

    void onLoadError(int code, String error);

    void hideFloatButton();

}
