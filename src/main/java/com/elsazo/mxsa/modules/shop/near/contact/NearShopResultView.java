package com.elsazo.mxsa.modules.shop.near.contact;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.model.ShopInfo;

import org.jetbrains.annotations.d;

import java.util.List;

/**
 * 附近门店列表
 */
public interface NearShopResultView extends View2 {

    /**
     * 设置门店列表
     */
    void setShops(@i0 List<ShopInfo> nearShops);

    /**
     * 追加门店列表
     */
    void appendShops(@d List<ShopInfo> nearShops);

}
