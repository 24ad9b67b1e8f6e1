/*
 * Receives the first location fix after the fine-location permission is granted and forwards it to
 * CouponShopNearActivity.onLocationRefresh. When locating fails, it registers itself again through
 * LocationUtils.addLocationListener.
 */
package com.elsazo.mxsa.modules.shop.near;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

/**
 * 初始化定位监听
 */
public final class LocationInitListener implements LocationService.OnLocationListener {
    private final CouponShopNearActivity activity;

    public LocationInitListener(CouponShopNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(Location location) {
        // Although this is the init listener, it calls onLocationRefresh. Both activity methods
        // issue the same loadShops call.
        activity.onLocationRefresh(location);
    }

    @Override
    public void onLocationFailed() {
        LocationUtils.addLocationListener(this);
    }
}
