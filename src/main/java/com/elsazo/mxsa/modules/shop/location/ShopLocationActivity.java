/*
 * Shows shops both on a map and in a draggable list. It starts from a list handed over through the
 * cache service, then refreshes it with a nearby-store query around the device's position. launch
 * stores the list under KEY_SHOW_LOCATION_DATA before the page starts, initListener reads it, and
 * onDestroy clears it. Every later result set goes through the presenter's showResult and then
 * showShops, which rebuilds the list; that covers the nearby query, marker taps and the search
 * page's callback. The map view gets the activity's lifecycle calls forwarded, and map setup in
 * initView runs only when getMap returns a map.
 */
package com.elsazo.mxsa.modules.shop.location;

import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.activity.ForegroundListener;
import com.elsazo.mxsa.base.activity.ForegroundMonitor;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.MarkerInfoWindowAdapter;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.location.contact.ShopLocationPresenter;
import com.elsazo.mxsa.modules.shop.location.contact.ShopLocationView;
import com.elsazo.mxsa.modules.shop.location.contact.ShopMapView;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.shop.search.SearchResultCache;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * 门店选择(搜索/距离)
 */
public class ShopLocationActivity extends BaseActivity implements AMap.OnMarkerClickListener, ShopMapView, ForegroundListener {
    /**
     * Cache key shared by launch, initListener and onDestroy, so the stored list lives only until
     * this page is destroyed.
     */
    public static final String KEY_SHOW_LOCATION_DATA = "show_location_data";
    /**
     * Declared as the view-contract interface but holds the ShopLocationPresenter made in
     * initListener; the async callbacks check it for null before use.
     */
    public ShopLocationView presenter;
    /**
     * Drag container whose step distance and snap heights size and place the list container in
     * initView.
     */
    public NestedParentView parentView;
    public TextureMapView mapView;
    /**
     * Null when the map view yields no map; then initView stops before adding listeners and
     * styles, and the result callbacks check it before clearing markers.
     */
    public AMap aMap;
    public View shopListContainer;
    public ScrollDistanceRecyclerView recyclerView;
    public MultiItemAdapter adapter;
    public TextView searchText;
    /**
     * Set by showShopMarker, and only for items that carry a location.
     */
    public LocationItem selectedItem;

    /**
     * The list travels through the cache instead of intent extras, so a second launch overwrites
     * the first one's list; the page finishes itself if the list is null or empty.
     */
    public static void launch(Context context, List<ShopInfo> monItems) {
        ServiceLocator.getService(CacheService.class).saveCache(KEY_SHOW_LOCATION_DATA, monItems);
        Intent intent = new Intent(context, ShopLocationActivity.class);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_location;
    }

    @Override
    public String getPageName() {
        return "ShopLocationPage";
    }

    @Override
    public void initView() {
        parentView = (NestedParentView) findViewById(R.id.nestedParentView);
        mapView = (TextureMapView) findViewById(R.id.mapView);
        recyclerView = (ScrollDistanceRecyclerView) findViewById(R.id.recyclerView);
        shopListContainer = findViewById(R.id.shop_list_container);
        searchText = (TextView) findViewById(R.id.search_text);
        // Margins can only be set when the parent gives margin layout params; otherwise the
        // container keeps its layout-file size and position.
        if (shopListContainer.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams layout = (ViewGroup.MarginLayoutParams) shopListContainer.getLayoutParams();
            // The list container starts one screen height down, minus the collapsed peek height,
            // plus the parent's step distance, so it starts at the middle snap; its height is that
            // snap's height, so it ends at the screen's bottom (a drag sets the next snap's height).
            layout.topMargin = ScreenUtils.getScreenHeight(this) - NestedParentView.collapsedHeight + parentView.getStepDistance();
            layout.height = parentView.snapHeights[1];
            shopListContainer.setLayoutParams(layout);

            // The map is shifted down by half the parent's step distance; onBackground resets this
            // shift to zero.
            mapView.setTranslationY(parentView.getStepDistance() / 2);
        }

        aMap = mapView.getMap();
        if (aMap == null) { // 没有地图
            return;
        }
        // Marker taps go to onMarkerClick, which returns true for every marker, telling the map
        // the tap was handled.
        aMap.setOnMarkerClickListener(this);
        // The own-location layer is drawn, but the map's built-in locate button is hidden; the
        // page's own locate_self_position button triggers a nearby search instead.
        aMap.setMyLocationEnabled(true);
        aMap.getUiSettings().setMyLocationButtonEnabled(false);
        aMap.getUiSettings().setScaleControlsEnabled(true);
        aMap.getUiSettings().setZoomControlsEnabled(false);
        MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_self_location));
        myLocationStyle.myLocationType(5);
        aMap.setMyLocationStyle(myLocationStyle);
        // This local shadows the list adapter field and leaves it untouched; it builds the windows
        // that showMarker opens.
        MarkerInfoWindowAdapter adapter = new MarkerInfoWindowAdapter(this);
        aMap.setInfoWindowAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        findViewById(R.id.page_back).setOnClickListener(v -> onBackPressed());
        // Uses the location service's current location, turned into strings, and runs the same
        // nearby query as page start; it does not move the camera itself.
        findViewById(R.id.locate_self_position).setOnClickListener(v -> {
            Location location = ServiceLocator.getService(LocationService.class).getLocation();
            searchShopsAround(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        });
        searchText.setOnClickListener(v -> {
            // The callback is stored before the search route opens. It keeps only ShopNearItem
            // results, unwrapped to ShopInfo. If the results are empty or none are shops, the map
            // and list stay as they were. Otherwise markers are cleared and the list is redrawn
            // with the keyword in the search field.
            ServiceLocator.getService(CacheService.class).saveCache("search_result_key", (SearchResultCache) (keyword, results) -> {
                if (results.isEmpty()) {
                    return;
                }
                List<ShopInfo> shops = new ArrayList<>();
                for (ItemInfo result : results) {
                    if (result instanceof ShopNearItem) {
                        shops.add(((ShopNearItem) result).getMxbcShop());
                    }
                }
                if (shops.isEmpty()) {
                    return;
                }
                if (aMap != null) {
                    aMap.clear();
                }
                if (presenter != null) {
                    presenter.showResult(shops);
                    showShops(shops, keyword);
                }
            });
            ARouter.getInstance().build("/app/search/shop").withString("from", "location").navigation(this);
        });
    }

    @Override
    public void initListener() {
        // The presenter is created and attached before the cached list is read, and the zoom is
        // set before the first showResult call below.
        presenter = new ShopLocationPresenter();
        presenter.attachView(this);
        presenter.setZoom(16.0F);

        // The list that launch stored is read here; onDestroy clears this key. With no list, the
        // page finishes at once, because there
        // is nothing to show.
        List<ShopInfo> monItems = (List<ShopInfo>) ServiceLocator.getService(CacheService.class).getCache(KEY_SHOW_LOCATION_DATA);
        if (monItems == null || monItems.isEmpty()) {
            finish();
            return;
        }
        // The initial list is drawn on the main thread, as views must be; the nearby search for the
        // current position later replaces it when its results arrive.
        runOnUiThread(() -> {
            presenter.showResult(monItems);
            showShops(monItems, "请输入地址关键信息");
            Location location = ServiceLocator.getService(LocationService.class).getLocation();
            searchShopsAround(String.valueOf(location.getLatitude()), String.valueOf(location.getLongitude()));
        });
    }

    @Override
    public void initFragment() {

    }

    /**
     * Rebuilds the list from scratch on each call: a distance is set on each shop before wrapping,
     * and a new adapter and layout manager replace the old ones. An empty list returns before the
     * search text changes, so the previous list and keyword stay.
     */
    private void showShops(List<ShopInfo> items, String keyword) {
        Logger.error("test", items.size() + "");
        if (items.isEmpty()) {
            return;
        }
        searchText.setText(keyword);
        List<ItemInfo> showItems = new ArrayList<>();
        for (ShopInfo item : items) {
            ServiceLocator.getService(LocationService.class).setShopDistance(item);
            showItems.add(new ShopNearItem(item));
        }
        adapter = new MultiItemAdapter(this, showItems);
        adapter.registerItemType(new NearShopItemDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The count check keeps a single decoration across repeated calls. With 10dp spacing, the
        // first row gets 10dp above and below, and later rows 10dp below only, so every gap is
        // 10dp.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                @Override
                public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                    super.getItemOffsets(outRect, view, parent, state);
                    if (parent.getChildAdapterPosition(view) == 0) {
                        outRect.set(0, ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10));
                    } else {
                        outRect.set(0, 0, 0, ScreenUtils.dpToPx(10));
                    }
                }
            });
        }
        // A row tap opens the shop by its id through Router; items that are not ShopNearItem are
        // ignored.
        adapter.setItemListener((position, info, type, payload) -> {
            if (info instanceof ShopNearItem) {
                Router.openShop(((ShopNearItem) info).getMxbcShop().getShopId(), false, 1);
            }
        });
        recyclerView.setAdapter(adapter);
        recyclerView.resetScrollDistance();
    }

    @Override
    public AMap getMap() {
        return aMap;
    }

    @Override
    public void showAddress(@NonNull String address) {

    }

    @Override
    public void moveCamera(@NonNull CameraUpdate cameraUpdate) {
        // Used by the presenter; unlike the result callbacks, it calls aMap without a null check.
        aMap.moveCamera(cameraUpdate);
    }

    @Override
    public void showMarker(@NonNull Marker marker) {
        // The window content comes from the MarkerInfoWindowAdapter set in initView.
        marker.showInfoWindow();
    }

    @Override
    public void showNoShops() {
        // Hides the whole shop layout; no method here makes it visible again.
        findViewById(R.id.shop_layout).setVisibility(View.GONE);
    }

    @Override
    public void showShopMarker(@NonNull LocationItem item) {
        // Items without a location are dropped here, so selectedItem and showPois only ever see
        // positioned items.
        if (item.getLocation() == null) {
            return;
        }
        selectedItem = item;
        presenter.showPois(item, 1);
    }

    /**
     * On success, markers are cleared, then showResult and showShops run with the default prompt.
     * An empty result clears the map and reaches showResult, but showShops returns early, so the
     * old list stays. Failure and finish callbacks do nothing, leaving the last list shown.
     */
    private void searchShopsAround(String latitude, String longitude) {
        ServiceLocator.getService(ShopService.class).findAllStores(latitude, longitude, "5", new ShopService.ShopListCallback() {
            @Override
            public void onShopsLoaded(@NonNull List<ShopInfo> shops) {
                if (aMap != null) {
                    aMap.clear();
                }
                if (presenter != null) {
                    presenter.showResult(shops);
                    showShops(shops, "请输入地址关键信息");
                }
            }

            @Override
            public void onFailed(int errCode, String message) {

            }

            @Override
            public void onFinished() {

            }
        });
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        // Only markers whose attached object is a LocationItem react. The second location check
        // guards the coordinates used for the nearby search, because showShopMarker returns
        // silently on a null location.
        Object object = marker.getObject();
        if (object instanceof LocationItem) {
            LocationItem item = (LocationItem) object;
            showShopMarker(item);
            if (item.getLocation() != null) {
                searchShopsAround(item.getLocation().getLatitude(), item.getLocation().getLongitude());
            }
        }
        return true;
    }

    @Override
    public void releaseResources() {
        // The presenter is released and this page stops receiving foreground and background events
        // added in onCreate.
        presenter.release();
        ForegroundMonitor.instance.removeListener(this);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // mapView must already be assigned when super.onCreate returns; the map view needs this
        // and the other forwarded lifecycle calls to manage its own state.
        mapView.onCreate(savedInstanceState);
        ForegroundMonitor.instance.addListener(this);
    }

    @Override
    public void onDestroy() {
        // The handed-over list is removed first, so a later launch must store a fresh one.
        ServiceLocator.getService(CacheService.class).clearKey(KEY_SHOW_LOCATION_DATA);
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    @Override
    public void onForeground() {

    }

    @Override
    public void onBackground() {
        mapView.setTranslationY(0);
    }

    /**
     * Returns on null. For status 1 the shop is cached through ShopService before the confirm
     * route opens with its id; any other status goes to the tip dialog along with the status
     * value.
     */
    private void handleShopClick(ShopInfo info) {
        if (info == null) {
            return;
        }
        int licensedStatus = ShopStatusHelper.getLicensedStatus(info);
        // 状态为1时进入门店确认页，否则弹出提示
        if (licensedStatus == 1) {
            ServiceLocator.getService(ShopService.class).cacheShop(info);
            ARouter.getInstance()
                    .build("/app/shop/confirm")
                    .withSerializable("shopId", info.getShopId())
                    .navigation(this);
        } else {
            ShopTipDialog.showTipByType(this, info, licensedStatus);
        }
    }
}
