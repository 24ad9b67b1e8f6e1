/*
 * A serializable place with coordinates, city, address and area id. Searches also fill in the
 * snippet and distance fields.
 */
package com.elsazo.mxsa.modules.location.location;

import java.io.Serializable;

/**
 * A place: its coordinates, city, area code and address, with the snippet and distance (km from
 * the current location) that searches fill in.
 */
public class Location implements LocationInfo, Serializable {

    public static final long serialVersionUID = 1L;

    public double latitude;
    public double longitude;
    public String city;
    public String address;
    public String areaId;
    public String snippet;
    /**
     * Unlike the other fields, this one has no accessor in LocationInfo; it is set only through
     * setDistance.
     */
    public double distance;

    @Override
    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    @Override
    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }

    @Override
    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    @Override
    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getAreaId() {
        return areaId;
    }

    public void setAreaId(String areaId) {
        this.areaId = areaId;
    }

    public String getSnippet() {
        return snippet;
    }

    public void setSnippet(String snippet) {
        this.snippet = snippet;
    }

    public double getDistance() {
        return distance;
    }

    public void setDistance(double distance) {
        this.distance = distance;
    }

    /**
     * 没有定位到坐标 (both coordinates unset)
     */
    public boolean isNull() {
        // This is true only when both coordinates are exactly 0, so a fresh Location counts as
        // unlocated. A point at latitude 0 and longitude 0 also counts as unlocated, while a point
        // at latitude 0.0001 and longitude 0 does not.
        return latitude == 0 && longitude == 0;
    }
}
