package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import org.jetbrains.annotations.NotNull;

import java.util.List;

/**
 * 附近门店数据
 */
public interface NearShopDataView extends View2 {

    /**
     * 列表结果
     */
    void showFavoriteShops(@NotNull List<ShopInfo> shopInfos);

}
