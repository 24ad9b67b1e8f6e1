// Stand-in for AMap's UI settings (renderer): keeps the flags.
package com.amap.api.maps;

public class UiSettings {
    /**
     * No getters for scale or gestures here, though AMap's UiSettings has them.
     */
    private boolean myLocationButtonEnabled, scaleControlsEnabled, zoomControlsEnabled = true, allGesturesEnabled = true;

    public void setMyLocationButtonEnabled(boolean enabled) {
        myLocationButtonEnabled = enabled;
    }

    public void setScaleControlsEnabled(boolean enabled) {
        scaleControlsEnabled = enabled;
    }

    public void setZoomControlsEnabled(boolean enabled) {
        zoomControlsEnabled = enabled;
    }

    public void setAllGesturesEnabled(boolean enabled) {
        allGesturesEnabled = enabled;
    }

    public boolean isMyLocationButtonEnabled() {
        return myLocationButtonEnabled;
    }

    public boolean isZoomControlsEnabled() {
        return zoomControlsEnabled;
    }
}
