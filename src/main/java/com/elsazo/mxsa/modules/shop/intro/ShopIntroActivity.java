/*
 * Shows one shop's details page: name, distance and address, opening hours, a phone button, and an
 * AMap map with a marker at the shop. Only the shop id travels in the intent. launch caches the
 * ShopInfo in ShopService first, and initFragment reads it back by that id. initView binds the
 * views and sets up the map. initFragment fills the text and places the marker on a background
 * task. initData wires the navigate button. The overridden lifecycle callbacks forward each
 * activity event to the map view.
 */
package com.elsazo.mxsa.modules.shop.intro;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;

import com.alibaba.fastjson.JSON;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.intro.infoadapter.ShopInfoWindowAdapter;
import com.elsazo.mxsa.modules.shop.intro.infoadapter.ShopWindowInfo;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.service.ServiceLocator;

/**
 * 门店详情
 */
public class ShopIntroActivity extends TitleActivity {

    /**
     * Assigned in initView; map is the controller taken from this view and is used by the marker
     * task and the lifecycle forwarding.
     */
    public TextureMapView mapView;
    public AMap map;
    /**
     * Loaded from the ShopService cache in initFragment, then read later by the phone and navigate
     * click handlers and by the marker task.
     */
    public ShopInfo shop;

    public TextView shopNameView;
    public TextView shopLocationView;
    public TextView shopOpenTimeView;
    public View telephoneActionView;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be assigned when super.onCreate returns, or this line throws a
        // NullPointerException.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_intro;
    }

    @Override
    public void initFragment() {
        // The id is put here by launch; starting the activity without this extra passes a null id
        // to the cache lookup.
        String shopId = getIntent().getStringExtra("shopId");
        shop = ServiceLocator.get(ShopService.class).getCacheShop(shopId, true);
        if (shop == null) {
            // shop 为空时，不可用打开
            finish();
            return;
        }
        recordPage(StringUtils.getStringFromResource(R.string.page_shop_intro));

        String shopName = com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shop.getStoreName());
        // Names longer than 20 characters are left-aligned; for example, a 25-character name wraps
        // from the left edge instead of centring.
        if (shopName.length() > 20) {
            shopNameView.setGravity(Gravity.LEFT);
        }
        shopNameView.setText(shopName);
        // Builds: distance label, formatted distance, " | ", then region and address joined with
        // no separator; a null region or address becomes empty text.
        shopLocationView.setText(
                StringUtils.getStringFromResource(R.string.line_distance) +
                        DistanceUtils.formatDistance(shop.getDistance()) +
                        " | " +
                        com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shop.getRegionName()) +
                        com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shop.getAddress())
        );
        // An empty or missing business-hours value shows the fixed fallback label instead.
        shopOpenTimeView.setText("营业时间：" + com.elsazo.mxsa.modules.common.StringUtils.defaultIfEmpty(shop.getBusinessHoursDay(), "今日休息"));

        // getPhone() is assumed non-null here. With no numbers, the button is hidden and an error
        // log naming the shop id is recorded instead.
        if (shop.getPhone().size() > 0) {
            telephoneActionView.setVisibility(View.VISIBLE);
            telephoneActionView.setOnClickListener(view -> {
                if (shop != null) {
                    // The dialog is shown on whatever activity is on top of ActivityStack, and
                    // only if that activity is an AppCompatActivity; the phone list is checked
                    // again at click time.
                    Activity activity = ActivityStack.instance.getTopActivity();
                    if (activity instanceof AppCompatActivity && shop.getPhone().size() > 0) {
                        new PhoneListDialog(shop.getPhone())
                                .show(((AppCompatActivity) activity).getSupportFragmentManager(), PhoneListDialog.class.getName());
                    }
                }
            });
        } else {
            telephoneActionView.setVisibility(View.GONE);
            EventTracker.trackErrorLog(String.format("shop: %s 没有门店联系方式", shop.getShopId()));
        }

        // 在地图上标记门店位置
        runInBackground(new SafeRunnable() {
            @Override
            public void execute() {
                ShopWindowInfo shopWindowInfo = new ShopWindowInfo();
                // The name is truncated to 16 characters, and the same truncation is used for the
                // marker title.
                shopWindowInfo.setName(StringUtils.truncateString(shop.getStoreName(), 16, true));
                shopWindowInfo.setAddress(shop.getAddress());
                // parseDouble throws on a null or non-numeric coordinate string, so the marker
                // depends on both coordinates being numeric text.
                shopWindowInfo.setLatitude(Double.parseDouble(shop.getLatitude()));
                shopWindowInfo.setLongitude(Double.parseDouble(shop.getLongitude()));
                shopWindowInfo.setCity(shop.getCity());
                shopWindowInfo.setDistance(shop.getDistance());
                LatLng latLng = new LatLng(shopWindowInfo.getLatitude(), shopWindowInfo.getLongitude());
                MarkerOptions markerOptions = new MarkerOptions()
                        .position(latLng)
                        .icon(BitmapDescriptorFactory.fromResource(R.drawable.icon_shop_normal))
                        .title(StringUtils.truncateString(shop.getStoreName(), 16, true))
                        .snippet(JSON.toJSONString(shopWindowInfo))
                        .draggable(false);
                // Zoom 15 centres the camera on the shop itself.
                CameraPosition cameraPosition = CameraPosition.fromLatLngZoom(latLng, 15.0f);
                // The camera is moved only while the page is resumed, but the marker is added either
                // way.
                if (isPageResumed()) {
                    map.moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                }
                // showInfoWindow makes the map call the adapter set in initView, which reads this
                // marker's snippet.
                map.addMarker(markerOptions).showInfoWindow();
            }
        });
    }


    @Override
    public void initData() {
        // Navigation is built from the shop loaded in initFragment, using its stored location.
        findViewById(R.id.shop_navigate).setOnClickListener(view -> {
            LocationItem location = new LocationItem();
            location.setLocation(shop);
            ServiceLocator.get(LocationService.class).openNavigation(view.getContext(), location);
        });
    }

    @Override
    public void initView() {
        super.initView();
        shopNameView = findViewById(R.id.shop_name);
        shopLocationView = findViewById(R.id.shop_location);
        shopOpenTimeView = findViewById(R.id.shop_open_time);
        telephoneActionView = findViewById(R.id.telephone_action);

        mapView = findViewById(R.id.mapView);
        map = mapView.getMap();
        // Shows the device location layer with its button and the scale bar, with zoom buttons
        // hidden.
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(true);
        map.getUiSettings().setScaleControlsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_self_location));
        myLocationStyle.myLocationType(5);
        map.setMyLocationStyle(myLocationStyle);
        // The adapter reads the JSON snippets that initFragment writes into each marker.
        map.setInfoWindowAdapter(new ShopInfoWindowAdapter(this));
    }

    /**
     * A null shopInfo starts nothing. The shop is cached before the intent is sent so that
     * initFragment can look it up by id.
     */
    public static void launch(Context context, ShopInfo shopInfo) {
        if (shopInfo != null) {
            Intent intent = new Intent(context, ShopIntroActivity.class);
            ServiceLocator.get(ShopService.class).cacheShop(shopInfo);
            intent.putExtra("shopId", shopInfo.getShopId());
            context.startActivity(intent);
        }
    }

    @Override
    public void onDestroy() {
        // The map view is torn down before the activity's own destroy; pause follows the same
        // order, while resume and save run after super.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        mapView.onPause();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public String getPageName() {
        return "ShopIntroPage";
    }
}
