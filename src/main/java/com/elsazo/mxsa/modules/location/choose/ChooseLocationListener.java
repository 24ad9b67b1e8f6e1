/*
 * Forwards location results to the choosing screen. Each received location moves the activity's
 * view to it, and a failed attempt registers this same listener again with LocationUtils.
 */
package com.elsazo.mxsa.modules.location.choose;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

public final class ChooseLocationListener implements LocationService.OnLocationListener {
    private final ChooseLocationActivity activity;

    public ChooseLocationListener(ChooseLocationActivity activity) {
        this.activity = activity;
    }

    @Override
    public final void onLocationReceived(Location location) {
        activity.moveToLocation(location);
    }

    @Override
    public void onLocationFailed() {
        // Waits for a later fix, as the other location listeners do.
        LocationUtils.addLocationListener(this);
    }
}
