// Stand-in for AMap search's area of interest (see SearchData).
package com.amap.api.services.geocoder;

public class AoiItem {
    private final String adCode;

    public AoiItem(String adCode) {
        this.adCode = adCode;
    }

    public String getAdCode() {
        return adCode;
    }
}
