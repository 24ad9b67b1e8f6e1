/*
 * Lists nearby shops where the coupon rule passed in as the "couponRuleId" extra can be used.
 * initFragment wires the list to the shared shopItems, and initListener attaches a
 * CouponShopNearPresenter and then asks for fine location. A granted permission starts location
 * through LocationInitListener, and a denied one shows a prompt that opens the settings screen.
 * Each onResume that finds the permission held restarts location through LocationRefreshListener.
 * Both listeners lead to presenter.loadShops, and the presenter reports back through showLoading,
 * showShops and showError. Tapping a shop can first cache a product-locate path, then opens the
 * shop.
 */
package com.elsazo.mxsa.modules.shop.near;

import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionCallback;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.near.contact.CouponShopNearPresenter;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopListView;
import com.elsazo.mxsa.modules.shop.near.contact.NearShopLocationPresenter;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.service.ServiceLocator;
import com.tbruyelle.rxpermissions2.Permission;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Coupon Shop Near
 */
@Route(path = "/menu/coupon")
public class CouponShopNearActivity extends TitleActivity implements NearShopListView,
        PermissionCallback, OnItemEventListener, BottomSpacingDecoration.SpacedPositionChecker {

    /**
     * Created and attached in initListener. releaseResources releases it only when it is non-null.
     */
    public NearShopLocationPresenter presenter;
    /**
     * Backing list handed to the adapter. showShops changes it in place, so the adapter always
     * sees the current shops.
     */
    public List<ItemInfo> shopItems = new ArrayList<>();
    public MultiItemAdapter adapter;

    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public LoadingFrame loadingFrame;

    /**
     * Set to true on any fine-location permission result, whether granted or denied.
     */
    public boolean hasLocationPermission = false;

    /**
     * Sent with every loadShops call.
     */
    public String couponRuleId = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_coupon_shop_list;
    }

    @Override
    public String getPageName() {
        return "CouponShopNearPage";
    }

    @Override
    public void initView() {
        super.initView();

        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initFragment() {
        // A null or empty id finishes the activity and returns before the adapter is built.
        couponRuleId = getIntent().getStringExtra("couponRuleId");
        if (TextUtils.isEmpty(couponRuleId)) {
            finish();
            return;
        }
        recordPage("附近可用优惠券门店");

        // Only NearShopItemDelegate is registered, so every row is a near-shop item. Its item
        // events arrive in onItemEvent.
        adapter = new MultiItemAdapter<>(this, shopItems)
                .registerItemType(new NearShopItemDelegate());
        adapter.setItemListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@androidx.annotation.NonNull Rect outRect, @androidx.annotation.NonNull View view, @androidx.annotation.NonNull RecyclerView parent, @androidx.annotation.NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                // The first row gets 10dp above and below it, and each later row gets 10dp below
                // only. With three rows this gives 10dp at the top and 10dp under each row.
                int position = parent.getChildAdapterPosition(view);
                if (position == 0) {// 第一项
                    outRect.set(0, ScreenUtils.dpToPx(10), 0, ScreenUtils.dpToPx(10));
                } else {
                    outRect.set(0, 0, 0, ScreenUtils.dpToPx(10));
                }
            }
        });
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        if (presenter != null) {
            presenter.release();
        }
    }

    @Override
    public void initListener() {
        presenter = new CouponShopNearPresenter();
        presenter.attachView(this);

        // Requested after the presenter is attached, because the permission and location callbacks
        // end in presenter.loadShops.
        requestLocationPermission();
    }

    /**
     * 请求定位权限
     */
    public void requestLocationPermission() {
        PermissionHelper.requestLocationPermission(
                Manifest.permission.ACCESS_FINE_LOCATION,
                StringUtils.getStringFromResource(R.string.location_request_tip),
                this
        );
    }

    @Override
    public void onPermission(Permission permission) {
        // Results for any other permission name are ignored.
        if (Manifest.permission.ACCESS_FINE_LOCATION.equals(permission.name)) {
            hasLocationPermission = true;
            // The location service is told that a request happened before the grant itself is
            // checked.
            ServiceLocator.getService(LocationService.class).setHaveRequestLocationPermission();
            if (permission.granted) {
                // The first fix goes to LocationInitListener, which calls onLocationRefresh.
                ServiceLocator.getService(LocationService.class).startLocation(this, new LocationInitListener(this));
            } else {
                showNoLocation();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Location is restarted on every resume while the permission is held. So coming back from
        // settings after granting it reloads the shops through onLocationChanged.
        if (PermissionHelper.hasPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
            ServiceLocator.getService(LocationService.class).startLocation(this, new LocationRefreshListener(this));
        }
    }

    @Override
    public boolean needsBottomSpacing(int position) {
        return false;
    }

    @Override
    public void onItemEvent(int code, ItemInfo data, int position, Map<String, Object> what) {
        // Only event code 34 is handled.
        if (code == 34) {
            String productId = getIntent().getStringExtra("productId");
            if (!TextUtils.isEmpty(productId)) {
                String str = String.format("mxsa://product/locate?name=%s", productId);
                MxPath mxPath = new MxPath(str);
                ServiceLocator.getService(CacheService.class).saveCache("key_product_locate", mxPath);
            }
            // 打开门店
            ShopInfo shopInfo = ((ShopNearItem) data).getMxbcShop();
            Router.openShop(shopInfo.getShopId(), false, 1);
        }
    }

    @Override
    public void showLoading() {
        loadingFrame.showNormalLoading();
    }

    @Override
    public void showShops(List<ItemInfo> data) {
        // Cleared first, and the adapter told after either branch, so an empty result never
        // leaves old shops on screen.
        shopItems.clear();
        loadingFrame.reset();
        // The empty view is hidden only when shops arrived. Otherwise it shows the coupon-specific
        // empty text.
        if (data.size() > 0) {
            emptyView.hide();
            shopItems.addAll(data);
        } else {
            emptyView.showNearShopText(StringUtils.getStringFromResource(R.string.empty_coupon_near_shop));
        }
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, @org.jetbrains.annotations.Nullable String message) {
        // Any error shows the generic empty-nearby text, and the code and message are not
        // displayed.
        emptyView.showNearShopText(StringUtils.getStringFromResource(R.string.empty_near_shop));
    }

    public void onLocationChanged(Location location) {
        // The location argument is ignored and the service's current location is read instead.
        // onLocationRefresh issues the same call.
        presenter.loadShops(ServiceLocator.getService(LocationService.class).getLocation(), couponRuleId, true);

    }

    public void onLocationRefresh(Location location) {
        presenter.loadShops(ServiceLocator.getService(LocationService.class).getLocation(), couponRuleId, true);
    }

    @Override
    public void showNoLocation() {
        emptyView.showNearShopText(StringUtils.getStringFromResource(R.string.permission_coupon_near_shop));
        // The action button opens the system settings so the user can enable location.
        emptyView.setActionButton("去开启定位信息", v -> SettingsNavigator.openSettings(this));
    }

    /**
     * A licensed status of 1 caches the shop and navigates to the confirm page with its id. Any
     * other status shows a tip dialog chosen by that status.
     */
    private void openShop(ShopInfo item) {
        if (item == null) {
            return;
        }
        int key = ShopStatusHelper.getLicensedStatus(item);
        if (key == 1) {
            ShopService shopService = ServiceLocator.getService(ShopService.class);
            shopService.cacheShop(item);
            ARouter.getInstance().build("/app/shop/confirm").withSerializable("shopId", item.getShopId()).navigation(this);
        } else { // 显示提示框
            ShopTipDialog.showTipByType(this, item, key);
        }
    }
}
