/*
 * Declares the map-screen contract, extending View2. Through it, callers reach the AMap instance,
 * move its camera, place plain and shop markers, display an address, and signal that no shops were
 * found.
 */
package com.elsazo.mxsa.modules.shop.location.contact;

import androidx.annotation.NonNull;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.model.Marker;
import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;

public interface ShopMapView  extends View2 {

    AMap getMap();

    void moveCamera(@NonNull CameraUpdate update);

    void showMarker(@NonNull Marker marker);

    void showShopMarker(@NonNull LocationItem locationItem);

    void showAddress(@NonNull String address);

    void showNoShops();
}
