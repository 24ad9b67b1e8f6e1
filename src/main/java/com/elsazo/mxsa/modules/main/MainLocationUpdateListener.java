/*
 * Delivers location results to MainActivity.onLocationRefreshed rather than onLocationUpdated.
 * After a failure it registers itself with LocationUtils again, so a later fix still reaches the
 * activity.
 */
package com.elsazo.mxsa.modules.main;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

public final class MainLocationUpdateListener implements LocationService.OnLocationListener {

    private final MainActivity activity;

    public MainLocationUpdateListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(Location location) {
        activity.onLocationRefreshed(location);
    }

    @Override
    public void onLocationFailed() {
        LocationUtils.addLocationListener(this);
    }
}
