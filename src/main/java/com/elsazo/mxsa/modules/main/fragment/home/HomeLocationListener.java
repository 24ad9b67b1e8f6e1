/*
 * Forwards each location result from the location service to its HomeFragment. On failure it does
 * not notify the fragment; it re-registers itself through LocationUtils instead.
 */
package com.elsazo.mxsa.modules.main.fragment.home;

import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;

public final class HomeLocationListener implements LocationService.OnLocationListener {

    private final HomeFragment fragment;

    public HomeLocationListener(HomeFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onLocationFailed() {
        // The failure is never passed on, so the fragment only ever sees successful results from
        // this listener.
        LocationUtils.addLocationListener(this);
    }

    @Override
    public final void onLocationReceived(Location location) {

        fragment.onLocationReceived(location);
    }
}
