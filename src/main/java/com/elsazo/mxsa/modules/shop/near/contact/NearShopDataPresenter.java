package com.elsazo.mxsa.modules.shop.near.contact;

import com.elsazo.mxsa.base.mvp.Presenter;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;

import java.util.List;

/**
 * 附近门店接口
 */
public interface NearShopDataPresenter extends Presenter {

    /**
     * Loads the shops near the location and caches the nearest; on a first load the loading frame
     * is hidden first.
     */
    void loadNearShops(Location location, boolean firstLoad);

    /**
     * 获取门店数据
     */
    List<ShopInfo> getShops();

    /**
     * Reloads the shops near the location, without caching the nearest.
     */
    void reloadNearShops(LocationInfo location);

    /**
     * A shop marker was tapped on the map.
     */
    void onMarkerSelected(LocationItem item);

}
