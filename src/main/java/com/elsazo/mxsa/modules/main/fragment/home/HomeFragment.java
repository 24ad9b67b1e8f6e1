/*
 * Shows the home screen as one RecyclerView list whose rows come from the registered item
 * delegates, with a pull-to-refresh wrapper, a sticker header showing the current shop and a
 * floating image button. An IHomePresenter does the loading and calls back through the
 * HomeContract methods, for example showItems, showShop, showPopupAd and showHomeGuide, and the
 * fragment turns those calls into view updates and dialogs. Row taps from the delegates return to
 * onItemEvent as numeric event codes, which become routes, tracking events or presenter calls.
 * Shared state is the items list, which the adapter, the exposure tracker and the bottom-spacing
 * check all read, and the resumed2 flag, which decides whether onResume refreshes. The presenter
 * is only created in initOthers, so reloadHomeData checks it for null before use.
 */
package com.elsazo.mxsa.modules.main.fragment.home;

import android.app.Activity;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.exposure.ExposureHelper;
import com.elsazo.mxsa.base.adapter.exposure.ExposureHelperFactory;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.common.refresh.RefreshDispatcher;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.location.city.SelectCityListener;
import com.elsazo.mxsa.modules.location.city.city.CityBean;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.mxsa.modules.main.dialog.DialogManager;
import com.elsazo.mxsa.modules.main.dialog.UserGuideDialog;
import com.elsazo.mxsa.modules.main.fragment.home.contact.HomeContract;
import com.elsazo.mxsa.modules.main.fragment.home.contact.HomePresenter;
import com.elsazo.mxsa.modules.main.fragment.home.contact.IHomePresenter;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.FeedsBaseDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeBannerDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeCardDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeCollectDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeTitleDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeDividerDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeOrderCollectDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeUserDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeUserNotLoginDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeRecommendItem;
import com.elsazo.mxsa.modules.main.fragment.home.widget.HomeStickerViewV2;
import com.elsazo.mxsa.modules.main.fragment.home.widget.OrderRulerDialog;
import com.elsazo.mxsa.modules.main.fragment.home.widget.StickerScrollListener;
import com.elsazo.mxsa.modules.member.widget.FloatImageView;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.ExposeEventBuilder;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class HomeFragment extends BaseFragment implements
        HomeContract, OnItemEventListener, BottomSpacingDecoration.SpacedPositionChecker {

    /**
     * CacheService key that showPopupAd sets to true once an ad image has loaded; while the cache
     * holds it, later popup ads are skipped.
     */
    public static final String HAS_SHOW_AD_KEY = "key_has_show_ad";
    public static final String SHOW_RIGHTS_POP_KEY = "key_show_rights_pop";

    /**
     * The adapter gets this same list instance, so showItems edits it in place instead of
     * replacing it. trackExposure and needsBottomSpacing also index into it.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter adapter;
    public SmartRefreshLayout refreshLayout;
    public RecyclerView recyclerView;
    public HomeStickerViewV2 stickerView;
    public IHomePresenter presenter;
    public FloatImageView floatButton;
    public RecyclerView.OnScrollListener scrollListener;
    public UserGuideDialog popupDialog;
    public ExposureHelper exposureHelper;
    /**
     * Stays false until the first onResume, so that first resume skips the extra refreshes;
     * onProductChanged puts it back to false.
     */
    public boolean resumed2 = false;

    @Override
    public int getLayoutId() {
        return R.layout.fragment_home;
    }

    @Override
    public String getPageName() {
        return "HomePage";
    }

    @Override
    public void initView() {
        refreshLayout = (SmartRefreshLayout) findView(R.id.refreshLayout);
        recyclerView = (RecyclerView) findView(R.id.recyclerView);
        stickerView = (HomeStickerViewV2) findView(R.id.home_sticker_view);
        floatButton = (FloatImageView) findView(R.id.float_btn);
    }

    @Override
    public void initData() {
        // The guide image URL is read once here for the dialog; showHomeGuide reads it again to
        // build its per-image counter key.
        String hoomUrl = ServiceLocator.getService(ConfigService.class).getHomeGuideImageUrl();
        popupDialog = new UserGuideDialog(hoomUrl);
        popupDialog.setConfirmListener(this);
        // Passing items by reference lets later in-place changes reach the adapter once
        // notifyDataSetChanged is called.
        adapter = new MultiItemAdapter(getContext(), items)
                .registerItemType(new HomeUserDelegate())
                .registerItemType(new HomeUserNotLoginDelegate())
                .registerItemType(new HomeBannerDelegate())
                .registerItemType(new HomeTitleDelegate())
                .registerItemType(new FeedsBaseDelegate())
                .registerItemType(new com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate.PlusHotProductDelegate())
                .registerItemType(new HomeOrderCollectDelegate())
                .registerItemType(new HomeCollectDelegate())
                .registerItemType(new HomeDividerDelegate())
                .registerItemType(new HomeCardDelegate())
        ;
        // Delegates report row actions through this listener, which ends in onItemEvent.
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(getContext(),
                LinearLayoutManager.VERTICAL, false));
        recyclerView.setAdapter(adapter);

        // The decoration asks needsBottomSpacing for each position, so the 12 of spacing is only
        // added below the last row.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(this, 12));

        refreshLayout.setEnableRefresh(true);
        // The scroll listener gets both the sticker and the float button so it can update them as
        // the list scrolls.
        scrollListener = new StickerScrollListener(stickerView, floatButton);
        recyclerView.addOnScrollListener(scrollListener);

        // Without location permission, locate by the city the user selects
        if (!PermissionHelper.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
            // Without location permission, the city picker can find this method reference under
            // "select_city_listener" and call locateCity with the chosen city. onDestroy removes
            // the key so nothing outlives the fragment.
            ServiceLocator.getService(CacheService.class).saveCache(
                    "select_city_listener",
                    (SelectCityListener) this::locateCity);
        }
        // If presenter is still null at this point, reloadHomeData does nothing, and the shop load
        // happens later through the pending task or onLocationReceived.
        reloadHomeData();
        ServiceLocator.getService(AccountService.class).refreshUserInfo(null);
        exposureHelper = ExposureHelperFactory.create(recyclerView);
        // The helper reports visible positions and their views, and trackExposure sends them as
        // tracking events off the main thread.
        exposureHelper.setListener((positions, views) -> {
            trackExposure(positions, views);
        });
        // The ad request waits 600 ms instead of running with the first load.
        runDelayed(() -> {
            presenter.requestAdInfo();
        }, 600L);
        // The pending task reloads the shop and then the row data; when it runs is decided by
        // BaseFragment.
        setPendingTask(() -> {
            reloadHomeData();
            presenter.refreshItemData();
        });
    }

    @Override
    public void initListener() {
        // Only pull-to-refresh is used, because all items arrive in one showItems call.
        refreshLayout.setEnableLoadMore(false);
        // The sticker's city and shop name tap the near-shop view: it opens the nearby shops.
        stickerView.getNearShopView().setOnClickListener(v -> onItemEvent(5, null, 1, null));
        // Refresh restarts location only when permission is granted and MainActivity is on top. It
        // resets exposure so visible rows report again, then ends the indicator right away without
        // waiting for new data.
        refreshLayout.setOnRefreshListener((OnRefreshListener) layout -> {
            if (PermissionHelper.isPermissionGranted(android.Manifest.permission.ACCESS_FINE_LOCATION)) {
                Activity activity = ActivityStack.instance.getTopActivity();
                if (activity instanceof MainActivity) {
                    ((MainActivity) activity).startLocation2();
                }
            }
            if (exposureHelper != null) {
                exposureHelper.reset();
            }
            refreshLayout.finishRefresh();
        });
    }

    @Override
    public void initOthers() {
        // The presenter is attached before loadCacheData, so cached items can come back through
        // showItems before any network result.
        presenter = new HomePresenter();
        presenter.attachView(this);
        presenter.loadCacheData();
    }

    @Override
    public void releaseResources() {
        presenter.release();
    }

    @Override
    public void onEmpty() {

    }

    @Override
    public void showItems(List<ItemInfo> items) {
        // Clearing and refilling keeps the adapter's list reference; the true argument marks the
        // refresh as successful.
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void showShop(ShopInfo shop) {
        stickerView.setShop(shop);
    }


    public void reloadHomeData() {
        // Loads only while this fragment's context is the top activity in ActivityStack, so loads
        // are skipped while another screen is in front. The value 10 is handed to loadShopData as
        // is.
        Activity activity = ActivityStack.instance.getTopActivity();
        if (getContext() == activity) {
            if (presenter != null) {
                presenter.loadShopData(10);
            }
        }
    }

    @Override
    public void onShopChanged(@NonNull ShopInfo shop) {
        // The items are refreshed first, then the sticker shows the new shop.
        presenter.refreshItemData();
        stickerView.setShop(shop);
    }

    @Override
    public void onLoadFailed(int errorCode, String message) {
        // Both failure callbacks end the refresh with false so the header shows a failed state.
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onDataLoaded() {
        refreshLayout.finishRefresh(true);
    }

    @Override
    public void onLoadError(int errorCode, String message) {
        refreshLayout.finishRefresh(false);
    }

    @Override
    public void onDestroy() {
        // The exposure helper is released first, then the refresh listener and the stored city
        // callback are cleared, all before the base class tears down.
        if (exposureHelper != null) {
            exposureHelper.release();
        }
        RefreshDispatcher.setListener(null);
        ServiceLocator.getService(CacheService.class)
                .clearKey("select_city_listener");
        super.onDestroy();
    }

    @Override
    public void onResume() {
        // Trace: the first resume only sets resumed2 and skips the three refreshes. Every later
        // resume refreshes data, user info and coupon count. requestOrderCollect runs on every
        // resume.
        super.onResume();
        if (resumed2) {
            presenter.refreshData();
            presenter.refreshUserInfo();
            presenter.refreshCouponCount();
        } else {
            resumed2 = true;
        }
        presenter.requestOrderCollect();
    }

    @Override
    public void hideFloatButton() {
        floatButton.setVisibility(View.GONE);
    }

    @Override
    public void onProductChanged(@org.jetbrains.annotations.Nullable MxbcProduct product) {
        // A non-null product clears resumed2, so the next onResume skips the three refreshes once,
        // just like the first resume.
        if (product != null) {
            resumed2 = false;
        }
    }

    @Override
    public void showPopupAd(@NonNull PopupAd ad) {
        // The ad is shown only after its bitmap loads. HAS_SHOW_AD_KEY is saved on success in
        // every date-type branch, but a failed load leaves it unset so a later call can try again.
        boolean hasShow = ServiceLocator.getService(CacheService.class)
                .getCacheWithDefault(HAS_SHOW_AD_KEY, false);
        if (!hasShow) {
            ImageLoader.loadBitmap(ad.getAdImg(), new ImageLoader.BitmapCallback() {
                @Override public void onSuccess(Bitmap bitmap) {
                    // Date type 1 keeps a count per ad hashCode with no date part, so showNum is a
                    // limit over the ad's lifetime. Example: with showNum 2, counts 0 and 1 show
                    // the ad and counts 2 and up skip it. The count is only saved from the
                    // callback passed to showHomeAd.
                    if (ad.getDateType() == 1) {
                        String key = String.format("popup_ad_%s", ad.hashCode());
                        int shownCount = ServiceLocator.getService(PreferenceService.class)
                                .getProperty(key, 0);
                        if (ad.getShowNum() > shownCount) {
                            DialogManager.showHomeAd(getContext(), ad, () -> {
                                ServiceLocator.getService(PreferenceService.class)
                                        .saveProperty(key, shownCount + 1);
                            });
                        }
                    } else if (ad.getDateType() == 2) {
                        // Date type 2 adds today's date to the key, so the count starts over each
                        // day and showNum becomes a daily limit.
                        String key = String.format("popup_ad_%s_%s",
                                DateUtils.getTodayDate(), ad.hashCode());
                        int shownCount = ServiceLocator.getService(PreferenceService.class)
                                .getProperty(key, 0);
                        if (ad.getShowNum() > shownCount) {
                            DialogManager.showHomeAd(getContext(), ad, () -> {
                                ServiceLocator.getService(PreferenceService.class)
                                        .saveProperty(key, shownCount + 1);
                            });
                        }
                    } else {
                        // Any other date type shows the ad every time, with no counter and no
                        // callback.
                        DialogManager.showHomeAd(getContext(), ad , null);
                    }
                    ServiceLocator.getService(CacheService.class)
                            .saveCache(HAS_SHOW_AD_KEY, true);
                }

                @Override public void onFailure() {

                }
            });
        }
    }

    @Override
    public void showFloatImage(@NonNull String url, String link) {
        floatButton.setVisibility(View.VISIBLE);
        floatButton.showImage(url, link);
    }

    @Override
    public void onItemEvent(int eventType, ItemInfo data, int position, Map<String, Object> params) {
        if (eventType == 1) {
            if (!(data instanceof AdInfo)) {
                return;
            }
            AdInfo adInfo = (AdInfo) data;
            if (TextUtils.isEmpty(adInfo.getAdUrl())) {
                return;
            }
            Router.route(adInfo.getAdUrl());
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("home_banner")
                    .setZone("首页banner")
                    .setContent(adInfo.getAdTitle())
                    .setPosition(position));
        } else if (eventType == 15) {
            HomeOrderCollectItem homeOrderCollectItem = (HomeOrderCollectItem) data;
            // An activity page opens its rule page. Otherwise rule text type 1 shows the text in a
            // dialog, and any other type treats ruleDesc as a route.
            if (homeOrderCollectItem.getCollectOrderInfoBean().getIsActivityPage() == 1) {
                Router.route(homeOrderCollectItem.getCollectOrderInfoBean().getRulePageUrl());
            } else {
                if (homeOrderCollectItem.getCollectOrderInfoBean().getRuleTextType() == 1) {
                    new OrderRulerDialog(homeOrderCollectItem.getCollectOrderInfoBean().getRuleDesc())
                            .show(getParentFragmentManager(), "home_ruler_dialog");
                } else {
                    Router.route(homeOrderCollectItem.getCollectOrderInfoBean().getRuleDesc());
                }
            }
        } else if (eventType == 16) {
            HomeOrderCollectItem homeOrderCollectItem = (HomeOrderCollectItem) data;
            presenter.startOrderCollectTask(
                homeOrderCollectItem.getCollectOrderInfoBean().getMarketingId(),
                homeOrderCollectItem.getCollectOrderInfoBean().getShopId()
            );
        } else if (eventType == 17) {
            HomeOrderCollectItem homeOrderCollectItem = (HomeOrderCollectItem) data;
            // Rank type 2 opens the rule page URL; any other rank type switches to the main menu
            // tab.
            if (homeOrderCollectItem.getCollectOrderInfoBean().getRankType() == 2) {
                Router.route(homeOrderCollectItem.getCollectOrderInfoBean().getRulePageUrl());
            } else {
                Router.openMainMenuTab();
            }
        } else if (eventType == 2) {
            if (!(data instanceof AdInfo)) {
                return;
            }
            AdInfo item = (AdInfo) data;
            Router.route(item.getAdUrl());
            EventTracker.trackEvent(getContext(),
                    new ClickEventBuilder("home_feeds")
                            .setZone("首页营销信息流")
                            .setContent(item.getAdTitle())
                            .setPosition(position));
        } else if (eventType == 13) {
            if (data instanceof HomeHotProductItem) {
                HomeHotProductItem item = (HomeHotProductItem) data;
                // The row's shop, its id and order type 1 are cached before routing, so the
                // product page opens against that shop. Here position indexes hotProducts inside
                // the row, not the items list.
                ServiceLocator.getService(ShopService.class).cacheShop(item.shop);
                ServiceLocator.getService(CacheService.class).saveCache("key_shop_id", item.shop.getShopId());
                ServiceLocator.getService(CacheService.class).saveCache("key_order_type", 1);
                Router.route("mxsa://product/locate?name="
                        + item.hotProducts.get(position).productName);
            }
        } else if (eventType == 12) {
            openMiniProgram();
        } else if (eventType == 21) {
            // The medal page URL gets the medal id as a query value and is rewritten for the
            // current environment by ApiConfig.
            Router.route(ApiConfig.rewriteHostForEnv(String.format("%s?id=%s", "https://h5.app.example/#/myMedal",
                    ((HomeMedalItem) data).getMedalBean().getId())));
        } else if (eventType == 14) {
            ((MainActivity) getActivity()).loadHomeRights();
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("membe_rights-index")
                    .setZone("首页会员权益入口")
                    .setContent("首页会员权益入口")
                );
        } else if (eventType == 5) {
            ARouter.getInstance().build("/menu/index").navigation(getContext());
            EventTracker.trackEvent(getContext(), new ClickEventBuilder("near_shop")
                    .setZone("附近门店")
                    .setContent("附近门店")
                    .setPosition(1));
        } else if (eventType == 20) {
            ARouter.getInstance().build("/member/detail").navigation(getContext());
        } else if (eventType == 4) {
            ARouter.getInstance().build("/app/user/editinfo").navigation(getContext());
        } else if (eventType == 11) {
            ARouter.getInstance().build("/app/message").withInt("pos", 1).navigation(getContext());
        }
    }

    /**
     * Looks the city up by province and city name run together, for example province "Zhejiang"
     * and city "Hangzhou" give "ZhejiangHangzhou". The result arrives in onLocationReceived
     * through HomeLocationListener.
     */
    private void locateCity(CityBean cityBean) {
        String key = cityBean.getProvince() + cityBean.getName();
        ServiceLocator.getService(LocationService.class).getLocation(key, new HomeLocationListener(this));
    }

    /**
     * Only a location with a non-empty city is stored and starts a shop reload. Otherwise nothing
     * changes, and debug builds show a toast.
     */
    public void onLocationReceived(Location location) {
        if (!TextUtils.isEmpty(location.getCity())) {
            ServiceLocator.getService(LocationService.class).setLocation(location);
            presenter.loadShopData(10);
        } else {
            if (AppConfig.getInstance().isDebug()) {
                ToastUtils.showSafely("没有获取到城市定位");
            }
        }
    }

    private void trackExposure(List<Integer> positions, List<View> viewList) {
        // Runs on the thread pool and reads items there. The range check skips positions that no
        // longer exist, for example after a refresh shrank the list, and only HomeRecommendItem
        // rows are tracked.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() {
                for (Integer position : positions) {
                    if (position < 0 || position >= items.size()) {
                        continue;
                    }
                    ItemInfo info = items.get(position);
                    if (info instanceof HomeRecommendItem) {
                        EventTracker.trackEvent(getContext(), new ExposeEventBuilder("home_feeds")
                                .setZone("首页营销信息流")
                                .setContent(((HomeRecommendItem) info).getAdTitle())
                                .setPosition(position));
                    }
                }
            }
        });
    }

    private void openMiniProgram() {
        // The WeChat request is built and sent on the thread pool instead of the caller's thread.
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                String path = "/pages/index/index?to=joint";
            IWXAPI api = WXAPIFactory.createWXAPI(ActivityStack.instance.getTopActivity(), "YOUR_WECHAT_APP_ID");
            WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
            req.userName = "YOUR_MINI_PROGRAM_ID";
            req.path = path;
            // The test switch wins over the QA switch; with neither set, the release mini program
            // is opened.
            if (PreferenceUtils.getInstance().getBoolean("switch_test", false)){
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_TEST;
            } else if (PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPROGRAM_TYPE_PREVIEW;
            } else {
                req.miniprogramType = WXLaunchMiniProgram.Req.MINIPTOGRAM_TYPE_RELEASE;
            }
            // Debug builds also copy the launch path to the clipboard.
            if (AppConfig.getInstance().isDebug()) {
                ClipboardUtils.copyText(path);
            }
            api.sendReq(req);
            }
        });
    }


    /**
     * A per-instance guard so only the first showHomeGuide call schedules the guide. It counts up
     * at schedule time, even if the daily limit later blocks the dialog.
     */
    public int guideShownCount = 0;

    @Override
    public void showHomeGuide() {
        try {
            // Trace for one day and image: count 0 enqueues the guide and saves 1, count 1
            // enqueues and saves 2, and count 2 skips it. The count is saved when the dialog is
            // queued, not when it appears. Exceptions thrown while scheduling are reported, not
            // rethrown.
            if (guideShownCount == 0) {
                guideShownCount++;
                runDelayed(() -> {
                    // The guide is shown at most twice per day and guide image
                    String key = String.format("popup_home_%s_%s", DateUtils.getTodayDate(),
                            ServiceLocator.getService(ConfigService.class).getHomeGuideImageUrl().hashCode());
                    int shownCount = PreferenceUtils.getInstance().getInt(key, 0);
                    if (shownCount < 2) {
                        DialogManager.enqueueDialog(getContext(), popupDialog, "home_guide_new_gift", DialogManager.PRIORITY_LOW);
                        PreferenceUtils.getInstance().putInt(key, shownCount + 1);
                    }
                }, 600L);
            }
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    @Override
    public boolean needsBottomSpacing(int position) {
        return items.size() - 1 == position;
    }
}
