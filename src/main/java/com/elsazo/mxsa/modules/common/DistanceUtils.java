/*
 * Formats distances given in kilometres as metre or one-decimal kilometre text, and measures a
 * shop's straight-line distance from a given position.
 */
package com.elsazo.mxsa.modules.common;

import android.annotation.SuppressLint;
import android.text.TextUtils;

import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.model.LatLng;
import com.elsazo.mxsa.modules.model.ShopInfo;

public class DistanceUtils {

    @SuppressLint("DefaultLocale")
    public static String formatDistance(String distance) {
        // Input already ending in m, which includes km text, is returned unchanged.
        if (!TextUtils.isEmpty(distance) && distance.endsWith("m")) {
            return distance;
        }
        try {
            double distanceDouble = Double.parseDouble(distance);
            // For example, 0.5 gives 500m and 12.34 gives 12.3km. Null or unparsable input lands
            // in the catch and is returned as it came.
            if (distanceDouble < 1) {
                return String.format("%sm", (int) (distanceDouble * 1000));
            } else {
                return String.format("%.1fkm", (distanceDouble));

            }
        } catch (Exception e) {
            e.printStackTrace();
            return distance;
        }
    }

    public static String distanceText(ShopInfo shopInfo, double curLatitude, double curLongitude){
        // Dividing by 1000 turns the metres from calculateLineDistance into the kilometres
        // formatDistance expects. Shop coordinates that do not parse throw here, uncaught.
        return formatDistance(String.valueOf(AMapUtils.calculateLineDistance(new LatLng(Double.parseDouble(shopInfo.getLatitude()),Double.parseDouble(shopInfo.getLongitude())),new LatLng(curLatitude,curLongitude))/1000f));
    }
}
