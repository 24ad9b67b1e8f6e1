/*
 * Shows one cached product as an image banner with its name and price, and lists nearby shops that
 * can sell it. initView reads the cached product and builds the banner, and initFragment reads the
 * order type and cached shop and fills in price and name. onResume starts location each time the
 * page is shown. A received location triggers a shop query whose results replace the list. If
 * location is off, or fine location permission is missing when the query finishes, a tip offers to
 * open settings. Tapping a shop opens that shop's menu.
 */
package com.elsazo.mxsa.modules.order.menu.soldout;

import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.location.location.LocationUtils;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CanSellShopActivity extends BaseActivity implements OnItemEventListener {

    /**
     * Backing list shared with the adapter; the shop query callback clears and refills it, then
     * notifies the adapter.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public RecyclerView recyclerView;
    public TouchCallbackViewPager imagePager;
    public PagerDotView dotView;
    public TextView priceView;
    public TextView nameView;
    public EmptyView emptyView;
    public ImageView closeButton;
    public BannerAdapter bannerAdapter;
    /**
     * Loaded from the key_goods_item cache in initView; buildBanners, initFragment, loadNearShops
     * and onItemEvent all dereference it.
     */
    public ProductItem productItem;
    /**
     * Taken from the orderType intent extra, 1 when absent; sent to the shop query as a string and
     * to the shop menu as an int.
     */
    public int orderType;
    public ShopInfo shop;

    @Override
    public int getLayoutId() {
        return R.layout.activity_can_sell_shop;
    }

    @Override
    public String getPageName() {
        return null;
    }

    @Override
    public void initFragment() {
        // Relies on initView having already set productItem, priceView and nameView.
        orderType = getIntent().getIntExtra("orderType", 1);
        shop = (ShopInfo) ServiceLocator.getService(CacheService.class).getCache("key_order_shop");
        PriceUtils.setPriceSmallCents(priceView, productItem.getProduct().productPrice, 4);
        nameView.setText(productItem.getProduct().productName);
    }

    @Override
    public void initData() {
        // closeButton is found in initView, so this must run after it.
        closeButton.setOnClickListener(v -> finish());
    }

    @Override
    public void initView() {
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        imagePager = (TouchCallbackViewPager) findViewById(R.id.img_pager);
        dotView = (PagerDotView) findViewById(R.id.dot_view);
        priceView = (TextView) findViewById(R.id.product_price);
        nameView = (TextView) findViewById(R.id.product_name);
        emptyView = (EmptyView) findViewById(R.id.empty_view);
        // Must be read before buildBanners below, which reads the product's images.
        productItem = (ProductItem) ServiceLocator.getService(CacheService.class).getCache("key_goods_item");
        List<Banner> banners = buildBanners(new ArrayList<>());
        bannerAdapter = new BannerAdapter(imagePager, dotView, banners, false);
        bannerAdapter.setLoop(true);
        bannerAdapter.setInterval(2000);
        bannerAdapter.setPageSelectedListener(position -> {
            dotView.setSelectPosition(position);
        });
        imagePager.setAdapter(bannerAdapter);
        // One dot per banner; the page listener keeps the selected dot in step with the pager.
        dotView.setDotCount(banners.size());
        dotView.setSelectPosition(0);
        closeButton = (ImageView) findViewById(R.id.close);
        adapter = new MultiItemAdapter<>(this, items)
                .registerItemType(new NearShopItemDelegate());
        recyclerView.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // Leaves a 10dp gap below every shop row and nothing on the other sides.
                outRect.set(0, 0, 0, ScreenUtils.dpToPx(10));
            }
        });
        recyclerView.setAdapter(adapter);
        adapter.setItemListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so location and the shop list are requested again each time the
        // page is shown.
        requestLocation();
    }

    /**
     * Appends to the given list and returns one Banner per URL. A product with three productImages
     * yields three banners, while null or empty productImages yields a single banner from
     * productImg.
     */
    public List<Banner> buildBanners(List<String> urls) {
        if (productItem.getProduct().productImages != null && !productItem.getProduct().productImages.isEmpty()) {
            urls.addAll(productItem.getProduct().productImages);
        } else {
            urls.add(productItem.getProduct().productImg);
        }
        List<Banner> banners = new ArrayList<>();
        for (String image : urls) {
            Banner banner = new Banner();
            banner.setAdImg(image);
            banners.add(banner);
        }
        return banners;
    }

    private void requestLocation() {
        // If location is not enabled, no location is requested and the permission tip is shown
        // instead.
        if (PermissionHelper.isLocationEnabled(getBaseContext())) {
            ServiceLocator.getService(LocationService.class).startLocation(new LocationService.OnLocationListener() {
                @Override
                public void onLocationReceived(@NonNull Location location) {
                    loadNearShops(location);
                }

                @Override
                public void onLocationFailed() {
                    // On failure this same listener is passed to
                    // LocationUtils.addLocationListener; nothing is loaded here.
                    LocationUtils.addLocationListener(this);
                }
            });
        } else {
            showLocationPermissionTip();
        }
    }

    /**
     * Called only from the permission callback, after access is granted.
     */
    private void retryLocation() {
        requestLocation();
    }

    private void loadNearShops(Location location) {
        // Queries by product id, the cached order shop's id, longitude then latitude, and
        // orderType as a string, for example "1".
        ServiceLocator.getService(ShopService.class).findCanSellNearShopList(productItem.getProduct().productId, shop.getShopId(), location.getLongitude(),
                location.getLatitude(), String.valueOf(orderType), new ShopService.ShopListCallback() {
            @Override
            public void onShopsLoaded(@NonNull List<ShopInfo> shops) {
                // An empty result shows the empty state and leaves items and the adapter as they
                // were.
                if (shops.isEmpty()) {
                    emptyView.showNearShopEmpty();
                } else {
                    emptyView.hide();
                    // 每次回到页面都会重新定位加载，先清掉上一次的结果
                    items.clear();
                    for (ShopInfo shopInfo : shops) {
                        ShopNearItem shopNearItem = new ShopNearItem(shopInfo);
                        items.add(shopNearItem);
                    }
                    adapter.notifyDataSetChanged();
                }
            }

            // Nothing is shown for a failure here; the empty view is settled in onFinished.
            @Override
            public void onFailed(int code, String message) {
            }

            // Runs after either callback; with fine location granted the near-shop empty state is
            // shown only when no shops are listed, otherwise the permission tip is shown.
            @Override
            public void onFinished() {
                if (PermissionHelper.isPermissionGranted(Manifest.permission.ACCESS_FINE_LOCATION)) {
                    if (items.isEmpty()) {
                        emptyView.showNearShopEmpty();
                    }
                } else {
                    showLocationPermissionTip();
                }
            }
        });
    }

    /**
     * The button opens system settings and queues a pending task that requests fine location
     * permission. Location is retried only when that permission is granted.
     */
    private void showLocationPermissionTip() {
        emptyView.showLocationText("未开启定位信息，无法为您匹配附近门店\n" +
                "可手动搜索门店下单");
        emptyView.setActionButton("去开启定位信息", v -> {
            SettingsNavigator.openSettings(this);
            setPendingTask(() -> {
                PermissionHelper.requestLocationPermission(Manifest.permission.ACCESS_FINE_LOCATION,
                        StringUtils.getStringFromResource(R.string.location_request_tip), permission -> {
                    if (permission.granted) {
                        retryLocation();
                    }
                });
            });
        });
    }

    @Override
    public void onItemEvent(int event, ItemInfo item, int position, Map<String, Object> args) {
        // Only event 34 is handled, and item is cast to ShopNearItem. The product id is placed in
        // the name parameter of the locate path, so id P1 gives a path ending in name=P1. That
        // path is cached under key_product_locate before the tapped shop's menu opens with the
        // current orderType; an empty id skips the cache write.
        if (event == 34) {
            String cmd = productItem.getProduct().productId;
            if (!TextUtils.isEmpty(cmd)) {
                String url = String.format("mxsa://product/locate?name=%s", cmd);
                MxPath path = new MxPath(url);
                ServiceLocator.getService(CacheService.class).saveCache("key_product_locate", path);
            }
            Router.openShopMenu(((ShopNearItem) item).getMxbcShop().getShopId(), orderType);
        }
    }
}
