package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.model.ShopInfo;

/**
 * 附近门店相关接口
 */
public interface NearShopPresenter extends Presenter {

    /**
     * 清空门店数据
     */
    @Deprecated
    void clearShops();

    /**
     * 重新加载
     */
    @Deprecated
    void reloadPage();

    /**
     * Loads the whole list; there is no paging.
     */
    void loadShops();

    /**
     * 切换门店收藏状态
     */
    @Deprecated
    void toggleFavorite(ShopInfo shopInfo);
}
