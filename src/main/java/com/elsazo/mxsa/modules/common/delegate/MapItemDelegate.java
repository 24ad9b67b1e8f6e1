/*
 * Adapter delegate that renders a shop map row: it takes items of data type 2 in group 0, inflates
 * item_amap, and binds an AMapItem to it. Binding wraps the row view in a MapViewHolder. The
 * holder centers an AMap camera near the shop, adds a marker with a custom info window, and shows
 * the contact button only when the item asks for it. The navigation button passes the shop
 * location to LocationService, and the contact button opens a PhoneListDialog over the top
 * activity.
 */
package com.elsazo.mxsa.modules.common.delegate;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.model.AMapItem;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.shop.MarkerInfoWindowAdapter;
import com.elsazo.service.ServiceLocator;

public class MapItemDelegate extends AdapterDelegate {

    public static final String MAP_VIEW_TAG = "map_view";

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // Matches only items whose data item type is 2; isForPosition further limits the delegate
        // to group type 0.
        return item.getDataItemType() == 2;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 0;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_amap;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        final AMapItem itemInfo = (AMapItem) item;
        // A new holder is built on every bind, so the view lookups, map setup and click listeners
        // are redone each time the row is bound.
        final MapViewHolder viewHolder = new MapViewHolder(holder.itemView);
        viewHolder.bind(itemInfo);
        viewHolder.gotoAction.setOnClickListener(v ->
                navigateToShop(v.getContext(), itemInfo));
        // The dialog needs a support FragmentManager, so it opens only when the top activity is an
        // AppCompatActivity and the shop has at least one phone number; otherwise the click does
        // nothing.
        viewHolder.telephoneAction.setOnClickListener(v -> {
            Activity currentActivity = ActivityStack.instance.getTopActivity();
            if (currentActivity instanceof AppCompatActivity) {
                if (itemInfo.getMxbcShop().getPhone().size() <= 0) {
                    return;
                }
                PhoneListDialog dialog = new PhoneListDialog(itemInfo.getMxbcShop().getPhone());
                dialog.show(((AppCompatActivity) currentActivity)
                        .getSupportFragmentManager(),
                        PhoneListDialog.class.getName());
            }
        });
    }

    private void navigateToShop(Context context, AMapItem item) {
        // Silently ignores the click when the context, the item or its shop is missing.
        if (context == null || item == null || item.getMxbcShop() == null) {
            return;
        }
        LocationItem location = new LocationItem();
        // The shop is copied into a LocationItem because LocationService.openNavigation takes that
        // type.
        location.setLocation(item.getMxbcShop());
        ServiceLocator.getService(LocationService.class).openNavigation(context, location);
    }

    /**
     * Looks up the map and both action buttons in a row view and configures the map for one
     * AMapItem.
     */
    public static class MapViewHolder {
        public TextureMapView mapView;
        public TextView gotoAction;
        public TextView telephoneAction;

        public MapViewHolder(View holder) {
            mapView = holder.findViewById(R.id.mapView);
            gotoAction = holder.findViewById(R.id.goto_action);
            telephoneAction = holder.findViewById(R.id.telephone_action);
            mapView.setTag(MAP_VIEW_TAG);
        }

        public void bind(AMapItem item) {
            // Without a shop the map keeps its previous camera and markers, and the contact button
            // keeps its previous visibility.
            if (item == null || item.getMxbcShop() == null) {
                return;
            }
            // Gestures stay enabled, while the built-in zoom controls and my-location button are
            // hidden.
            mapView.getMap().getUiSettings().setAllGesturesEnabled(true);
            mapView.getMap().getUiSettings().setZoomControlsEnabled(false);
            mapView.getMap().getUiSettings().setMyLocationButtonEnabled(false);

            // Coordinates arrive as strings; a missing or non-numeric value makes parseDouble
            // throw.
            LatLng latLng = new LatLng(
                    Double.parseDouble(item.getMxbcShop().getLatitude()),
                    Double.parseDouble(item.getMxbcShop().getLongitude()));

            // Target is 0.001 degrees north of the shop at zoom 15, with tilt and bearing 0. For a
            // shop at latitude 30.0, the camera centers on 30.001, so the marker sits below the
            // screen center.
            CameraPosition targetPosition = new CameraPosition(
                    new LatLng(
                            latLng.latitude + 0.001,
                            latLng.longitude),
                    15.0F,
                    0.0F,
                    0.0F
            );

            mapView.getMap().moveCamera(
                    CameraUpdateFactory.newCameraPosition(targetPosition));

            // Store name and address are cut with truncateString at length 16 before becoming the
            // marker's title and snippet.
            MarkerOptions markOptions = new MarkerOptions().position(latLng)
                    .title(StringUtils.truncateString(item.getMxbcShop().getStoreName(), 16, true))
                    .snippet(StringUtils.truncateString(item.getMxbcShop().getAddress(), 16, true))
                    .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_normal))
                    .draggable(false);

            // 设置自定义的InfoWindow
            mapView.getMap().setInfoWindowAdapter(new MarkerInfoWindowAdapter(mapView.getContext()));
            // The adapter is set before the marker is added, so showInfoWindow draws
            // MarkerInfoWindowAdapter's window instead of the default one.
            mapView.getMap().addMarker(markOptions).showInfoWindow();

            // When shown, both button labels are overwritten; when hidden, the navigation button
            // keeps the text it already has.
            if (item.isShowContact()) {
                telephoneAction.setVisibility(View.VISIBLE);
                telephoneAction.setText("联系门店");
                gotoAction.setText("门店导航");
            } else {
                telephoneAction.setVisibility(View.GONE);
            }
        }
    }
}
