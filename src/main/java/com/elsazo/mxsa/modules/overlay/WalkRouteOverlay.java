/*
 * Draws a walking route on an AMap from a WalkPath. The constructor stores the map, the path and
 * the start and end points, converted to LatLng. recycleBitmaps then resets one shared
 * PolylineOptions, adds a marker at each step's first point and appends each step's points to that
 * polyline, adds the route markers, and finally adds the polyline to the map. The helpers all
 * write into polylineOptions and read markerIcon, so initPolyline has to run before any of them.
 */
package com.elsazo.mxsa.modules.overlay;

import android.content.Context;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.PolylineOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.route.WalkPath;
import com.amap.api.services.route.WalkStep;

import java.util.List;

public class WalkRouteOverlay extends RouteOverlay {

    public PolylineOptions polylineOptions;
    public WalkPath walkPath;
    /**
     * When this is still null, initPolyline fills it with getManIcon(); an icon set before drawing
     * is kept.
     */
    public BitmapDescriptor markerIcon = null;

    public WalkRouteOverlay(Context context, AMap amap, WalkPath walkPath,
                            LatLonPoint start, LatLonPoint end) {
        super(context);
        this.map = amap;
        this.walkPath = walkPath;
        startPoint = MapUtils.toLatLng(start);
        endPoint = MapUtils.toLatLng(end);
    }

    // 相邻路段首尾不重合时补一段连线
    private void connectSteps(WalkStep prev, WalkStep next) {
        LatLonPoint last = lastPoint(prev);
        LatLonPoint first = firstPoint(next);
        if (last.equals(first)) {
            return;
        }
        connectPoints(last, first);
    }

    /**
     * Assumes the step has at least one point; an empty polyline makes get(0) throw.
     */
    private LatLonPoint firstPoint(WalkStep step) {
        return step.getPolyline().get(0);
    }

    private LatLonPoint lastPoint(WalkStep step) {
        return step.getPolyline().get(step.getPolyline().size() - 1);
    }

    private void initPolyline() {
        if (markerIcon == null) {
            markerIcon = getManIcon();
        }

        // A fresh options object on each build means a second call does not append onto the
        // previous route's points.
        polylineOptions = null;
        polylineOptions = new PolylineOptions();
        polylineOptions.color(getAlertColor()).width(getDefaultZoom());
    }

    private void drawPolyline() {
        addPolyline(polylineOptions);
    }

    public void recycleBitmaps() {
        initPolyline();
        try {
            List<WalkStep> walkStepList = walkPath.getSteps();
            // Steps are concatenated in list order with no points removed. Steps of 3 and 4 points
            // give one 7-point line, even when the first step's last point equals the second
            // step's first point.
            for (int originId = 0; originId < walkStepList.size(); originId++) {
                WalkStep step = walkStepList.get(originId);
                // An empty step polyline throws here; the catch below prints it and skips the
                // remaining steps and the final polyline.
                addStepMarker(step, MapUtils.toLatLng(step.getPolyline().get(0)));
                addStepPolyline(step);
            }
            addRouteMarkers();
            drawPolyline();
        } catch (Throwable t) {
            t.printStackTrace();
        }
    }

    private void connectPoints(LatLonPoint latlong1, LatLonPoint latlong2) {
        addSegment(MapUtils.toLatLng(latlong1),
                MapUtils.toLatLng(latlong2));
    }

    /**
     * Both points go into the same shared polyline, so they extend one continuous line rather than
     * drawing a separate segment.
     */
    private void addSegment(LatLng latlong1, LatLng latlong2) {
        polylineOptions.add(latlong1);
        polylineOptions.add(latlong2);
    }

    private void addStepPolyline(WalkStep step) {
        polylineOptions.addAll(MapUtils.toLatLngList(step.getPolyline()));
    }

    private void addStepMarker(WalkStep step, LatLng position) {
        MarkerOptions options = new MarkerOptions()
                .position(position)
                .title("方向:" + step.getAction() + "\n" + "道路:"
                        + step.getRoad()).snippet(step.getInstruction()).visible(visible).anchor(0.5f, 0.5f).icon(markerIcon);
        addMarker(options);
    }
}
