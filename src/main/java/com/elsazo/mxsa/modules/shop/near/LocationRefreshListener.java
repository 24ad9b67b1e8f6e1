/*
 * Receives the location fix started on each resume and forwards it to
 * CouponShopNearActivity.onLocationChanged. When locating fails, it registers itself again through
 * LocationUtils.addLocationListener.
 */
package com.elsazo.mxsa.modules.shop.near;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

/**
 * 刷新定位监听
 */
public final class LocationRefreshListener implements LocationService.OnLocationListener {
    private final CouponShopNearActivity activity;

    public LocationRefreshListener(CouponShopNearActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(Location location) {
        // This calls onLocationChanged, which loads shops the same way as onLocationRefresh.
        activity.onLocationChanged(location);
    }

    @Override
    public void onLocationFailed() {
        LocationUtils.addLocationListener(this);
    }
}
