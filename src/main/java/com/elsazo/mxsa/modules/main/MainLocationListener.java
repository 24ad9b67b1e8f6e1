/*
 * Forwards a successful location fix from the location service to MainActivity.onLocationUpdated.
 * When a fix fails, it registers itself again so that a later result still reaches the activity.
 */
package com.elsazo.mxsa.modules.main;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

public final class MainLocationListener implements LocationService.OnLocationListener {

    private final MainActivity activity;

    public MainLocationListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(Location location) {
        activity.onLocationUpdated(location);
    }

    @Override
    public void onLocationFailed() {
        // Re-registers this same listener with LocationUtils after a failure, so later fixes still
        // arrive here.
        LocationUtils.addLocationListener(this);
    }
}
