// Stand-in for AMap's camera update factory (renderer).
package com.amap.api.maps;

import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;

public class CameraUpdateFactory {

    public static CameraUpdate newCameraPosition(final CameraPosition position) {
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                return position;
            }
        };
    }

    public static CameraUpdate newLatLngZoom(final LatLng target, final float zoom) {
        return newCameraPosition(new CameraPosition(target, zoom, 0f, 0f));
    }

    /** Centres on the bounds, keeping the zoom (nothing is drawn to fit). */
    public static CameraUpdate newLatLngBounds(final LatLngBounds bounds, int padding) {
        // The padding is ignored; the SDK picks the zoom that fits the bounds inside that margin.
        return new CameraUpdate() {
            @Override
            CameraPosition apply(CameraPosition current, int width, int height) {
                LatLng centre = new LatLng((bounds.southwest.latitude + bounds.northeast.latitude) / 2,
                        (bounds.southwest.longitude + bounds.northeast.longitude) / 2);
                return new CameraPosition(centre, current.zoom, current.tilt, current.bearing);
            }
        };
    }
}
