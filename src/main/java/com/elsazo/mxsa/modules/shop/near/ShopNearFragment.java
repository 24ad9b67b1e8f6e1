/*
 * Shows nearby shops as an AMap map, sized to a third of the screen, above a tabbed list whose
 * near, often and favorite tabs all draw into one adapter-backed list, displayList. initOthers
 * attaches four presenters to this fragment, and they call back into the view methods here. The
 * near presenter drives showStateShops, setShops and showShops, and the favorite presenter drives
 * showFavoriteShops. The location presenter draws results on the map and moves the camera through
 * moveCamera. Each location fix in locateSelf moves the camera and reloads whichever tab's sign
 * view is visible. The fragment forwards map lifecycle calls by hand, and search results arrive
 * through save after onResume registers the fragment in CacheService.
 */
package com.elsazo.mxsa.modules.shop.near;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Bundle;
import android.view.View;
import android.view.ViewParent;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdate;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapsInitializer;
import com.amap.api.maps.TextureMapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MyLocationStyle;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.quickorder.model.LocationItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.MarkerInfoWindowAdapter;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.location.ShopLocationActivity;
import com.elsazo.mxsa.modules.shop.location.contact.ShopLocationPresenter;
import com.elsazo.mxsa.modules.shop.location.contact.ShopMapView;
import com.elsazo.mxsa.modules.shop.location.contact.ShopLocationView;
import com.elsazo.mxsa.modules.shop.near.contact.FavoritePresenter;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopDataPresenter;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopDataView;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopPresenter;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopPresenterImpl;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopRefreshPresenter;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopResultView;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopStateView;
import com.elsazo.mxsa.modules.shop.near.contact.OftenGoPresenter;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate;
import com.elsazo.mxsa.modules.shop.near.delegate.ShopTitleDelegate;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.shop.near.model.ShopTitleItem;
import com.elsazo.mxsa.modules.shop.search.SearchResultCache;
import com.elsazo.service.ServiceLocator;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

/**
 * Every method begins with a PatchProxy.proxy guard. When the returned result has isSupported set,
 * the call was handled there and the body below is skipped. onMarkerClick returns the handled
 * result's value instead.
 */
public class ShopNearFragment extends BaseFragment implements NearShopStateView, OnItemEventListener, NearShopResultView, NearShopDataView, ShopMapView,
        AMap.OnMarkerClickListener, SearchResultCache {
    public static ChangeQuickRedirect changeQuickRedirect;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public EmptyView emptyView;

    public TextView cityText;
    public TextView searchText;

    public FrameLayout mapContainer;
    public TextureMapView mapView;
    public AMap map;
    public View locateButton;
    public TextView nearTab;
    public View nearTabSign;
    public TextView oftenTab;
    public View oftenTabSign;
    public TextView favoriteTab;
    public View favoriteTabSign;

    /**
     * This is the only list the adapter reads. Every tab switch clears it, refills it and calls
     * notifyDataSetChanged, so a change made here without that call leaves the RecyclerView out of
     * step.
     */
    public List<ItemInfo> displayList = new ArrayList<>();
    /**
     * Holds the rows from the last non-empty showStateShops, without a leading title row. The near
     * tab and the map icon read from it.
     */
    public List<ItemInfo> nearList = new ArrayList<>();
    /**
     * Holds the ShopNearItem rows from the last non-empty result passed to save. The near tab
     * restores them while inSearch is set.
     */
    public List<ItemInfo> searchList = new ArrayList<>();
    /**
     * Filled by setShops or showShops. showStateShops shows these rows when the near tab isn't the
     * visible one.
     */
    public List<ItemInfo> nearItems = new ArrayList<>();
    public List<ItemInfo> oftenItems = new ArrayList<>();

    public MultiItemAdapter adapter;

    public NearShopDataPresenter nearPresenter;

    public NearShopPresenter oftenPresenter;

    public NearShopRefreshPresenter favoritePresenter;

    /**
     * Set while displayList shows search rows from save. It keeps onResume from relocating, and it
     * makes the near tab restore searchList. showStateShops and an empty save clear it.
     */
    public boolean inSearch;

    /**
     * Holds the latest camera move asked for while the page wasn't resumed. Each new request
     * overwrites the previous one, and onResume replays it.
     */
    public CameraUpdate pendingCameraUpdate;

    public boolean selectMode = false;

    /**
     * When true, tapping a shop row in onItemEvent returns that shop's id to the calling activity
     * instead of opening the shop page.
     */
    public void setSelectMode(boolean selectMode) {
        this.selectMode = selectMode;
    }

    private void jumpToSearch() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5831, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Opens the shop search route and passes from=near along with it.
        ARouter.getInstance().build("/app/search/shop").withString("from", "near")
                .navigation(getContext());
    }

    private void onShopClicked(ShopInfo shop) {
        if (PatchProxy.proxy(new Object[]{shop}, this, changeQuickRedirect, false, 5832, new Class[]{ShopInfo.class}, Void.TYPE).isSupported || shop == null) {
            return;
        }
        // A null shop is ignored. Status 1 caches the shop in ShopService and then routes to the
        // confirm page with its shopId. Any other status goes to showTipByType as the tip type.
        int licensedStatus = ShopStatusHelper.getLicensedStatus(shop);
        if (licensedStatus != 1) {
            ShopTipDialog.showTipByType(getContext(), shop, licensedStatus);
        } else {
            ServiceLocator.get(ShopService.class).cacheShop(shop);
            ARouter.getInstance().build("/app/shop/confirm").withSerializable("shopId", shop.getShopId()).navigation(getContext());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_shop_v2;
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5813, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        loadingFrame = (LoadingFrame) findView(R.id.loading);
        emptyView = (EmptyView) findView(R.id.empty);
        cityText = (TextView) findView(R.id.city);
        searchText = (TextView) findView(R.id.search_text);
        mapContainer = (FrameLayout) findView(R.id.map_container);
        mapView = (TextureMapView) findView(R.id.mapView);
        nearTab = (TextView) findView(R.id.shop_near);
        nearTabSign = findView(R.id.shop_near_sign);
        oftenTab = (TextView) findView(R.id.shop_often);
        oftenTabSign = findView(R.id.shop_often_sign);
        favoriteTab = (TextView) findView(R.id.shop_favorite);
        favoriteTabSign = findView(R.id.shop_favorite_sign);
        locateButton = findView(R.id.locate_self_position);
        // The map container gets a third of the screen height; a 2400 px screen gives 800 px.
        // initMap runs last because it needs the mapView found above.
        ScreenUtils.setHeight(mapContainer, ScreenUtils.getScreenHeight(getActivity()) / 3);
        initMap();
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5815, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        StatusBarUtils.setStatusBarPadding(findView(R.id.page_title_layout), 0);
        // The city label starts from LocationService. locateSelf updates it again after each fix
        // on the near tab.
        cityText.setText(ServiceLocator.get(LocationService.class).getCity());
        // The adapter is built over displayList itself, so later refills of that list are what the
        // RecyclerView shows.
        adapter = new MultiItemAdapter<>(getContext(), displayList);
        adapter.registerItemType(new NearShopItemDelegate())
                .registerItemType(new ShopTitleDelegate());
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 5852, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
                    return;
                }
                super.getItemOffsets(outRect, view, parent, state);
                // Position 0 gets 10 dp above and below it, and every later row gets 10 dp below
                // only. That spaces the rows evenly, with one extra gap above the first. A view
                // with no adapter position (-1) falls to the bottom-only case.
                int childAdapterPosition = parent.getChildAdapterPosition(view);
                if (childAdapterPosition == 0) {
                    outRect.set(0, ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10));
                    return;
                }
                outRect.set(0, 0, 0, ScreenUtils.dpToPx(10));
            }
        });
        recyclerView.setAdapter(adapter);

        // Without fine location, a task is queued that shows the location prompt through
        // showNoShops one second later.
        if (!PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            setPendingTask(() -> {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5851, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                runDelayed(this::showNoShops, 1000L);
            });
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5817, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Load-more stays off, and pull-to-refresh follows canRefresh.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setEnableRefresh(canRefresh());
        refreshLayout.setOnRefreshListener((OnRefreshListener) refreshLayout1 -> {
            if (PatchProxy.proxy(new Object[]{refreshLayout1}, this, changeQuickRedirect, false, 5850, new Class[]{RefreshLayout.class}, Void.TYPE).isSupported) {
                return;
            }
            // A pull reloads near shops from the location LocationService already holds, without a
            // new fix. It does nothing if no near presenter is attached yet. showStateShops ends
            // the refresh through finishRefresh.
            NearShopDataPresenter nearShopDataPresenter = nearPresenter;
            if (nearShopDataPresenter != null) {
                nearShopDataPresenter.reloadNearShops(ServiceLocator.get(LocationService.class).getLocation());
            }
        });
        // The empty view gets a listener with no action, which makes it clickable so taps on it
        // are consumed.
        emptyView.setOnClickListener(view -> {
        });
        searchText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5849, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            jumpToSearch();
        });
        // The back button's visibility comes from shouldShowBack. A tap finishes the host activity
        // only while the fragment is attached to one.
        if (shouldShowBack()) {
            findView(R.id.page_back).setVisibility(View.VISIBLE);
            findView(R.id.page_back).setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5848, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                Activity activity = getActivity();
                if (activity != null) {
                    activity.finish();
                }
            });
        } else {
            findView(R.id.page_back).setVisibility(View.GONE);
        }
        nearTab.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5847, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Which sign view is visible is the fragment's record of the active tab. locateSelf,
            // showStateShops, onItemEvent and onLocationFailed all read it, so each tab handler
            // must set all three signs.
            refreshLayout.setEnableRefresh(canRefresh());
            nearTab.setTypeface(Typeface.DEFAULT_BOLD);
            nearTab.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            nearTabSign.setVisibility(View.VISIBLE);
            oftenTab.setTypeface(Typeface.DEFAULT);
            oftenTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            oftenTabSign.setVisibility(View.GONE);
            favoriteTab.setTypeface(Typeface.DEFAULT);
            favoriteTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            favoriteTabSign.setVisibility(View.GONE);
            // An empty nearList is shown through showNoShops, so the empty or permission prompt
            // appears. Otherwise the search rows are restored while in search mode, and the near
            // rows when not.
            if (nearList.isEmpty()) {
                displayList.clear();
                adapter.notifyDataSetChanged();
                showNoShops();
            } else {
                emptyView.hide();
                displayList.clear();
                displayList.addAll(inSearch ? searchList : nearList);
                adapter.notifyDataSetChanged();
            }
        });
        oftenTab.setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5853, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Refresh is turned off here because the pull handler only reloads near shops. The
                // often presenter's callbacks fill the list after loadShops.
                refreshLayout.setEnableRefresh(false);
                oftenTab.setTypeface(Typeface.DEFAULT_BOLD);
                oftenTab.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                oftenTabSign.setVisibility(View.VISIBLE);
                nearTab.setTypeface(Typeface.DEFAULT);
                nearTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                nearTabSign.setVisibility(View.GONE);
                favoriteTab.setTypeface(Typeface.DEFAULT);
                favoriteTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                favoriteTabSign.setVisibility(View.GONE);
                oftenPresenter.loadShops();
            }
        });
        favoriteTab.setOnClickListener(new SingleClickListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onSingleClick(View v) {
                if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5854, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As with the often tab, refresh is off. The favorite presenter's refresh reports
                // back through showFavoriteShops.
                refreshLayout.setEnableRefresh(false);
                favoriteTab.setTypeface(Typeface.DEFAULT_BOLD);
                favoriteTab.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                favoriteTabSign.setVisibility(View.VISIBLE);
                oftenTab.setTypeface(Typeface.DEFAULT);
                oftenTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                oftenTabSign.setVisibility(View.GONE);
                nearTab.setTypeface(Typeface.DEFAULT);
                nearTab.setTextColor(ColorUtils.getColor2(R.color.black_777777));
                nearTabSign.setVisibility(View.GONE);
                favoritePresenter.refresh();
            }
        });

        locateButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5846, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Relocates from the button instead of the map's own my-location button, which initMap
            // hides.
            locateSelf();
        });
        findView(R.id.map_location_icon).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5845, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Only ShopNearItem rows are collected, so title rows are skipped. A nearList of
            // [title, A, B] launches ShopLocationActivity with shops A and B, and an empty result
            // launches nothing.
            List<ShopInfo> shops = new ArrayList<>();
            for (ItemInfo item : nearList) {
                if (item instanceof ShopNearItem) {
                    shops.add(((ShopNearItem) item).getMxbcShop());
                }
            }
            if (!shops.isEmpty()) {
                ShopLocationActivity.launch(v.getContext(), shops);
            }
        });
    }

    @Override
    public void initOthers() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5816, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Each presenter is attached to this fragment, which implements all their view interfaces.
        // nearPresenter stays null until this runs, which is why the refresh listener and
        // locateSelf check it.
        locationPresenter = new ShopLocationPresenter();
        locationPresenter.attachView(this);
        oftenPresenter = new OftenGoPresenter();
        oftenPresenter.attachView(this);
        nearPresenter = new NearShopPresenterImpl();
        nearPresenter.attachView(this);
        favoritePresenter = new FavoritePresenter();
        favoritePresenter.attachView(this);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5812, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onActivityCreated(savedInstanceState);
        // 设置是否显示隐私权协议
        MapsInitializer.updatePrivacyShow(AppContext.context,true,true);
        // 设置是否已经同意隐私权协议
        MapsInitializer.updatePrivacyAgree(AppContext.context,true);
        // The saved state is passed to the map view so it restores together with the fragment.
        mapView.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5821, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // TextureMapView needs its host to forward lifecycle calls. Here the map is destroyed
        // before the fragment's own teardown.
        mapView.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5819, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Pauses the map view before the fragment pauses, matching onResume, which resumes the map
        // after super.
        mapView.onPause();
        super.onPause();
    }

    @Override
    public String getPageName() {
        // A fixed page name handed to BaseFragment through getPageName.
        return "TakeOrderTabPage";
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5818, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Registers this fragment under "search_result_key" so that, through SearchResultCache,
        // save can be called with search results.
        ServiceLocator.get(CacheService.class).saveCache("search_result_key", this);
        mapView.onResume();
        // Replays a camera move that arrived while the page was paused. moveCamera clears the
        // pending value once it runs.
        if (pendingCameraUpdate != null) {
            moveCamera(pendingCameraUpdate);
        }
        // Relocation runs only outside search mode and with fine location granted, so a search
        // result on screen isn't replaced by near shops when the page comes back.
        if (!inSearch) {
            if (PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                runInBackground(this::locateSelf);
            }
        }
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5820, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // Lets the map view add its own state to the bundle that onActivityCreated later passes
        // back.
        mapView.onSaveInstanceState(outState);
    }

    /**
     * Created in initOthers; it draws shop results and POIs onto the map for this fragment.
     */
    public ShopLocationView locationPresenter;

    //初始化高德地图
    private void initMap() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5814, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // initMap is called from both initView and rebuildMapView, and each time it reads map from
        // the current mapView. That way map and its marker, my-location and info-window settings
        // always belong to the newest view.
        map = mapView.getMap();
        // Marker taps come to onMarkerClick here.
        map.setOnMarkerClickListener(this);
        map.setMyLocationEnabled(true);
        map.getUiSettings().setMyLocationButtonEnabled(false);
        map.getUiSettings().setScaleControlsEnabled(true);
        map.getUiSettings().setZoomControlsEnabled(false);
        final MyLocationStyle myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.drawable.icon_self_location));// 设置小蓝点的图标
        //定位一次，且将视角移动到地图中心点。
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_LOCATE);
        map.setMyLocationStyle(myLocationStyle);
        // Info windows opened by showMarker are rendered by this adapter.
        map.setInfoWindowAdapter(new MarkerInfoWindowAdapter(getContext()));
    }

    @Override
    public void moveCamera(@NonNull CameraUpdate cameraUpdate) {
        if (PatchProxy.proxy(new Object[]{cameraUpdate}, this, changeQuickRedirect, false, 5834, new Class[]{CameraUpdate.class}, Void.TYPE).isSupported) {
            return;
        }
        // The camera is moved only while isPageResumed reports true. Otherwise the update is
        // parked in pendingCameraUpdate, replacing any earlier one, and onResume applies it.
        if (isPageResumed()) {
            map.moveCamera(cameraUpdate);
            pendingCameraUpdate = null;
        } else {
            pendingCameraUpdate = cameraUpdate;
        }
    }

    @Override
    public void showMarker(@NonNull Marker marker) {
        if (PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5835, new Class[]{Marker.class}, Void.TYPE).isSupported) {
            return;
        }
        // Opens the marker's info window, whose content comes from the MarkerInfoWindowAdapter set
        // in initMap.
        marker.showInfoWindow();
    }

    @Override
    public void showShopMarker(@NonNull LocationItem shop) {
        if (PatchProxy.proxy(new Object[]{shop}, this, changeQuickRedirect, false, 5836, new Class[]{LocationItem.class}, Void.TYPE).isSupported) {
            return;
        }
        // Items with no location are ignored; otherwise the empty view is hidden and the location
        // presenter draws the item on the map.
        if (shop.getLocation() == null) {
            return;
        }
        emptyView.hide();
        locationPresenter.showPois(shop, 1);
    }

    @Override
    public void showAddress(@NonNull String address) {
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{marker}, this, changeQuickRedirect, false, 5839, new Class[]{Marker.class}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only markers whose object is a LocationItem are handled. They are drawn with
        // showShopMarker and reported to the near presenter, and returning true tells AMap the
        // click is consumed. Other markers return false, so the map's default handling runs.
        Object object = marker.getObject();
        if (object instanceof LocationItem) {
            LocationItem shop = (LocationItem) object;
            showShopMarker(shop);
            nearPresenter.onMarkerSelected(shop);
            return true;
        }
        return false;
    }

    /**
     * Unlike setShops, which only stores items, this also redraws the list.
     */
    @Override
    public void showShops(@NotNull List<ShopInfo> shops) {
        if (PatchProxy.proxy(new Object[]{shops}, this, changeQuickRedirect, false, 5825, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Replaces the near items and the rows on screen. An empty list shows the empty text over
        // no rows.
        nearItems.clear();
        for (ShopInfo shop : shops) {
            nearItems.add(new ShopNearItem(shop));
        }
        displayList.clear();
        displayList.addAll(nearItems);
        adapter.notifyDataSetChanged();
        if (nearItems.isEmpty()) {
            emptyView.showNearShopText("暂无门店");
        } else {
            emptyView.hide();
        }
    }

    @Override
    public void showNoShops() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5837, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Only the empty view is set up. With permission granted it shows the "no nearby shop"
        // text. Without it, it shows the prompt and action button and also asks for the permission
        // right away.
        if (PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
            emptyView.showNearShopText(StringUtils.getStringFromResource(R.string.empty_near_shop));
        } else {
            emptyView.showLocationText("未开启定位信息，无法为您匹配附近门店\n可手动搜索门店下单");
            // The action button opens the system location settings and queues a task that asks for
            // fine location again. Only a grant rebuilds the map.
            emptyView.setActionButton("去开启定位信息", view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5841, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                SettingsNavigator.openLocationSettings(getActivity());
                setPendingTask(() -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5842, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    PermissionHelper.requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, StringUtils
                            .getStringFromResource(R.string.location_request_tip), permission -> {
                        if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 5843, new Class[]{Permission.class}, Void.TYPE).isSupported) {
                            return;
                        }
                        if (permission.granted) {
                            rebuildMapView();
                        }
                    });
                });
            });
            // Asks right away. Whatever the answer, LocationService records that the request was
            // made, and a grant rebuilds the map and relocates.
            PermissionHelper.requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION, StringUtils.getStringFromResource(R.string.location_request_tip), permission -> {
                if (PatchProxy.proxy(new Object[]{permission}, this, changeQuickRedirect, false, 5840, new Class[]{Permission.class}, Void.TYPE).isSupported) {
                    return;
                }
                ServiceLocator.get(LocationService.class).setHaveRequestLocationPermission();
                if (permission.granted) {
                    rebuildMapView();
                }
            });
        }
    }

    @Override
    public void setShops(@NonNull List<ShopInfo> shops) {
        if (PatchProxy.proxy(new Object[]{shops}, this, changeQuickRedirect, false, 5824, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only nearItems is replaced; nothing is redrawn here. showStateShops later shows these
        // items when the near tab isn't visible.
        nearItems.clear();
        for (ShopInfo shop : shops) {
            nearItems.add(new ShopNearItem(shop));
        }
    }

    /**
     * 重新创建地图视图并重新定位
     */
    private void rebuildMapView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5838, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The new map view goes in at index 0, so the container's other children stay drawn above
        // it. It gets an empty bundle for onCreate, initMap rewires map and its listeners, and
        // onResume follows because the page is on screen. The mapView field then points at the new
        // view, so later lifecycle calls reach it. If the parent isn't a FrameLayout, the method
        // only relocates.
        ViewParent parent = mapView.getParent();
        if (parent instanceof FrameLayout) {
            FrameLayout container = (FrameLayout) parent;
            container.removeView(mapView);
            mapView = new TextureMapView(getContext());
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT);
            container.addView(mapView, 0, params);
            mapView.onCreate(new Bundle());
            initMap();
            mapView.onResume();
        }
        locateSelf();
    }

    public void locateSelf() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5833, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ServiceLocator.get(LocationService.class).startLocation(new LocationService.OnLocationListener() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onLocationReceived(@NonNull Location location) {
                if (PatchProxy.proxy(new Object[]{location}, this, changeQuickRedirect, false, 5857, new Class[]{Location.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Each fix centres the camera at zoom 15 with no tilt or bearing.
                CameraPosition cameraPosition = new CameraPosition(new LatLng(location.getLatitude(),
                        location.getLongitude()), 15f, 0, 0);
                moveCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));
                // The active tab is read from the sign views, checked in this order: near, then
                // often, then favorite by default. On the near tab, the second argument passes
                // whether displayList is empty when the fix arrives, and the city label is
                // refreshed.
                if (nearTabSign.getVisibility() != View.GONE) {
                    if (nearPresenter != null) {
                        nearPresenter.loadNearShops(location, displayList.isEmpty());
                        cityText.setText(ServiceLocator.get(LocationService.class).getCity());
                    }
                } else if (oftenTabSign.getVisibility() != View.GONE) {
                    if (oftenPresenter != null) {
                        oftenPresenter.loadShops();
                    }
                } else {
                    if (favoritePresenter != null) {
                        favoritePresenter.refresh();
                    }
                }
            }

            @Override
            public void onLocationFailed() {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5858, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                //定位失败，清空附近列表并刷新当前标签
                showStateShops(new ArrayList<>());
                if (oftenTabSign.getVisibility() == View.VISIBLE) {
                    if (oftenPresenter != null) {
                        oftenPresenter.loadShops();
                    }
                } else if (favoriteTabSign.getVisibility() == View.VISIBLE) {
                    if (favoritePresenter != null) {
                        favoritePresenter.refresh();
                    }
                }
            }
        });
    }

    @Override
    public void showFavoriteShops(@NonNull List<ShopInfo> shops) {
        if (PatchProxy.proxy(new Object[]{shops}, this, changeQuickRedirect, false, 5828, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // oftenItems is filled only here. The favorite rows fully replace displayList.
        oftenItems.clear();
        for (ShopInfo shop : shops) {
            oftenItems.add(new ShopNearItem(shop));
        }
        // Fills the favorite-tab rows, kept in oftenItems. An empty list shows "no shop" over no
        // rows.
        if (oftenItems.isEmpty()) {
            displayList.clear();
            adapter.notifyDataSetChanged();
            emptyView.showNearShopText("暂无门店");
        } else {
            emptyView.hide();
            displayList.clear();
            displayList.addAll(oftenItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5830, new Class[0], Void.TYPE).isSupported) return;
        // 释放资源
        nearPresenter.release();
    }

    @Override
    public void showStateError(int error, @Nullable String msg) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(error), msg}, this, changeQuickRedirect, false, 5827, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        // A network error is shown only when no rows are on screen, so a failed reload leaves
        // existing rows in place. The retry hides the loading frame and reloads near shops from
        // LocationService's current location.
        if (!displayList.isEmpty()) {
            return;
        }
        loadingFrame.showNetworkError(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5844, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            hideLoading();
            nearPresenter.loadNearShops(ServiceLocator.get(LocationService.class).getLocation(), displayList.isEmpty());
        });
    }

    @Override
    public void showStateShops(List<ItemInfo> shops) {
        if (PatchProxy.proxy(new Object[]{shops}, this, changeQuickRedirect, false, 5823, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // These resets run before the emptiness check. Even an empty or null result resets the
        // search text, leaves search mode, clears the map markers, ends the pull-to-refresh and
        // resets the loading frame.
        searchText.setText("请输入地址关键信息");
        inSearch = false;
        if (map != null) {
            map.clear();
        }
        // The list goes to the location presenter before a leading ShopTitleItem is removed from
        // it. [title, A, B] becomes nearList [A, B].
        locationPresenter.showResult(shops);
        refreshLayout.finishRefresh(true);
        loadingFrame.reset();
        if (shops == null || shops.isEmpty()) {
            return;
        }
        if (shops.get(0) instanceof ShopTitleItem) {
            shops.remove(0);
        }
        nearList.clear();
        nearList.addAll(shops);
        // Only the near tab shows the new rows. Any other tab is redrawn from nearItems, which
        // setShops or showShops filled.
        if (nearTabSign.getVisibility() == View.VISIBLE) {
            emptyView.hide();
            displayList.clear();
            displayList.addAll(shops);
            adapter.notifyDataSetChanged();
        } else {
            displayList.clear();
            displayList.addAll(nearItems);
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5829, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Hides every state the loading frame shows; the showStateError retry calls this before
        // reloading.
        loadingFrame.hideAll();
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int position, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(event), item, Integer.valueOf(position), params}, this, changeQuickRedirect, false, 5822, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only events 34 and 62 are handled. Event 34 outside select mode opens the shop page and
        // returns. In select mode, an item with getOverSea() equal to 1 shows the overseas tip and
        // returns. Otherwise the shop state is fetched, and execution, like every event 62, ends
        // at the favorite refresh below.
        if (event != 34) {
            if (event != 62) {
                return;
            }
        } else if (!selectMode) {
            Router.openShop(((ShopNearItem) item).getMxbcShop().getShopId(), false, 1);
            return;
        } else {
            ShopInfo mxbcShop = ((ShopNearItem) item).getMxbcShop();
            if (mxbcShop.getOverSea() == 1) {
                ShopTipDialog.showOverseasTip(getContext(), mxbcShop);
                return;
            }
            ServiceLocator.get(ShopService.class).getShopState(mxbcShop.getShopId(), new ShopService.ShopStateCallback() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override
                public void onShopLoaded(ShopInfo shop) {
                    if (PatchProxy.proxy(new Object[]{shop}, this, changeQuickRedirect, false, 5855, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // On a loaded state, the tapped item's shop id goes back to the host activity
                    // as "toShopId" with result code 63, and the activity finishes. The check for
                    // getActivity() covers a callback that arrives after the fragment has
                    // detached.
                    Intent intent = new Intent();
                    intent.putExtra("toShopId", ((ShopNearItem) item).getMxbcShop().getShopId());
                    if (getActivity() == null) {
                        return;
                    }
                    getActivity().setResult(63, intent);
                    getActivity().finish();
                }

                @Override
                public void onShopError(ShopInfo shop, int errorCode) {
                    if (PatchProxy.proxy(new Object[]{shop, Integer.valueOf(errorCode)}, this, changeQuickRedirect, false, 5856, new Class[]{ShopInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
                        return;
                    }
                    // An error shows a tip for the original tapped shop, using the error code as
                    // the tip type.
                    ShopTipDialog.showTipByType(getActivity(), mxbcShop, errorCode);
                }
            });
        }
        // The favorite list is refreshed whenever its tab is visible, so a change made from a row
        // is reflected.
        if (favoriteTabSign.getVisibility() == View.VISIBLE) {
            favoritePresenter.refresh();
        }
    }


    /**
     * A public hook that returns true. A subclass can override it to hide the back button in
     * initListener.
     */
    public boolean shouldShowBack() {
        return true;
    }

    /**
     * A public hook read when listeners are set and on each near-tab click, which decides whether
     * pull-to-refresh is enabled.
     */
    public boolean canRefresh() {
        return true;
    }

    @Override
    public void save(String key, List<ItemInfo> shops) {
        if (PatchProxy.proxy(new Object[]{key, shops}, this, changeQuickRedirect, false, 5826, new Class[]{String.class, List.class}, Void.TYPE).isSupported) {
            return;
        }
        // A null key shows as empty text. performClick runs the near tab handler first, which
        // restyles the tabs and refills displayList from the old inSearch value before the new
        // result is applied below.
        searchText.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(key));
        nearTab.performClick();
        // A non-empty result enters search mode. Only ShopNearItem rows are kept: [title, A, B]
        // gives searchList [A, B] and map shops A and B. The map is cleared and redrawn from those
        // shops, and the list scrolls to the top. An empty result leaves search mode and reloads
        // near shops from the stored location.
        if (!shops.isEmpty()) {
            inSearch = true;
            emptyView.hide();
            searchList.clear();
            List<ShopInfo> mapShops = new ArrayList<>();
            for (ItemInfo item : shops) {
                if (item instanceof ShopNearItem) {
                    ShopNearItem info = (ShopNearItem) item;
                    mapShops.add(info.getMxbcShop());
                    searchList.add(item);
                }
            }
            displayList.clear();
            displayList.addAll(searchList);
            if (map != null) {
                map.clear();
            }
            locationPresenter.showResult(mapShops);
            adapter.notifyDataSetChanged();
            recyclerView.scrollToPosition(0);
        } else {
            inSearch = false;
            if (nearPresenter != null) {
                nearPresenter.reloadNearShops(ServiceLocator.get(LocationService.class).getLocation());
            }
        }
    }

    @Override
    public AMap getMap() {
        // Returns the current AMap instance, which rebuildMapView replaces when it calls initMap.
        return map;
    }
}
