// Stand-in for AMap's geocoder (its server can't be reached): answers from the places that
// SearchData takes from the API stand-in, on the main thread as the real one calls back.
package com.amap.api.services.geocoder;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.SearchData;

import java.util.ArrayList;
import java.util.List;

public final class GeocodeSearch {
    public static final String GPS = "gps";
    public static final String AMAP = "autonavi";
    public static final String EXTENSIONS_ALL = "all";
    public static final String EXTENSIONS_BASE = "base";

    public interface OnGeocodeSearchListener {
        void onRegeocodeSearched(RegeocodeResult result, int rCode);

        void onGeocodeSearched(GeocodeResult result, int rCode);
    }

    private OnGeocodeSearchListener listener;

    /**
     * The context is ignored and nothing here throws, while the real geocoder keeps the context
     * for its requests.
     */
    public GeocodeSearch(Context context) throws AMapException {
    }

    public final void setOnGeocodeSearchListener(OnGeocodeSearchListener listener) {
        this.listener = listener;
    }

    public final RegeocodeAddress getFromLocation(RegeocodeQuery query) throws AMapException {
        return SearchData.regeocode(query.getPoint(), query.getRadius(), EXTENSIONS_ALL.equals(query.getExtensions()));
    }

    /**
     * Only the location name is used; the query's city, which the real geocoder uses to narrow the
     * match, is ignored here.
     */
    public final List<GeocodeAddress> getFromLocationName(GeocodeQuery query) throws AMapException {
        return SearchData.geocode(query.getLocationName());
    }

    public final void getFromLocationAsyn(RegeocodeQuery query) {
        SearchData.run(() -> {
            try {
                RegeocodeResult result = new RegeocodeResult(query, getFromLocation(query));
                post(() -> listener.onRegeocodeSearched(result, SearchData.CODE_OK));
            } catch (AMapException e) {
                post(() -> listener.onRegeocodeSearched(null, SearchData.CODE_FAILED));
            }
        });
    }

    public final void getFromLocationNameAsyn(GeocodeQuery query) {
        SearchData.run(() -> {
            List<GeocodeAddress> list;
            int code;
            try {
                list = getFromLocationName(query);
                code = SearchData.CODE_OK;
            } catch (AMapException e) {
                list = new ArrayList<>();
                code = SearchData.CODE_FAILED;
            }
            GeocodeResult result = new GeocodeResult(query, list);
            int rCode = code;
            post(() -> listener.onGeocodeSearched(result, rCode));
        });
    }

    private void post(Runnable r) {
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(r);
        }
    }
}
