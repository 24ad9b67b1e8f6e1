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
     * 更新位置信息
     */
    void updateLocation(Location location, boolean force);

    /**
     * 获取门店数据
     */
    List<ShopInfo> getShops();

    /**
     * Registers the location info whose changes should reach this presenter.
     */
    void setLocationListener(LocationInfo info);

    /**
     * A shop marker was tapped on the map.
     */
    void onMarkerSelected(LocationItem item);

}
