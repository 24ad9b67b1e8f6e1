/*
 * A bean with public fields plus getters and setters, shaped so a JSON mapper can write it into
 * the marker's snippet and read it back when the window is drawn.
 */
package com.elsazo.mxsa.modules.shop.intro.infoadapter;

/**
 * What a shop marker's info window shows; it travels in the marker's snippet as JSON.
 */
public class ShopWindowInfo {

    public String name;
    public String address;
    public String city;
    /**
     * distance is text, unlike the coordinates, so any unit or formatting is part of the string
     * itself.
     */
    public String distance;
    /**
     * The coordinates are doubles and stay 0.0 when a snippet leaves them out.
     */
    public double latitude;
    public double longitude;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public String getDistance() {
        return distance;
    }

    public void setDistance(String distance) {
        this.distance = distance;
    }

    public double getLatitude() {
        return latitude;
    }

    public void setLatitude(double latitude) {
        this.latitude = latitude;
    }

    public double getLongitude() {
        return longitude;
    }

    public void setLongitude(double longitude) {
        this.longitude = longitude;
    }
}
