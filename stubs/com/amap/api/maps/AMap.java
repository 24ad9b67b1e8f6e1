// Stand-in for the AMap map controller (renderer): keeps the camera, markers and lines in memory,
// calls the listeners the way the map would, and draws nothing.
package com.amap.api.maps;

import android.view.MotionEvent;
import android.view.View;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;

import java.util.ArrayList;
import java.util.List;

public class AMap {

    public interface OnMarkerClickListener {
        boolean onMarkerClick(Marker marker);
    }

    public interface InfoWindowAdapter {
        View getInfoWindow(Marker marker);

        View getInfoContents(Marker marker);
    }

    public interface OnCameraChangeListener {
        void onCameraChange(CameraPosition position);

        void onCameraChangeFinish(CameraPosition position);
    }

    public interface OnMapTouchListener {
        void onTouch(MotionEvent event);
    }

    private final TextureMapView view;
    private final UiSettings uiSettings = new UiSettings();
    private final List<Marker> markers = new ArrayList<>();
    private final List<Polyline> polylines = new ArrayList<>();
    private final List<OnCameraChangeListener> cameraListeners = new ArrayList<>();
    private final List<OnMapTouchListener> touchListeners = new ArrayList<>();
    private CameraPosition cameraPosition = new CameraPosition(new LatLng(0, 0), 10f, 0f, 0f);
    private OnMarkerClickListener markerClickListener;
    private InfoWindowAdapter infoWindowAdapter;
    private MyLocationStyle myLocationStyle;
    private boolean myLocationEnabled;

    AMap(TextureMapView view) {
        this.view = view;
        view.setOnTouchListener((v, event) -> {
            for (OnMapTouchListener l : new ArrayList<>(touchListeners)) {
                l.onTouch(event);
            }
            return false;
        });
    }

    public UiSettings getUiSettings() {
        return uiSettings;
    }

    public Marker addMarker(MarkerOptions options) {
        Marker marker = new Marker(this, options);
        markers.add(marker);
        return marker;
    }

    public Polyline addPolyline(PolylineOptions options) {
        Polyline polyline = new Polyline(this, options);
        polylines.add(polyline);
        return polyline;
    }

    /**
     * Returns every added marker, hidden or off screen, while the SDK lists only those on screen.
     */
    public List<Marker> getMapScreenMarkers() {
        return new ArrayList<>(markers);
    }

    public void clear() {
        markers.clear();
        polylines.clear();
    }

    /**
     * Listeners get both the change and the finish call synchronously inside this call, where the
     * SDK reports them while the camera moves.
     */
    public void moveCamera(CameraUpdate update) {
        cameraPosition = update.apply(cameraPosition, view.getWidth(), view.getHeight());
        for (OnCameraChangeListener l : new ArrayList<>(cameraListeners)) {
            l.onCameraChange(cameraPosition);
            l.onCameraChangeFinish(cameraPosition);
        }
    }

    /**
     * Jumps at once with no animation, unlike the SDK's timed move.
     */
    public void animateCamera(CameraUpdate update) {
        moveCamera(update);
    }

    public CameraPosition getCameraPosition() {
        return cameraPosition;
    }

    public void setOnMarkerClickListener(OnMarkerClickListener listener) {
        this.markerClickListener = listener;
    }

    public void addOnCameraChangeListener(OnCameraChangeListener listener) {
        cameraListeners.add(listener);
    }

    public void addOnMapTouchListener(OnMapTouchListener listener) {
        touchListeners.add(listener);
    }

    public void setInfoWindowAdapter(InfoWindowAdapter adapter) {
        this.infoWindowAdapter = adapter;
    }

    /**
     * Only stores the flag, as setMyLocationStyle only stores the style; the SDK map starts
     * locating and draws the location dot.
     */
    public void setMyLocationEnabled(boolean enabled) {
        this.myLocationEnabled = enabled;
    }

    public boolean isMyLocationEnabled() {
        return myLocationEnabled;
    }

    public void setMyLocationStyle(MyLocationStyle style) {
        this.myLocationStyle = style;
    }

    /** What a tap on the marker does on the real map: the listener first, else the info window. */
    public boolean performMarkerClick(Marker marker) {
        if (markerClickListener != null && markerClickListener.onMarkerClick(marker)) {
            return true;
        }
        marker.showInfoWindow();
        return false;
    }

    /** Info window view for the marker from the adapter, as the map would ask for it. */
    public View infoWindowOf(Marker marker) {
        if (infoWindowAdapter == null) {
            return null;
        }
        View v = infoWindowAdapter.getInfoWindow(marker);
        return v != null ? v : infoWindowAdapter.getInfoContents(marker);
    }

    public void removeMarker(Marker marker) {
        markers.remove(marker);
    }

    public void removePolyline(Polyline polyline) {
        polylines.remove(polyline);
    }
}
