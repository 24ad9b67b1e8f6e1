package com.elsazo.mxsa.modules.shop.near.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 附近门店列表
 */
public interface NearShopResultView extends View2 {

    /**
     * 设置门店列表
     */
    void setShops(@NonNull List<ShopInfo> nearShops);

    /**
     * Replaces the shop list and shows it.
     */
    void showShops(@NotNull List<ShopInfo> nearShops);

}
