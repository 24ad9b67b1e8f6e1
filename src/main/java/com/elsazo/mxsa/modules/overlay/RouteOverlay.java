/*
 * Draws a start-to-end route on an AMap and removes it again. Callers set map, startPoint and
 * endPoint before addRouteMarkers, which puts a self-location marker at the start and a shop
 * marker at the end. addMarker and addPolyline place further items and keep each one so clear can
 * remove it, and setMarkersVisible toggles those extra markers. zoomToFit animates the camera to a
 * box around the two points. The icon and color getters are public and non-final, so a subclass
 * can override them.
 */
package com.elsazo.mxsa.modules.overlay;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.Polyline;
import com.amap.api.maps.model.PolylineOptions;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;

import java.util.ArrayList;
import java.util.List;

public class RouteOverlay {
    public Context context;
    public AMap map;
    public Marker startMarker;
    public Marker endMarker;
    public LatLng startPoint;
    public LatLng endPoint;
    /**
     * Only markers added through addMarker go here. The start and end markers live in their own
     * fields, so setMarkersVisible doesn't touch them.
     */
    public List<Marker> markers = new ArrayList<>();
    public List<Polyline> polylines = new ArrayList<>();

    /**
     * Nothing in this class creates these bitmaps; recycleBitmaps frees whichever ones have been
     * set.
     */
    public Bitmap shopBitmap;
    public Bitmap carBitmap;
    public Bitmap manBitmap;
    public Bitmap busBitmap;
    public Bitmap selfLocationBitmap;

    //配置参数
    public boolean visible = true;

    public RouteOverlay(Context context) {
        this.context = context;
    }

    /**
     * Each bitmap is recycled and then nulled, so a second call, or a later clear, skips it
     * instead of recycling it twice.
     */
    private void recycleBitmaps() {
        if (selfLocationBitmap != null) {
            selfLocationBitmap.recycle();
            selfLocationBitmap = null;
        }
        if (manBitmap != null) {
            manBitmap.recycle();
            manBitmap = null;
        }
        if (carBitmap != null) {
            carBitmap.recycle();
            carBitmap = null;
        }
        if (busBitmap != null) {
            busBitmap.recycle();
            busBitmap = null;
        }
        if (shopBitmap != null) {
            shopBitmap.recycle();
            shopBitmap = null;
        }
    }

    /**
     * Needs map, startPoint and endPoint set first. Each call adds a new pair and overwrites the
     * marker fields without removing the earlier pair from the map.
     */
    public void addRouteMarkers() {
        startMarker = map.addMarker(new MarkerOptions()
                .position(startPoint)
                .icon(getSelfLocationIcon())
                .title("起点"));
        endMarker = map.addMarker(new MarkerOptions()
                .position(endPoint)
                .icon(getShopIcon())
                .title("终点"));
    }

    public BitmapDescriptor getSelfLocationIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_self_location);
    }

    public BitmapDescriptor getShopIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_normal);
    }

    public BitmapDescriptor getCarIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_car);
    }

    public BitmapDescriptor getManIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_man);
    }

    public BitmapDescriptor getBusIcon() {
        return BitmapDescriptorFactory.fromResource(R.drawable.amap_bus);
    }

    /**
     * Route and track color share the same value.
     */
    public int getRouteColor() {
        return Color.parseColor("#537edc");
    }

    public int getTrackColor() {
        return Color.parseColor("#537edc");
    }

    public int getAlertColor() {
        return ColorUtils.getColor2(R.color.red_e60012);
    }

    /**
     * Removes everything from the map but doesn't empty the lists or null the marker fields, so a
     * second clear calls remove on the same objects again. Bitmaps are recycled last.
     */
    public void clear() {
        if (startMarker != null) {
            startMarker.remove();
        }
        if (endMarker != null) {
            endMarker.remove();
        }

        for (Marker marker : markers) {
            marker.remove();
        }

        for (Polyline polyline : polylines) {
            polyline.remove();
        }
        recycleBitmaps();
    }

    public void zoomToFit() {
        // Returns without moving the camera when there is no start point or map. Any failure while
        // building bounds or animating, such as a null endPoint, is caught and printed.
        if (startPoint == null) {
            return;
        }
        if (map == null) {
            return;
        }
        try {
            LatLngBounds bounds = buildBounds();
            // 100 is the padding kept between the bounds and the map's edges.
            map.animateCamera(CameraUpdateFactory.newLatLngBounds(bounds, 100));
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public LatLngBounds buildBounds() {
        // The box covers only the two endpoints, not the polylines, so a route bending outside it
        // can end up partly off screen.
        LatLngBounds.Builder b = LatLngBounds.builder();
        b.include(new LatLng(startPoint.latitude, startPoint.longitude));
        b.include(new LatLng(endPoint.latitude, endPoint.longitude));
        return b.build();
    }

    public float getDefaultZoom() {
        return 16F;
    }

    public void setMarkersVisible(boolean visible) {
        // The flag is stored before the loop, so it changes even if setting a marker's visibility
        // throws and the catch swallows it.
        try {
            this.visible = visible;
            if (markers != null && markers.size() > 0) {
                for (int i = 0; i < markers.size(); i++) {
                    markers.get(i).setVisible(visible);
                }
            }
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }

    public void addMarker(MarkerOptions options) {
        if (options == null) {
            return;
        }
        // Requires map to be set. A null result from the map is not tracked, so clear and
        // setMarkersVisible never see it.
        Marker marker = map.addMarker(options);
        if (marker != null) {
            markers.add(marker);
        }
    }

    public void addPolyline(PolylineOptions options) {
        if (options == null) {
            return;
        }
        // Polylines are kept only so clear can remove them later.
        Polyline polyline = map.addPolyline(options);
        if (polyline != null) {
            polylines.add(polyline);
        }
    }

}
