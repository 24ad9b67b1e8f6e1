package com.elsazo.mxsa.modules.shop.location.contact;

import androidx.annotation.i0;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.Marker;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;

/**
 * Map-screen contract; marker and camera calls go through the AMap instance returned by getMap.
 */
public interface ShopMapView  extends View2 {

    AMap getMap();

    void moveCamera(@i0 CameraUpdate update);

    void showMarker(@i0 Marker marker);

    void showShopMarker(@i0 LocationItem locationItem);

    void showAddress(@i0 String address);

    void clearMarkers();
}
