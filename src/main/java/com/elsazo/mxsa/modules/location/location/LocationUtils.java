/*
 * Final class holding one static method that takes a LocationService location listener.
 */
package com.elsazo.mxsa.modules.location.location;

public final class LocationUtils {

    public static void addLocationListener(LocationService.OnLocationListener listener) {
    }


}
