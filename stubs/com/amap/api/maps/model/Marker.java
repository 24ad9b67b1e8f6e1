// Stand-in for AMap's marker (renderer model): kept by the AMap stand-in until removed.
package com.amap.api.maps.model;

import com.amap.api.maps.AMap;

public class Marker {
    private final AMap map;
    private final MarkerOptions options;
    private Object object;
    private boolean visible;
    private boolean infoWindowShown;

    public Marker(AMap map, MarkerOptions options) {
        this.map = map;
        this.options = options;
        this.visible = options.visible;
    }

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getTitle() {
        return options.title;
    }

    public String getSnippet() {
        return options.snippet;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public BitmapDescriptor getIcon() {
        return options.icon;
    }

    public void setVisible(boolean visible) {
        this.visible = visible;
    }

    public boolean isVisible() {
        return visible;
    }

    /**
     * Only sets the flag and asks the adapter for a view, which is dropped; the SDK draws the
     * window above the marker.
     */
    public void showInfoWindow() {
        infoWindowShown = true;
        map.infoWindowOf(this);
    }

    public void hideInfoWindow() {
        infoWindowShown = false;
    }

    public boolean isInfoWindowShown() {
        return infoWindowShown;
    }

    public void remove() {
        map.removeMarker(this);
    }
}
