/*
 * Read-only view of a place: its address, city, latitude and longitude.
 */
package com.elsazo.mxsa.modules.location.location;

public interface LocationInfo {
    String getAddress();
    String getCity();
    double getLatitude();
    double getLongitude();
}
