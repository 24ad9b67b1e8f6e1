/*
 * View callbacks that show state items, show a state error with code and optional message, or hide
 * loading.
 */
package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.mvp.View2;

import org.jetbrains.annotations.Nullable;

import java.util.List;

public interface NearShopStateView extends View2 {

    void showStateShops(List<ItemInfo> stateList);

    void showStateError(int code, @Nullable String message);

    void hideLoading();
}
