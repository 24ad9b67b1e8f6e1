/*
 * Draws the custom info window for the shop marker. When the map asks for a window, the marker's
 * JSON snippet is parsed into ShopWindowInfo and kept in a field. A layout is then inflated and
 * filled with the name, the formatted distance and a navigate button. getInfoContents supplies
 * nothing.
 */
package com.elsazo.mxsa.modules.shop.intro.infoadapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.service.ServiceLocator;

public class ShopInfoWindowAdapter implements AMap.InfoWindowAdapter {

    /**
     * Overwritten on every getInfoWindow call, so it holds whichever marker was parsed most
     * recently.
     */
    public ShopWindowInfo shopInfo;
    public Context context;

    public ShopInfoWindowAdapter(Context context) {
        this.context = context;
    }

    @Override
    public View getInfoWindow(Marker marker) {
        parseWindowInfo(marker);
        return createInfoWindow();
    }

    private void parseWindowInfo(Marker marker) {
        // Expects the snippet JSON written by ShopIntroActivity.
        shopInfo = JSON.parseObject(marker.getSnippet(), ShopWindowInfo.class);
    }

    private View createInfoWindow() {
        View infoWindow = LayoutInflater.from(context).inflate(R.layout.map_info_window, null);
        TextView shopNameView = infoWindow.findViewById(R.id.shop_name);
        TextView shopDistanceView = infoWindow.findViewById(R.id.shop_distance);
        ImageView navigation = infoWindow.findViewById(R.id.navigation);

        // If parsing gives null, the inflated layout is returned with its default texts and no
        // navigate handler.
        if (shopInfo != null) {
            shopNameView.setText(StringUtils.nullToEmpty(shopInfo.getName()));
            shopDistanceView.setText(DistanceUtils.formatDistance(shopInfo.getDistance()));
            navigation.setOnClickListener(view -> {
                // Navigation gets only the coordinates and address parsed from the snippet.
                Location location = new Location();
                location.setLatitude(shopInfo.getLatitude());
                location.setLongitude(shopInfo.getLongitude());
                location.setAddress(shopInfo.getAddress());
                ServiceLocator.get(LocationService.class).openNavigation(context, location);
            });
        }
        return infoWindow;
    }

    @Override
    public View getInfoContents(Marker marker) {
        // Returning null here leaves the whole window to getInfoWindow.
        return null;
    }
}
