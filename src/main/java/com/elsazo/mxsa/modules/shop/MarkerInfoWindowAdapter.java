/*
 * Gives AMap a custom info window for shop markers. When a context is set and the marker has a
 * non-empty title, getInfoWindow inflates marker_view and fills the name from the title and the
 * address from the snippet. In every other case, and always from getInfoContents, it returns null.
 */
package com.elsazo.mxsa.modules.shop;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.amap.api.maps.AMap;
import com.amap.api.maps.model.Marker;
import com.elsazo.glide.R;

public class MarkerInfoWindowAdapter implements AMap.InfoWindowAdapter {

    public Context context;

    public MarkerInfoWindowAdapter(Context context) {
        this.context = context;
    }


    @Override
    public View getInfoWindow(Marker marker) {
        // The title acts as the switch. A marker created without a title gets no view from this
        // adapter, even when it has a snippet.
        if (this.context != null && !TextUtils.isEmpty(marker.getTitle())) {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            View contentView = inflater.inflate(R.layout.marker_view, null);
            TextView name = contentView.findViewById(R.id.shop_name);
            TextView address = contentView.findViewById(R.id.shop_address);
            name.setText(marker.getTitle());
            address.setText(marker.getSnippet());
            return contentView;
        }
        return null;
    }

    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }
}
