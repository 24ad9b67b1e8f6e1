/*
 * Lists shops that can deliver to the chosen takeout address. Each onResume reloads the cached
 * takeout item and coupon rule id, then picks a location source. With fine-location permission, a
 * TakeoutLocationListener passes the fix to requestShopsAt. Otherwise the presenter shows the
 * address only, and the screen either asks for permission or loads shops at the cached address
 * coordinates. Results come through showItems, showShopItems and showErrorMessage, each of which
 * ends the loading overlay, and a tapped shop row goes to openShop.
 */
package com.elsazo.mxsa.modules.order.address;

import android.Manifest;
import android.graphics.Rect;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Autowired;
import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.address.contract.ConfirmAddressView;
import com.elsazo.mxsa.modules.order.address.contract.TakeoutInfoView;
import com.elsazo.mxsa.modules.order.address.contract.TakeoutShopListPresenter;
import com.elsazo.mxsa.modules.order.address.delegate.ConsigneeDelegate;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

@Route(path = "/takeout/shoplist")
public class TakeoutShopListActivity extends TitleActivity implements TakeoutInfoView, OnItemEventListener {

    public RecyclerView recyclerView;
    public EmptyView emptyView;
    public LoadingFrame loadingFrame;

    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public ConfirmAddressView presenter;
    public static final String COUPON_RULE_ID_KEY = "key_coupon_rule_id";
    /**
     * Read from the "isNeedRecommend" extra in initView and returned by isEditable.
     */
    public boolean needRecommend = false;
    @Override
    public String getPageName() {
        return "TakeoutShopPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_takeout_shop_list;
    }

    /**
     * Marked for ARouter injection from the intent, but onResume replaces it with the cached item
     * on every resume.
     */
    @Autowired
    public TakeoutInfoItem takeoutInfoItem;
    public String couponRuleId;
    /**
     * Comma-separated shop ids; splitIds turns them into the list passed to loadShops.
     */
    public String excludedShopIds;

    @Override
    public void initFragment() {
        recordPage("外送选择门店列表");

        adapter = new MultiItemAdapter<>(this, items);
        adapter.registerItemType(new NearShopItemDelegate())
                .registerItemType(new ConsigneeDelegate());

        adapter.setItemListener(this);

        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Adds 10dp below each row and 20dp below the last one, checked against items.size() at
        // layout time. For example, with 5 rows, position 4 gets 20dp.
        recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
            @Override
            public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
                super.getItemOffsets(outRect, view, parent, state);
                if (parent.getChildAdapterPosition(view) == items.size() - 1) {
                    outRect.set(0, 0, 0, ScreenUtils.dpToPx(20));
                } else {
                    outRect.set(0, 0, 0, ScreenUtils.dpToPx(10));
                }
            }
        });
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
    }

    @Override
    public void initListener() {
        super.initListener();
        presenter = new TakeoutShopListPresenter();
        presenter.attachView(this);
    }

    @Override
    public void initView() {
        super.initView();
        needRecommend = getIntent().getBooleanExtra("isNeedRecommend", false);
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_FC3F41));
        StatusBarUtils.setStatusBarMode(this, true);
        setTitleBarColor(R.color.red_FC3F41);
        recyclerView = findViewById(R.id.recyclerView);
        emptyView = findViewById(R.id.empty);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void onResume() {
        super.onResume();

        loadingFrame.showNormalLoading();
        // Reread on every resume, so an address picked in TakeoutInfoActivity replaces the
        // previous one.
        takeoutInfoItem = (TakeoutInfoItem) ServiceLocator.get(CacheService.class).getCache("key_order_takeout_info");
        if (TextUtils.isEmpty(couponRuleId)) {
            // Read only while couponRuleId is empty; once set the value stays for later resumes.
            couponRuleId = (String) ServiceLocator.get(CacheService.class).getCache("key_coupon_rule_id");
        }
        if (PermissionHelper.hasPermission(ActivityStack.instance.getTopActivity(), Manifest.permission.ACCESS_FINE_LOCATION)) {
            ServiceLocator.get(LocationService.class).startLocation(new TakeoutLocationListener(this));
        } else {
            presenter.showAddressOnly();
            Boolean hasLocation = ServiceLocator.get(CacheService.class).getCacheWithDefault("key_has_request_location", false);
            // The permission prompt appears only while the cache flag is false. Once the flag is
            // set, the cached address coordinates stand in for a device fix, and if no address is
            // cached, nothing is requested.
            if (hasLocation == false) {
                PermissionHelper.requestPermissionWithRationale(Manifest.permission.ACCESS_FINE_LOCATION, StringUtils.getStringFromResource(R.string.location_request_tip), result -> {
                    if (result.granted) {
                        // A granted result starts location with ShopLoadingLocationListener; a
                        // denial requests nothing further.
                        ServiceLocator.get(LocationService.class).startLocation(new ShopLoadingLocationListener(this));
                    }
                });
            } else if(takeoutInfoItem != null){
                // Builds a Location from the stored address's latitude and longitude, so shops can
                // load without a device fix.
                Location location = new Location();
                location.setLatitude(takeoutInfoItem.getLatitude());
                location.setLongitude(takeoutInfoItem.getLongitude());
                presenter.loadShops(location, takeoutInfoItem, couponRuleId, splitIds(excludedShopIds));
            }
        }
    }

    @Override
    public void showEmptyState() {
        finish();
    }

    /**
     * Null or empty input gives a new mutable ArrayList; otherwise Arrays.asList gives a
     * fixed-size list. For example, "12,,34" yields 12, an empty string and 34, while "12,34,"
     * yields just 12 and 34 because split drops trailing empties.
     */
    public List<String> splitIds(String ids) {
        if (TextUtils.isEmpty(ids)) {
            return new ArrayList<>();
        } else {
            return Arrays.asList(ids.split(","));
        }
    }

    public void requestShopsAt(Location location) {
        presenter.loadShops(location, takeoutInfoItem, couponRuleId, splitIds(excludedShopIds));
    }

    @Override
    public void openRecommendedShop(ShopInfo shopInfo) {
        // Caches the order type using the constant 2, the same value openShop passes to
        // Router.openShop.
        Router.cacheOrderType(shopInfo, shopInfo.getShopId(), 2);
    }

    @Override
    public void onItemEvent(int type, ItemInfo itemInfo, int position, Map<String, Object> extra) {
        switch (type) {
            case 27:
                ARouter.getInstance().build("/menu/takeout/info").navigation(getApplicationContext());
                break;
            case 34:
                String productId = getIntent().getStringExtra("productId");
                if (!TextUtils.isEmpty(productId)) {
                    // The productId becomes the name query value of a product locate path cached
                    // under "key_product_locate". For example, productId p1 gives name=p1.
                    MxPath mxPath = new MxPath(String.format("mxsa://product/locate?name=%s", productId));
                    ServiceLocator.get(CacheService.class).saveCache("key_product_locate", mxPath);
                }
                // Rows that send type 34 must be ShopNearItem instances for this cast.
                ShopInfo shopInfo = ((ShopNearItem) itemInfo).getMxbcShop();
                openShop(shopInfo);
            // Case 34 falls through into default, which only breaks, so nothing further runs.
            default:
                break;
        }
    }

    @Override
    public boolean isEditable() {
        return needRecommend;
    }

    @Override
    public void refresh() {
        adapter.notifyItemChanged(0);
    }

    @Override
    public void openShop(ShopInfo shopInfo) {
        // A null shop is ignored. Otherwise the shop is cached in ShopService before routing:
        // takeout status 8 opens the shop, and any other status shows a ShopTipDialog for that
        // status.
        if (null != shopInfo) {
            ServiceLocator.get(ShopService.class).cacheShop(shopInfo);

            if (ShopStatusHelper.getTakeoutStatus(shopInfo) == 8) {
                Router.openShop(shopInfo.getShopId(), false, 2);
            } else {
                ShopTipDialog.showTipByType(this, shopInfo, ShopStatusHelper.getTakeoutStatus(shopInfo));
            }
        }
    }

    @Override
    public void showItems(List<ItemInfo> items) {
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        // Even when rows are present, the empty view gets the location-prompt text and a button
        // that calls SettingsNavigator.open.
        emptyView.showLocationText("请开启定位或手动添加收货地址");
        emptyView.setActionButton("去开启定位信息", (view) -> {
            SettingsNavigator.open(this);
        });
        loadingFrame.reset();
    }

    @Override
    public void showErrorMessage(int code, String message) {
        // An error only changes the empty view's text and ends the loading overlay; the current
        // items stay.
        emptyView.showNearShopText("附近无门店");
        loadingFrame.reset();
    }

    @Override
    public void showShopItems(List<ItemInfo> itemInfos) {
        this.items.clear();
        // More than one row is needed to hide the empty view. One row shows the delivery-range
        // state, while two rows hide it. The rows are added in both cases.
        if (itemInfos.size() > 1) {
            emptyView.hide();
        } else {
            emptyView.showDeliveryRangeEmpty();
            emptyView.hideActionButton();
        }

        this.items.addAll(itemInfos);
        adapter.notifyDataSetChanged();
        loadingFrame.reset();
    }

    @Override
    public void releaseResources() {
        super.releaseResources();
        // presenter is null only if initListener never ran.
        if (presenter != null) {
            presenter.release();
        }
    }
}
