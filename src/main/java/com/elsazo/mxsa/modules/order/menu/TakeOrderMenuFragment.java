/*
 * Drives the ordering menu for one shop: a header that switches between in-shop pickup and
 * takeout, a pager of category tabs, shop notices, a floating banner, a point-collecting panel and
 * a bottom cart bar with an expandable cart list. orderPresenter and cartPresenter are attached
 * with this fragment as their view and are asked to load the shop, menu, tabs, points and cart;
 * the view methods here then redraw the screen. Shared state sits in fields such as shop, shopId,
 * orderType, takeoutInfo and productItems, and in CacheService keys that other screens also read
 * and write. onResume decides what to reload from those keys, and onItemEvent dispatches item
 * taps.
 */
package com.elsazo.mxsa.modules.order.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnticipateOvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.SimpleItem;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.permission.PermissionHelper;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxbase.utils.ClipboardUtils;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.base.widget.VisibleCallBackFragment;
import com.elsazo.mxsa.base.widget.bubble.BubblePopup;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.account.login.LoginActivity;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.SettingsNavigator;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.OneMoreProductErrorDialog;
import com.elsazo.mxsa.modules.dialog.PointExchangeConfirmDialog;
import com.elsazo.mxsa.modules.dialog.PointExchangeSuccessDialog;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.main.dialog.UserGuideDialog;
import com.elsazo.mxsa.modules.main.fragment.home.widget.OrderRulerDialog;
import com.elsazo.mxsa.modules.member.widget.FloatImageView;
import com.elsazo.mxsa.modules.model.MarketingCategory;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.OneMoreinfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.address.MenuTakeoutInfoActivity;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivityV2;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseListener;
import com.elsazo.mxsa.modules.order.menu.combo.ComboAddCallback;
import com.elsazo.mxsa.modules.order.menu.combo.ComboGroupMenuActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ComboMenuActivity;
import com.elsazo.mxsa.modules.order.menu.contact.CartItemView;
import com.elsazo.mxsa.modules.order.menu.contact.CartPresenter;
import com.elsazo.mxsa.modules.order.menu.contact.CartView;
import com.elsazo.mxsa.modules.order.menu.contact.MenuHomeView;
import com.elsazo.mxsa.modules.order.menu.contact.MenuTabView;
import com.elsazo.mxsa.modules.order.menu.contact.TakeMenuPresenter;
import com.elsazo.mxsa.modules.order.menu.delegate.CartCouponDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.CartProductDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.DeliveryInfoDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.FoodSafeDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.OrderAllMarketInfoDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.OrderAllNoticeDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.MenuFragmentCallback;
import com.elsazo.mxsa.modules.order.menu.fragment.MenuPagerAdapter;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingCampaignActionImageItem;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.NoticeInfoItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllMarketInfoItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllNoticeItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;
import com.elsazo.mxsa.modules.order.menu.model.PointInfo;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.model.UrlItem;
import com.elsazo.mxsa.modules.order.menu.point.PointExchangeActivity;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.search.GoodsSearchListener;
import com.elsazo.mxsa.modules.order.menu.search.SearchGoodsActivity;
import com.elsazo.mxsa.modules.order.menu.soldout.CanSellShopActivity;
import com.elsazo.mxsa.modules.order.menu.widget.MultiStepPointView;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusHelper;
import com.elsazo.mxsa.modules.shop.confirm.ShopConfirmActivity;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopUnavailableDialog;
import com.elsazo.mxsa.modules.shop.intro.ShopIntroActivity;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * 点餐页面
 */
public class TakeOrderMenuFragment extends BaseFragment implements
        MenuHomeView,
        CartView,
        OnItemEventListener,
        ChooseListener,
        ComboAddCallback,
        GoodsSearchListener,
        AccountService.LoginListener,
        AccountService.LogoutListener,
        HorizontalTabView.OnTabSelectListener,
        MenuFragmentCallback,
        CaptchaResultHandler.CaptchaVerifyListener {
    /**
     * Cache keys through which this fragment and other screens exchange state via CacheService;
     * onResume reads most of them to decide what to reload. The order-type key is also cleared in
     * onDestroyView, so a recreated view falls back to in-shop ordering (1).
     */
    public static final String KEY_ORDER_TYPE = "key_order_type";
    public static final String KEY_ORDER_CODE = "key_order_code";
    public static final String KEY_NEED_REFRESH_MENU = "key_need_refresh_menu";
    public static final String KEY_REFRESH_EXT_INFO = "key_refresh_ext_info";
    public static final String KEY_SHOP_ID = "key_shop_id";
    public static final String KEY_RECOMMEND_SHOPS = "key_recommend_shops";
    public static final String KEY_PRODUCT_LOCATE = "key_product_locate";
    public static final String KEY_CATEGORY_LOCATE = "key_category_locate";
    public static final String KEY_MARKETING_MENU_LOCATE = "key_marketing_menu_locate";
    public static final String KEY_ORDER_TAKEOUT_INFO = "key_order_takeout_info";
    public static final String KEY_HAS_REQUEST_LOCATION = "key_has_request_location";
    public static final String KEY_SHOW_RECOMMEND_POP = "key_show_recommend_pop";
    /**
     * Point-exchange state: showPointExchangeConfirm stores the exchange code and the message
     * later shown by the success dialog, onTokenReceived sends the code with the captcha token,
     * and onPointExchangeSuccess resets all three to empty.
     */
    public String exchangeCode = "";
    /**
     * Holds the captcha token only while onTokenReceived calls exchangePoints;
     * showPointExchangeConfirm starts the captcha only while this is empty.
     */
    public String searchKeyword = "";
    public String exchangeTip = "";
    /**
     * Order to reorder from, read from KEY_ORDER_CODE in onResume and consumed once by
     * openPendingOrderCode.
     */
    public String orderCode;
    public UserGuideDialog guideDialog;
    public MenuTabView orderPresenter;
    public CartItemView cartPresenter;
    // 分类切换的值
    public HorizontalTabView horizontalTabView;
    /**
     * Backing list of the category tabs, shared by horizontalTabView and tabPagerAdapter.
     * showDefaultTabs and showMarketingCategories clear and refill it in place, so pager position
     * n and tabItems.get(n) name the same tab in the page-change callback.
     */
    public final List<HorizontalTabView.TabItem> tabItems = new ArrayList<>();

    public MenuPagerAdapter tabPagerAdapter;

    public ViewPager2 viewPager;
    public TextView shopName;       // 门店名称
    public ImageView favourite;     // 收藏图标
    public TextView searchText;
    public TextView takeOut;
    public TextView shopSide;
    public TextView shopDistanceTip;
    public TextView shopDistance;
    public RecyclerView cartGoodsRecyclerView;
    public VisibleCallBackFragment cartGoodsLayout;
    public LinearLayout shopNameContainer;
    public TextView deliveryFee;
    public TextView totalPrice;
    public ImageView orderCart;
    public ImageView shopImg;
    public TextView orderGoodsCount;
    public TextView orderConfirm;
    public LinearLayout floatBtnView;
    /**
     * Pending deep-link targets read from cache on each resume. Each stays set until its apply
     * method finds the target, so a later refreshLocateTargets call can retry it.
     */
    public MxPath productLocate;
    public MxPath categoryLocate;
    public MxPath marketingLocate;
    public View cartContentLayout;
    public LoadingFrame loadingFrame;
    // 集点
    public FrameLayout pointContainer;
    public TextView pointTitle;
    public ImageView pointQuestionImg;
    public TextView collectProgressText;
    public ProgressBar collectProgressBar;
    public TextView pointTip;
    public View cartAnimView;
    public View goodsAnimView;
    public AnimatorSet cartBounceSetAnim;
    public ShopInfo shop;
    public String shopId;
    public TakeoutInfoItem takeoutInfo;
    /**
     * Current cart rows, products and coupons, handed to cartAdapter. showCartProducts replaces
     * the contents in place, and getCartItems returns this same list.
     */
    public final List<ItemInfo> productItems = new ArrayList<>();
    public MultiItemAdapter<ItemInfo> cartAdapter;
    /**
     * 1 means in-shop pickup and 2 means takeout, as tested by isInShopOrder and isTakeoutOrder.
     */
    public int orderType = 1;
    /**
     * Set to false before opening search, the chooser or combo pages so the next onResume skips
     * the shop and cart reload; onResume sets it back to true after each check.
     */
    public boolean shouldRefresh = true;
    public EmptyView emptyView;
    public TextView mealFee;
    public TextView discountDesc;
    public TextView discountDescOutside;
    public View marketingPackUp;
    public View marketingUnfold;
    public FrameLayout searchLayout;
    public ViewFlipper marqueeView;

    public TextView getMoreNotice;
    public TextView foodSafety;
    public RecyclerView shopInfoList;
    public MultiItemAdapter<ItemInfo> goodsAdapter;
    public LinearLayout otherShopLayout;
    public ImageView closeAdImage;
    public FloatImageView floatBtn;
    public LinearLayout hongKongView;
    public TextView openHkProgram;

    /**
     * Set by showShopNotices when there is more than the food-safety entry; the notice bar click
     * then expands the notice panel instead of routing to the food-safety page. Only ever set to
     * true in this class.
     */
    public boolean hasMarketingNotice = false;
    /**
     * True while a float-button slide animation runs; the list scroll listener ignores scroll
     * states during that time so slides do not overlap.
     */
    public boolean inTransition = false;
    /**
     * Set to true when slideInView starts and to false when slideOutView starts; slideFloatButton
     * reads it to skip a slide that would repeat the current position.
     */
    public boolean isRightSide = true;

    // 多梯度集点
    public ConstraintLayout multiStepPointView;
    public TextView multiStepTitle;
    public ImageView multiStepQuestionImg;
    public RoundImageView multiStepImg;
    public MultiStepPointView multiProgress;
    public TextView multiStepExchange;

    /**
     * Upper limit of items in the cart, taken from the cart response when that value is at least
     * 1. Integer.MAX_VALUE means no limit has been received yet.
     */
    public int maxAddNum = Integer.MAX_VALUE;

    /**
     * Last total quantity reported to showCartWithCount for a logged-in user; hasCartItem compares
     * it with maxAddNum.
     */
    public int cartTotalCount = 0;
    /**
     * Counts guide popup schedules in this fragment instance, so onResume schedules the guide at
     * most once per instance.
     */
    public int guideShownCount = 0;

    /**
     * 门店没有菜单
     */
    @Override
    public void showNoMenu() {
        // dismissDialog hides the loading frame first, so the spinner does not stay over the empty
        // product view and the unavailable-shop dialog.
        dismissDialog();
        emptyView.showProductEmpty();
        searchLayout.setVisibility(View.VISIBLE);
        StatusBarUtils.setTopMargin(searchLayout, 0);
        final ShopUnavailableDialog dialog = new ShopUnavailableDialog(shop);
        dialog.setConfirmListener((BaseActionDialog.ConfirmListener) () -> {

        });
        dialog.show(getParentFragmentManager(), "no_menu");
    }

    @Override
    public void showMenuError() {
        // The retry handler restarts from loading the shop by the current shopId, not only the
        // menu.
        setHongKongViewVisible(false);
        loadingFrame.showNetworkError(v -> {
            orderPresenter.loadShop(shopId);
        });
    }

    @Override
    public void refreshMenuPages() {
        tabPagerAdapter.notifyAllChanged();
    }

    @Override
    public void showOrderTabs(List<ItemInfo> orderTabs) {
        Logger.error("orderTabs1=" + orderTabs.size());
        tabPagerAdapter.updateAllItems(orderTabs);
    }

    @Override
    public void openCart() {
        /* 购物车未展开且有商品时，展开购物车 */
        if (cartGoodsLayout.getVisibility() == View.GONE) {
            if (!productItems.isEmpty()) {
                orderCart.performClick();
            }
        }
    }

    @Override
    public void showFloatBanners(List<Banner> banners) {
        // Only the first banner is used. Its image is loaded as a bitmap first, and the float view
        // is shown only when that load succeeds; a failed load or an empty list hides the whole
        // float view.
        if (banners.size() > 0) {
            // 加载图片
            ImageLoader.loadBitmap(banners.get(0).getAdImg(), new ImageLoader.BitmapCallback() {
                @Override
                public void onSuccess(Bitmap bitmap) {
                    floatBtnView.setVisibility(View.VISIBLE);
                    floatBtn.showImage(banners.get(0).getAdImg(), banners.get(0).getAdUrl());
                }

                @Override
                public void onFailure() {
                    floatBtnView.setVisibility(View.GONE);
                }
            });
        } else {
            floatBtnView.setVisibility(View.GONE);
        }

    }

    @Override
    public void refreshMenu() {
        // Does nothing until the presenter exists and a shop has been loaded. While the cart panel
        // is open it also performs a click on cartContentLayout after requesting the menu.
        if (orderPresenter != null) {
            if (shop != null) {
                orderPresenter.loadMenu(shop, orderType);
                if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
                    cartContentLayout.performClick();
                }
            }
        }
    }

    @Override
    public List<ItemInfo> getCartAdapterItems() {
        return cartAdapter.getItems();
    }

    /**
     * 更新一级分类
     */
    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showMarketingCategories(@NonNull List<MarketingCategory> categoryList) {
        // Rebuilds the tabs from scratch: the default tab with id -1 first, then one tab per
        // category with a non-empty product list, then the tab with id -2 for logged-in users. For
        // example, three categories where one has no products give four tabs when logged in: -1,
        // the two filled categories, then -2.
        tabItems.clear();
        tabItems.add(new HorizontalTabView.TabItem(
                shopId,
                "-1",
                StringUtils.getStringFromResource(R.string.menu_type_default),
                "",
                orderType
        ));

        for (int i = 0; i < categoryList.size(); i++) {
            MarketingCategory item = categoryList.get(i);
            if (item.getProducts() != null && !item.products.isEmpty()) {

                HorizontalTabView.TabItem tabItem = new HorizontalTabView.TabItem(
                        shopId,
                        item.getSaleCategoryId(),
                        item.getCategoryName(),
                        item.getCategoryIcon(),
                        orderType
                );
                tabItem.setMarketingCategory(item);
                tabItems.add(tabItem);
            }
        }

        if (ServiceLocator.getService(AccountService.class).isLogin()) {
            tabItems.add(new HorizontalTabView.TabItem(
                    shopId,
                    "-2",
                    StringUtils.getStringFromResource(R.string.menu_type_often),
                    "",
                    orderType
            ));
        }
        // Tabs go to the tab view first, then the pager moves to page 0 and is notified, so the
        // selected tab and the visible page both start at the default tab.
        horizontalTabView.setTabs(tabItems, this);
        viewPager.setCurrentItem(0);
        tabPagerAdapter.notifyDataSetChanged();
    }

    @Override
    public List<ItemInfo> getGoodsItems() {
        // Returns a new list holding the pager's items, so callers can change it without touching
        // the list they came from.
        return new ArrayList<>(tabPagerAdapter.getAllItems());
    }

    @Override
    public void goToPay() {
        // Opens the payment page and then finishes any ShopNearActivity left in the activity
        // stack.
        OrderPayActivity.start(getActivity());
        ActivityStack.instance.finishBySimpleName("ShopNearActivity");
    }

    @Override
    public void reloadCart() {
        // Needs a loaded shop. Pickup reloads the shop cart; takeout first rereads takeoutInfo
        // from the cache and passes its consignee address id, or an empty id when no address is
        // cached. Any other orderType reloads nothing.
        if (shop != null) {
            if (isInShopOrder()) {
                cartPresenter.loadCart(shop, orderType, false, false);
            } else if (isTakeoutOrder()) {
                takeoutInfo = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
                cartPresenter.loadTakeoutCart(takeoutInfo != null ? takeoutInfo.getConsigneeAddressId() : "", shop, false);
            }
        }
    }

    @Override
    public void onPointExchangeSuccess() {
        // The stored tip goes into the dialog before the exchange fields are reset, and the menu
        // is reloaded only when that dialog is dismissed.
        PointExchangeSuccessDialog successDialog = new PointExchangeSuccessDialog();
        successDialog.setExchangeTip(exchangeTip);
        successDialog.show(getParentFragmentManager(), "pointExchangeSuccessDialog");
        exchangeCode = "";
        exchangeTip = "";
        searchKeyword = "";
        successDialog.setDismissListener(new BaseActionDialog.DismissListener() {
            @Override
            public void onDismiss() {
                refreshMenu();
            }
        });
    }

    @Override
    public Rect getTargetRect() {
        // Exposes the cart icon's on-screen bounds to callers of this view interface.
        return ScreenUtils.getViewRect(cartAnimView);
    }

    @Override
    public void initData() {
        // Sets up the parts that need views in place: the guide dialog with this fragment as
        // confirm listener, the tab pager, the cart list and the account listeners. initTabs
        // creates tabPagerAdapter, so it has to run before any tab update.
        StatusBarUtils.setTopMargin(findView(R.id.page_tab_layout), 0);
        String takeOrderGuideImageUrl = ServiceLocator.getService(ConfigService.class).getTakeOrderGuideImageUrl();
        guideDialog = new UserGuideDialog(takeOrderGuideImageUrl);
        guideDialog.setConfirmListener(this);
        initTabs();
        cartAdapter = new MultiItemAdapter<>(getContext(), productItems)
                .registerItemType(new CartProductDelegate())
                .registerItemType(new CartCouponDelegate());
        cartAdapter.setItemListener(this);
        cartGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
        cartGoodsRecyclerView.setAdapter(cartAdapter);
        // Adds a bottom spacing of 12 only under the last cart row; with three rows, position 2
        // matches productItems.size() - 1.
        cartGoodsRecyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position == productItems.size() - 1, 12));
        // Registering here lets onLoginSuccess and onLogout reload the menu when the account state
        // changes while this fragment exists.
        ServiceLocator.getService(AccountService.class).registerLoginListener(this);
        ServiceLocator.getService(AccountService.class).registerLogoutListener(this);
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void initListener() {
        // Toggles the cart panel. The outside discount text reappears only when the panel closes
        // and the text is non-empty, so the discount never shows both inside and outside the
        // panel.
        orderCart.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
                    cartGoodsLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(discountDescOutside.getText())) {
                        discountDescOutside.setVisibility(View.VISIBLE);
                    }
                } else {
                    cartGoodsLayout.setVisibility(View.VISIBLE);
                    discountDescOutside.setVisibility(View.GONE);
                }
            }
        });
        // An empty listener still makes the header clickable, so taps on it are consumed there and
        // do nothing.
        findView(R.id.cart_header_layout).setOnClickListener(v -> {

        });
        closeAdImage.setOnClickListener(v -> {
            floatBtnView.setVisibility(View.GONE);
        });
        // With custom click on, the float image hands taps to this handler, which reads the jump
        // URL given to it by showImage in showFloatBanners.
        floatBtn.setCustomClick(true);
        floatBtn.setOnCustomClick(v -> {
            String jumpUrl = floatBtn.jumpUrl;
            if (!TextUtils.isEmpty(jumpUrl)) {
                MxPath path = new MxPath(jumpUrl);
                // Product-locate links find a product by name, category-locate links switch to the
                // tab found by its sale name, and any other URL goes to the router; a category
                // name with no matching tab does nothing. onItemEvent repeats this dispatch for
                // banners and marketing images.
                if (jumpUrl.startsWith("mxsa://product/locate")
                        && path.getParams() != null &&
                        path.getParams().containsKey("name")) {
                    String spuName = path.getParams().get("name");
                    orderPresenter.locateProduct(spuName);
                } else if ((jumpUrl.startsWith("mxsa://category/locate")
                        && path.getParams() != null
                        && path.getParams().containsKey("categoryNameSale"))) {
                    String categoryName = path.getParams().get("categoryNameSale");
                    if (findTabItem(categoryName) != null) {
                        tabPagerAdapter.updateTab(2, (OrderTabItem) findTabItem(categoryName));
                    }
                } else {
                    Router.route(jumpUrl);
                }
            }

        });
        findView(R.id.clear_cart).setOnClickListener(v -> {
            showClearCartDialog();
        });
        // Tapping the panel itself closes it, with the same outside-discount rule as the cart
        // button.
        cartGoodsLayout.setOnClickListener(v -> {
            cartGoodsLayout.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(discountDescOutside.getText())) {
                discountDescOutside.setVisibility(View.VISIBLE);
            }
        });
        shopNameContainer.setOnClickListener(v -> {
            ShopIntroActivity.launch(getContext(), shop);
        });
        /* 外卖配送 */
        takeOut.setOnClickListener(v -> {
            // With no shop nothing happens. A takeout status of 0 only shows a toast;
            // ShopStatusHelper status 8 is the one value that switches to takeout, the same value
            // onShopLoaded and refreshLocateTargets require; 7 shows another toast; any other
            // status opens a tip dialog chosen by the licensed status.
            if (shop != null) {
                if (shop.getTakeoutStatus() == 0) {
                    ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.order_takeout_close));
                } else if (ShopStatusHelper.getTakeoutStatus(shop) == 8) {
                    setOrderType(2);
                } else if (ShopStatusHelper.getTakeoutStatus(shop) == 7) {
                    ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.cant_order_takeout));
                } else {
                    ShopTipDialog.showTipByType(getActivity(), shop, ShopStatusHelper.getLicensedStatus(shop));
                }
            }
        });

        /* 到店自取 */
        shopSide.setOnClickListener(v -> {
            // Switching to pickup runs no status check here; onShopLoaded checks the licensed
            // status when a shop loads.
            setOrderType(1);
        });
        orderConfirm.setOnClickListener(v -> {
            // For a logged-in user the shop, and for takeout also the address, are written to the
            // cache before refreshCartAndPay is called. Logged-out users go to the login page
            // instead.
            if (UserSession.isLogin()) {
                ServiceLocator.getService(ShopService.class).cacheShop(shop);
                if (isTakeoutOrder()) {
                    ServiceLocator.getService(CacheService.class).saveCache(KEY_ORDER_TAKEOUT_INFO, takeoutInfo);
                }
                cartPresenter.refreshCartAndPay();
            } else {
                Intent intent = new Intent(getContext(), LoginActivity.class);
                getActivity().startActivity(intent);
            }
        });

        marketingPackUp.setOnClickListener(v -> {
            // With marketing notices present the notice panel expands; otherwise the bar routes to
            // the food-safety page for the current shopId.
            if (hasMarketingNotice) {
                marketingUnfold.setVisibility(View.VISIBLE);
            } else {
                /* 跳转食品安全页 */
                Router.route("https://h5.shop.example/#/preview/foodSafety?shopId=" + this.shopId);
            }
        });

        marketingUnfold.setOnClickListener(v -> {
            v.setVisibility(View.GONE);
        });

        searchText.setOnClickListener(v -> {
            // The search page receives the shop and this fragment as listener through the cache,
            // and the shop id and order type through the intent. shouldRefresh is cleared so
            // returning from search does not reload the shop and cart.
            ServiceLocator.getService(CacheService.class).saveCache("key_order_shop", shop);
            ServiceLocator.getService(CacheService.class).saveCache("search_goods_listener", this);
            Intent intent = new Intent(getActivity(), SearchGoodsActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("orderType", orderType);
            startActivity(intent);
            shouldRefresh = false;
        });
        searchLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/menu/index")
                    .navigation(getContext());
        });

        // The selected state changes only inside the service callbacks, so the icon flips after
        // the request reports back, not on the tap itself.
        favourite.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                if (favourite.isSelected()) {
                    ServiceLocator.getService(ShopService.class).cancelFavoriteShop(shopId,
                            () -> {
                                favourite.setSelected(false);
                                ToastUtils.showSafely("已取消收藏");
                            });
                } else {
                    ServiceLocator.getService(ShopService.class).setFavoriteShop(shopId,
                            () -> {
                                favourite.setSelected(true);
                                ToastUtils.showSafely("收藏成功");

                            });
                }

            }
        });
        openHkProgram.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/menu/index")
                    .navigation(getContext());
        });
        otherShopLayout.setOnClickListener(v -> {
            ARouter.getInstance()
                    .build("/menu/index")
                    .navigation(v.getContext());
        });
    }

    @Override
    public void initOthers() {
        // Each presenter is attached with this fragment as its view before any load call;
        // releaseResources releases both.
        orderPresenter = new TakeMenuPresenter();
        orderPresenter.attachView(this);

        cartPresenter = new CartPresenter();
        cartPresenter.attachView(this);
    }

    @Override
    public void initView() {
        horizontalTabView = findView(R.id.horizontalTabView);
        viewPager = findView(R.id.viewPager);
        shopName = findView(R.id.shop_name);
        favourite = findView(R.id.favourite);
        searchText = findView(R.id.search_text);
        takeOut = findView(R.id.take_out);
        shopSide = findView(R.id.shop_side);
        shopDistanceTip = findView(R.id.shop_distance_tip);
        shopDistance = findView(R.id.shop_distance);
        shopNameContainer = findView(R.id.shop_name_container);
        deliveryFee = findView(R.id.delivery_fee);
        totalPrice = findView(R.id.total_price);
        shopImg = findView(R.id.shop_img);
        orderCart = findView(R.id.order_cart);
        // The cart button stays disabled until showCartWithCount reports items for a logged-in
        // user.
        orderCart.setEnabled(false);
        cartAnimView = findView(R.id.cart_anim);
        goodsAnimView = findView(R.id.goods_anim);
        orderGoodsCount = findView(R.id.order_goods_count);
        orderConfirm = findView(R.id.order_confirm);
        cartGoodsRecyclerView = findView(R.id.cartGoodsRecyclerView);
        cartGoodsLayout = findView(R.id.cart_goods_layout);
        loadingFrame = findView(R.id.loading);
        cartContentLayout = findView(R.id.cart_content_layout);
        pointContainer = findView(R.id.point_container);
        pointQuestionImg = findView(R.id.point_question_img);
        pointTitle = findView(R.id.point_title);
        collectProgressText = findView(R.id.tv_collect_progress);
        collectProgressBar = findView(R.id.pb_collect_progress);
        pointTip = findView(R.id.point_tip);
        mealFee = findView(R.id.meal_fee);
        discountDesc = findView(R.id.discountDesc);
        discountDescOutside = findView(R.id.discount_desc_outside);
        marketingPackUp = findView(R.id.marketing_pack_up);
        marketingUnfold = findView(R.id.marketing_unfold);
        searchLayout = findView(R.id.search_layout);
        marqueeView = findView(R.id.marquee_view);
        getMoreNotice = findView(R.id.get_more_notice);
        foodSafety = findView(R.id.food_safety);
        shopInfoList = findView(R.id.shop_info_list);
        floatBtnView = findView(R.id.float_btn_view);
        closeAdImage = findView(R.id.iv_close_ad);
        floatBtn = findView(R.id.float_btn);
        hongKongView = findView(R.id.hongkong_view);
        openHkProgram = findView(R.id.open_hk_program);
        otherShopLayout = findView(R.id.ll_other_shop);
        emptyView = findView(R.id.empty);
        emptyView.hide();

        multiStepPointView = findView(R.id.multi_step_point_collect_view);
        multiStepTitle = findView(R.id.multi_step_point_title);
        multiStepQuestionImg = findView(R.id.multi_step_point_question_img);
        multiStepImg = findView(R.id.multi_step_point_img);
        // Corner radius of 6 dp, converted to pixels, for the multi-step reward image.
        multiStepImg.setRadius(ScreenUtils.dpToPx(6));
        multiProgress = findView(R.id.multi_progress);
        multiStepExchange = findView(R.id.multi_step_exchange);
        // Starts the total at 0.0 before any cart response arrives.
        PriceUtils.setPriceSmallCents(totalPrice, 0.0, 6);
        // Posted so it runs after layout; the cart content starts a third of the way down the
        // screen, e.g. 800 px on a screen 2400 px tall. Layout params without margins are left
        // untouched.
        cartContentLayout.post(() -> {
            ViewGroup.LayoutParams params = cartContentLayout.getLayoutParams();
            if (params instanceof ViewGroup.MarginLayoutParams) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = ScreenUtils.getCurrentScreenHeight() / 3;
                cartContentLayout.setLayoutParams(params);
            }
        });

        // The pager takes no part in the parent's saved-state restore; its pages come from the tab
        // list rebuilt at load time.
        viewPager.setSaveFromParentEnabled(false);
    }

    @Override
    public void releaseResources() {
        orderPresenter.release();

        cartPresenter.release();
    }

    public void showRecommendPopup() {
        // The cache flag makes the popup appear once; it is set right after showing. The bubble
        // anchors under the shop name and closes on tap or after 3000 ms.
        if (ServiceLocator.getService(CacheService.class).getCacheWithDefault(KEY_SHOW_RECOMMEND_POP, false)) {
            return;
        }
        BubblePopup popup = new BubblePopup(getActivity());
        View view = LayoutInflater.from(getActivity()).inflate(R.layout.layout_popup_view, null);
        popup.setContentView(view);
        popup.show(shopName, Gravity.BOTTOM, 0.0F);
        view.setOnClickListener(v -> popup.dismiss());
        runDelayed(popup::dismiss, 3000L);
        ServiceLocator.getService(CacheService.class).saveCache(KEY_SHOW_RECOMMEND_POP, true);
    }

    /**
     * True only for orderType 1; a value other than 1 or 2 makes both this and isTakeoutOrder
     * false.
     */
    public boolean isInShopOrder() {
        return orderType == 1;
    }

    public boolean isTakeoutOrder() {
        return orderType == 2;
    }

    public void openTakeoutInfo() {
        // Needs a loaded shop; opens the address page with request code 27 and passes the shop id,
        // takeout notice and store name.
        if (shop != null) {
            Intent intent = new Intent(getActivity(), MenuTakeoutInfoActivity.class);
            intent.putExtra("shopId", shopId);
            intent.putExtra("shopNotice", shop.getTakeoutNotice());
            intent.putExtra("shopName", shop.getStoreName());
            startActivityForResult(intent, 27);
        }
    }

    @Override
    public void showSearchHint(String title) {
        searchText.setHint(title);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onDestroyView() {
        // Clears the chooser listener, the chosen item and the saved order type from the cache, so
        // the cache no longer holds this fragment as chooser listener and a recreated view starts
        // from orderType 1.
        ServiceLocator.getService(CacheService.class).clearKey("on_choose_listener");
        ServiceLocator.getService(CacheService.class).clearKey("key_goods_item");
        ServiceLocator.getService(CacheService.class).clearKey("key_order_type");
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Until the protocol is accepted nothing else runs, not even the reset of shouldRefresh;
        // showProtocolConfirm waits for the user's tap instead.
        if (!PreferenceUtils.getInstance().getBoolean("key_protocol_confirm", false)) {
            showProtocolConfirm();
            return;
        }
        // Error type 1 left in the cache forces a full reload and is consumed here.
        if (ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_error_type", 0) == 1) {
            shouldRefresh = true;
            ServiceLocator.getService(CacheService.class).clearKey("key_error_type");
        }
        // A cached shop id that differs from the current one also forces a reload.
        String cacheShopId = ServiceLocator.getService(CacheService.class).getCache(KEY_SHOP_ID);
        if (cacheShopId != null && !Objects.equals(shopId, cacheShopId)) {
            shouldRefresh = true;
        }
        // When reloading: no shop known and location off shows the manual-search prompt; no shop
        // known at all starts location; a new cached shop loads that shop; otherwise the current
        // shop's cart is reloaded for the current order type.
        if (shouldRefresh && getContext() != null) {
            if (cacheShopId == null && !PermissionHelper.isLocationEnabled(getContext()) && TextUtils.isEmpty(shopId)) {
                /*没有定位权限，需要提示手动设置*/
                showNoNearbyShop();
            } else {
                // Order type, address and pending reorder code are restored from cache before any
                // branch uses them; orderType defaults to 1.
                orderType = ServiceLocator.getService(CacheService.class).getCacheWithDefault(KEY_ORDER_TYPE, 1);
                takeoutInfo = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
                orderCode = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_CODE);
                // shop is set to null before a new shop is requested, so code that checks shop
                // waits for the new one.
                if (TextUtils.isEmpty(shopId) && TextUtils.isEmpty(cacheShopId)) {
                    /*还没有门店，开始定位*/
                    showLoading();
                    shop = null;
                    startLocation3();
                } else if (cacheShopId != null && !Objects.equals(shopId, cacheShopId)) {
                    shop = null;
                    // defaultIfEmpty picks the cached id and falls back to shopId; this branch
                    // runs only when cacheShopId is non-null.
                    orderPresenter.loadShop(com.elsazo.mxsa.modules.common.StringUtils.defaultIfEmpty(cacheShopId, shopId));
                    showLoading();
                    openPendingOrderCode();
                } else {
                    if (isInShopOrder()) {
                        cartPresenter.loadCart(shop, orderType, false, false);
                    } else {
                        // When the takeout address was not cleared on purpose but is missing from
                        // the cache, the in-memory address is written back before the cart reload
                        // rereads it.
                        if (!ServiceLocator.getService(CacheService.class).getCacheWithDefault("clear_take_out_address", false) &&
                                ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO) == null
                                && takeoutInfo != null) {
                            ServiceLocator.getService(CacheService.class).saveCache(KEY_ORDER_TAKEOUT_INFO, takeoutInfo);
                        }
                        takeoutInfo = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
                        cartPresenter.loadTakeoutCart(takeoutInfo != null ? takeoutInfo.getConsigneeAddressId() : "", shop, false);
                    }
                    openPendingOrderCode();
                }
            }
        }
        // Reset on every pass, so a flag cleared before opening a sub-page suppresses exactly one
        // reload.
        shouldRefresh = true;
        // Locate targets are reread on each resume and tried against the current shop.
        productLocate = ServiceLocator.getService(CacheService.class).getCache(KEY_PRODUCT_LOCATE);
        categoryLocate = ServiceLocator.getService(CacheService.class).getCache(KEY_CATEGORY_LOCATE);
        marketingLocate = ServiceLocator.getService(CacheService.class).getCache(KEY_MARKETING_MENU_LOCATE);
        refreshLocateTargets();
        // Logged-out users get the guide popup 600 ms later, once per fragment instance, and only
        // when a guide image URL is configured.
        if (!ServiceLocator.getService(AccountService.class).isLogin()) {
            if (ServiceLocator.getService(ConfigService.class).getTakeOrderGuideImageUrl() != null
                    && guideShownCount == 0) {
                guideShownCount++;
                runDelayed(this::showGuidePopup, 600L);
            }
        }


        // Error type 2 or the refresh-menu flag reload the menu only when the cached shop matches
        // the current one or is absent; otherwise both flags stay in the cache for a later resume.
        if (ServiceLocator.getService(CacheService.class).getCacheWithDefault("key_error_type", 0) == 2
                || ServiceLocator.getService(CacheService.class).getCacheWithDefault(KEY_NEED_REFRESH_MENU, false)) {
            if (cacheShopId == null || Objects.equals(shopId, cacheShopId)) {
                refreshMenu();
                ServiceLocator.getService(CacheService.class).clearKey("key_error_type");
                ServiceLocator.getService(CacheService.class).clearKey(KEY_NEED_REFRESH_MENU);
            }
        }

        // The ext-info flag is consumed, extra menu info is reloaded for the current mode and
        // shop, and the pager returns to the first page.
        if (ServiceLocator.getService(CacheService.class).getCacheWithDefault(KEY_REFRESH_EXT_INFO, false)) {
            ServiceLocator.getService(CacheService.class).clearKey(KEY_REFRESH_EXT_INFO);
            orderPresenter.loadMenuExtInfo(orderType, shopId);
            viewPager.setCurrentItem(0);
        }
        // Point info is requested on each resume, even while shop is still null after the branches
        // above.
        orderPresenter.loadPointInfo(shop);
    }

    private void showGuidePopup() {
        // The preference key combines today's date and the hash of the guide URL, so the count
        // restarts each day and for each new image. Counts 0 and 1 show the dialog and store 1 and
        // 2; count 2 skips. Any exception, such as a null URL by the time this runs, is reported
        // and the popup is skipped.
        try {
            ConfigService configService = ServiceLocator.getService(ConfigService.class);
            String dateText = String.format("popup_home_%s_%s", DateUtils.getTodayDate(), configService.getTakeOrderGuideImageUrl().hashCode());
            int showCount = PreferenceUtils.getInstance().getInt(dateText, 0);
            if (showCount < 2) {
                guideDialog.show(getParentFragmentManager(), "showGuideImage");
                PreferenceUtils.getInstance().putInt(dateText, showCount + 1);
            }
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }


    @Override
    public void showProtocolConfirm() {
        // Replaces the page with the location-denied empty state and an agree button. The tap
        // stores key_protocol_confirm so onResume passes its first check next time, then shows the
        // nearby-shop prompt.
        setHongKongViewVisible(false);
        searchLayout.setVisibility(View.GONE);
        StatusBarUtils.setTopMargin(searchLayout, 0);
        loadingFrame.hideAll();
        emptyView.showLocationDenied();
        emptyView.setActionButton("我已阅读并同意", v -> {
            emptyView.showImageOnly();
            PreferenceUtils.getInstance().putBoolean("key_protocol_confirm", true);
            showNoNearbyShop();
        });
    }


    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showDefaultTabs() {
        // Same layout as showMarketingCategories without category tabs: -1 always, -2 only for a
        // logged-in user.
        tabItems.clear();
        tabItems.add(new HorizontalTabView.TabItem(shopId, "-1", StringUtils.getStringFromResource(R.string.menu_type_default), "", orderType));
        if (ServiceLocator.getService(AccountService.class).isLogin()) {
            tabItems.add(new HorizontalTabView.TabItem(shopId, "-2", StringUtils.getStringFromResource(R.string.menu_type_often), "", orderType));
        }
        horizontalTabView.setTabs(tabItems, this);
        viewPager.setCurrentItem(0);
        tabPagerAdapter.notifyDataSetChanged();
    }

    /**
     * 从右侧滑进来
     *
     * @param view floatBtnView
     */
    public void slideInView(final View view) {
        // Moves the view from 80 px right back to its place over 500 ms with an overshoot, then
        // restores full opacity.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 80f, 0f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                inTransition = false;
                view.setAlpha(1.0f);
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isRightSide = true;
                inTransition = true;
            }
        });
        objectAnimator.setDuration(500);
        objectAnimator.setInterpolator(new AnticipateOvershootInterpolator());
        objectAnimator.start();

    }

    public void slideOutView(final View view) {
        // Moves the view 80 px to the right over 300 ms and leaves it at 0.6 opacity.
        ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(view, "translationX", 0f, 80f);
        objectAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setAlpha(0.6f);
                inTransition = false;
            }

            @Override
            public void onAnimationStart(Animator animation) {
                super.onAnimationStart(animation);
                isRightSide = false;
                inTransition = true;
            }
        });
        objectAnimator.setDuration(300);
        objectAnimator.start();
    }

    @Override
    public void onRefresh() {
        bounceCart();
    }

    @Override
    public void onDismiss() {
        // Cancels any running bounce so two sets never animate the scale at once, then plays a
        // smaller, shorter bounce than bounceCart: up to 1.25 for 300 ms.
        if (cartBounceSetAnim != null) {
            cartBounceSetAnim.cancel();
        }
        cartBounceSetAnim = new AnimatorSet();
        cartBounceSetAnim.playTogether(
                ObjectAnimator.ofFloat(cartAnimView, "scaleX", 1f, 1.25f, 1f),
                ObjectAnimator.ofFloat(cartAnimView, "scaleY", 1f, 1.25f, 1f)
        );
        cartBounceSetAnim.setDuration(300L);
        cartBounceSetAnim.start();
    }

    @Override
    public void bounceCart() {
        // Scales the cart icon up to 1.3 and back over 500 ms, cancelling any earlier bounce
        // first.
        if (cartBounceSetAnim != null) {
            cartBounceSetAnim.cancel();
        }
        cartBounceSetAnim = new AnimatorSet();
        cartBounceSetAnim.playTogether(
                ObjectAnimator.ofFloat(cartAnimView, "scaleX", 1f, 1.3f, 1f),
                ObjectAnimator.ofFloat(cartAnimView, "scaleY", 1f, 1.3f, 1f)
        );
        cartBounceSetAnim.setDuration(500L);
        cartBounceSetAnim.start();
    }

    @Override
    public void onLoginSuccess() {
        // Only a loaded shop is reloaded, using the current orderType.
        if (shop != null) {
            orderPresenter.loadMenu(shop, orderType);
            Logger.info("登录成功刷新餐单数据");
        }
    }

    @Override
    public void showMenuItems(List<ItemInfo> homes) {
        // Fills the default tab (-1) and then retries the pending locate targets now that menu
        // items are present.
        dismissDialog();
        tabPagerAdapter.updateItems("-1", homes);

        refreshLocateTargets();
    }

    @Override
    public void showNoNearbyShop() {
        setHongKongViewVisible(false);
        searchLayout.setVisibility(View.VISIBLE);
        StatusBarUtils.setTopMargin(searchLayout, 0);
        loadingFrame.hideAll();
        // With location on, only the no-nearby-shop text shows. With it off, the button opens
        // system location settings and the permission request runs, at most once per cache
        // lifetime.
        if (PermissionHelper.isLocationEnabled(getContext())) {
            emptyView.showNearShopText(StringUtils.getStringFromResource(R.string.empty_near_shop));
            emptyView.hideActionButton();
        } else {
            emptyView.showLocationText("未开启定位信息，无法为您匹配附近门店\n可手动搜索门店下单");
            emptyView.setActionButton("去开启定位信息", v -> SettingsNavigator.openLocationSettings(getActivity()));
            requestLocationPermission();
        }
    }

    @Override
    public void showShopNotices(List<ItemInfo> items) {
        // A single item is taken as the food-safety entry alone. Otherwise the marquee is rebuilt:
        // flipping stops, old views are hidden and removed, and one row is added per marketing
        // info and per shop notice. For example, two marketing entries and one notice give three
        // rows, and flipping starts because there is more than one.
        if (items.size() == 1) {
            //只有食品通知的
            foodSafety.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.GONE);
            getMoreNotice.setVisibility(View.GONE);
        } else {
            hasMarketingNotice = true;
            foodSafety.setVisibility(View.GONE);
            marqueeView.stopFlipping();
            for (int i = 0; i < marqueeView.getChildCount(); i++) {
                marqueeView.getChildAt(i).setVisibility(View.GONE);
            }
            marqueeView.removeAllViews();
            marqueeView.setVisibility(View.VISIBLE);
            getMoreNotice.setVisibility(View.VISIBLE);
            for (ItemInfo item : items) {
                if (item instanceof OrderAllMarketInfoItem) {
                    for (int i = 0; i < ((OrderAllMarketInfoItem) item).marketInfoItems.size(); i++) {
                        View marketView = LayoutInflater.from(getContext()).inflate(R.layout.view_take_menu_marketing, null);
                        TextView tag = marketView.findViewById(R.id.marketing_name_tag);
                        TextView detail = marketView.findViewById(R.id.marketing_detail);
                        tag.setText(((OrderAllMarketInfoItem) item).marketInfoItems.get(i).getMarketingInfo().tag);
                        detail.setText(((OrderAllMarketInfoItem) item).marketInfoItems.get(i).getMarketingInfo().marketingDetailInfo);
                        marqueeView.addView(marketView);
                    }
                }
                if (item instanceof OrderAllNoticeItem) {
                    for (int i = 0; i < ((OrderAllNoticeItem) item).shopNotices.size(); i++) {
                        View notice = LayoutInflater.from(getContext()).inflate(R.layout.view_take_menu_marketing, null);
                        TextView tag = notice.findViewById(R.id.marketing_name_tag);
                        TextView detail = notice.findViewById(R.id.marketing_detail);
                        tag.setText("公告");
                        detail.setText(((OrderAllNoticeItem) item).shopNotices.get(i).shopNotice);
                        marqueeView.addView(notice);
                    }
                }
            }


            // A new adapter is built on each call for the expanded notice list; its taps go to
            // onItemEvent.
            goodsAdapter = new MultiItemAdapter<>(getContext(), items);
            goodsAdapter.registerItemType(new OrderAllMarketInfoDelegate())
                    .registerItemType(new OrderAllNoticeDelegate())
                    .registerItemType(new DeliveryInfoDelegate())
                    .registerItemType(new FoodSafeDelegate());
            goodsAdapter.setItemListener(this);
            shopInfoList.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.VERTICAL, false));
            shopInfoList.setAdapter(goodsAdapter);

            if (marqueeView.getChildCount() == 1) {
                marqueeView.stopFlipping();
            }
            if (marqueeView.getChildCount() > 1) {
                marqueeView.startFlipping();
            }
        }

    }

    @Override
    public List<ItemInfo> getCartItems() {
        return productItems;
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void showCartProducts(List<ItemInfo> items) {
        // An empty list disables the cart button and hides the count and discount; with items
        // those views are left to showCartWithCount. The rows are then replaced and the menu
        // pages' product counts are recomputed from the new cart.
        loadingFrame.hideAll();
        if (items.isEmpty()) {
            orderCart.setEnabled(false);
            orderGoodsCount.setVisibility(View.GONE);
            discountDesc.setVisibility(View.GONE);
        }
        productItems.clear();
        productItems.addAll(items);
        cartAdapter.notifyDataSetChanged();
        orderPresenter.refreshProductCounts(tabPagerAdapter.getAllItems(), items);
    }

    @Override
    public void dismissDialog() {
        loadingFrame.hideAll();
    }

    @Override
    public void showEmptyCart() {
        // An empty in-shop cart also drops the cached takeout address. Takeout reloads the takeout
        // cart for the current address instead, using an empty id when there is none.
        if (isInShopOrder()) {
            ServiceLocator.getService(CacheService.class).clearKey(KEY_ORDER_TAKEOUT_INFO);
            cartPresenter.loadCart(shop, orderType, true, false);
        } else {
            takeoutInfo = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
            cartPresenter.loadTakeoutCart(takeoutInfo != null ? takeoutInfo.getConsigneeAddressId() : "", shop, false);
        }
    }

    @Override
    public void showOrderTypeHeader(int type) {
        // Without a shop nothing changes, not even orderType. Otherwise the header is restyled for
        // the mode: the chosen mode label turns bold at 18 sp and the other regular at 16 sp.
        if (shop == null) {
            return;
        }
        orderType = type;
        if (isInShopOrder()) {
            ImageLoader.loadResource(shopImg, R.drawable.icon_shop_distance);
            shopDistance.setVisibility(View.VISIBLE);
            shopDistanceTip.setText("直线距离");
            shopDistance.setText(DistanceUtils.formatDistance(shop.getDistance()));
            shopName.setText(com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shop.getStoreName()));
            shopSide.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            shopSide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            shopSide.setTypeface(Typeface.DEFAULT_BOLD);
            takeOut.setTypeface(Typeface.DEFAULT);
            takeOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            takeOut.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            // The takeout label is hidden when the shop's takeout status is 0, which also makes
            // refreshOrderType skip its click.
            if (shop.getTakeoutStatus() == 0) {
                takeOut.setVisibility(View.GONE);
            } else {
                takeOut.setVisibility(View.VISIBLE);
            }
            deliveryFee.setVisibility(View.GONE);
            mealFee.setVisibility(View.GONE);
            // Listeners are replaced in both branches, so for mode 1 or 2 the shop name and
            // distance tip act for the current mode.
            shopName.setOnClickListener(v -> {
                ARouter.getInstance()
                        .build("/menu/index")
                        .navigation(getContext());
            });
            shopDistanceTip.setOnClickListener(null);
            favourite.setVisibility(View.VISIBLE);
            favourite.setSelected(shop.hasFavorite());
        } else if (isTakeoutOrder()) {
            // The address comes from the cache; takeoutInfo is replaced only when the cached entry
            // has a non-empty address, otherwise the header asks for an address and the field
            // keeps its value.
            TakeoutInfoItem takeoutInfoItem = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
            if (takeoutInfoItem != null && !TextUtils.isEmpty(takeoutInfoItem.getAddress())) {
                takeoutInfo = takeoutInfoItem;
                shopName.setText("配送至 ·" + takeoutInfoItem.getAddress());
            } else {
                shopName.setText("选择收货地址");
            }
            ImageLoader.loadResource(shopImg, R.drawable.icon_change_address);
            shopDistance.setVisibility(View.GONE);
            shopDistanceTip.setText(shop.getStoreName());
            takeOut.setVisibility(View.VISIBLE);
            takeOut.setTypeface(Typeface.DEFAULT_BOLD);
            takeOut.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18);
            takeOut.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            shopSide.setTypeface(Typeface.DEFAULT);
            shopSide.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            shopSide.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
            deliveryFee.setVisibility(View.VISIBLE);
            mealFee.setVisibility(View.VISIBLE);
            favourite.setVisibility(View.GONE);
            shopName.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    openTakeoutInfo();
                }
            });
            shopDistanceTip.setOnClickListener(new SingleClickListener() {
                @Override
                public void onSingleClick(View v) {
                    // takeoutInfoItem is captured when the header is drawn, so a later address
                    // change needs another showOrderTypeHeader call.
                    if (takeoutInfoItem != null) {
                        ARouter.getInstance()
                                .build("/takeout/shoplist")
                                .withSerializable("takeoutInfo", takeoutInfoItem)
                                .withString("couponRuleId", "")
                                .withString("shopId", shopId)
                                .navigation(getContext());
                    } else {
                        openTakeoutInfo();
                    }

                }
            });
        }
    }


    public ItemInfo findTabItem(String categoryName) {
        // Searches the product adapter's rows for an OrderTabItem whose tab text equals the name.
        // No match, a missing adapter or any other exception yields null.
        try {
            List<ItemInfo> tabs = tabPagerAdapter.getProductAdapter().getItems();
            for (ItemInfo item : tabs) {
                if (item instanceof OrderTabItem) {
                    if (TextUtils.equals(((OrderTabItem) item).getTabText(), categoryName)) {
                        return item;
                    }
                }
            }
        } catch (Exception e) {
            return null;
        }

        return null;
    }

    @Override
    public void showOrderError(int errorCode, String message) {
        // Closes the attribute chooser only when it is the top activity, then shows the message.
        finishChooseAttributeActivity();
        ToastUtils.showSafely(message);
    }

    @Override
    public void onTokenReceived(String token) {
        // The captcha token and the stored exchange code are sent together for the current shop
        // and mode.
        searchKeyword = token;
        orderPresenter.exchangePoints(shopId, orderType, token, exchangeCode);
        searchKeyword = "";
    }

    /**
     * The default tab rebuilds its items and reapplies the cart counts, the -2 tab is handed every
     * pager item, and a category tab gets its products from the presenter.
     */
    private void selectTabItem(HorizontalTabView.TabItem tabItem) {
        if (Objects.equals(tabItem.getSaleCategoryId(), "-1")) {
            orderPresenter.rebuildMenuItems();
            orderPresenter.refreshProductCounts(tabPagerAdapter.getAllItems(), productItems);
        } else if (Objects.equals(tabItem.getSaleCategoryId(), "-2")) {
            tabPagerAdapter.updateItems(tabItem.getSaleCategoryId(), tabPagerAdapter.getAllItems());
        } else {
            tabPagerAdapter.updateItems(tabItem.getSaleCategoryId(), orderPresenter.getTabProducts(tabItem));
        }
    }

    @Override
    public void showShopTipByCode(int errorCode) {
        // The chooser closes and the header is redrawn for the current mode before the tip dialog
        // for the error code shows.
        finishChooseAttributeActivity();
        showOrderTypeHeader(orderType);
        ShopTipDialog.showTipByCode(getActivity(), errorCode);
    }

    private void finishChooseAttributeActivity() {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof ChooseAttributeActivity) {
            activity.finish();
        }
    }

    private void refreshLocateTargets() {
        /*定位到指定的商品、分类或营销菜单*/
        if (shop == null) {
            ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
            ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
            return;
        }
        if (orderType == 1) {
            if (ShopStatusHelper.getLicensedStatus(shop) != 1) {
                ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
                ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
                return;
            }
        } else {
            if (ShopStatusHelper.getTakeoutStatus(shop) != 8) {
                ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
                ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
                return;
            }
        }

        // Locating is postponed while the shop-confirm page is on top. The fields stay set, so a
        // later resume or showMenuItems applies them.
        if (productLocate != null && !(ActivityStack.instance.getTopActivity() instanceof ShopConfirmActivity)) {
            applyProductLocate();
        }

        if (categoryLocate != null && !(ActivityStack.instance.getTopActivity() instanceof ShopConfirmActivity)) {
            applyCategoryLocate();
        }
        if (marketingLocate != null && !(ActivityStack.instance.getTopActivity() instanceof ShopConfirmActivity)) {
            applyMarketingLocate();
        }
    }

    private void applyCategoryLocate() {
        // Requires licensed status 1 in both modes and a category-locate link with a
        // categoryNameSale parameter. The target is consumed only when a tab with that name
        // exists; otherwise it stays pending.
        if (ShopStatusHelper.getLicensedStatus(shop) == 1) {
            if (categoryLocate != null
                    && !TextUtils.isEmpty(categoryLocate.getPath())
                    && categoryLocate.getUrl().startsWith("mxsa://category/locate")
                    && categoryLocate.getParams() != null &&
                    categoryLocate.getParams().containsKey("categoryNameSale")) {
                String categoryNameSale = categoryLocate.getParams().get("categoryNameSale");
                if (findTabItem(categoryNameSale) != null) {
                    tabPagerAdapter.updateTab(2, (OrderTabItem) findTabItem(categoryNameSale));
                    ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
                    categoryLocate = null;
                }
            }
        }
    }

    private void applyMarketingLocate() {
        // Matches a sale-category link by saleCategoryId, smooth-scrolls the pager to that
        // category's page and consumes the target; without a matching fragment it stays pending.
        if (ShopStatusHelper.getLicensedStatus(shop) == 1) {
            if (marketingLocate != null
                    && !TextUtils.isEmpty(marketingLocate.getPath())
                    && marketingLocate.getUrl().startsWith("mxsa://salecategory/locate")
                    && marketingLocate.getParams() != null &&
                    marketingLocate.getParams().containsKey("saleCategoryId")) {
                String categoryId = marketingLocate.getParams().get("saleCategoryId");
                if (tabPagerAdapter.findFragment(categoryId) != null) {
                    //通过一级分类Id定位到Tab
                    int index = tabPagerAdapter.indexOfCategory(categoryId);
                    Logger.error("index=" + index);
                    viewPager.setCurrentItem(index, true);
                    ServiceLocator.getService(CacheService.class).clearKey(KEY_MARKETING_MENU_LOCATE);
                    marketingLocate = null;

                }
            }
        }
    }

    private void applyProductLocate() {
        if (ShopStatusHelper.getLicensedStatus(shop) == 1) {
            if (productLocate != null
                    && !TextUtils.isEmpty(productLocate.getPath())
                    && productLocate.getUrl().startsWith("mxsa://product/locate")
                    && productLocate.getParams() != null &&
                    productLocate.getParams().containsKey("name")) {
                // The product link is not cleared here. onProductLocated clears the cache key once
                // the presenter reports the product's position.
                String productName = productLocate.getParams().get("name");
                orderPresenter.locateProduct(productName);
            }
        }


    }

    private void openPendingOrderCode() {
        // Runs the reorder at most once per code: the field and cache key are cleared right after
        // the call.
        if (!TextUtils.isEmpty(orderCode)) {
            cartPresenter.reorder(orderCode);
            orderCode = null;
            ServiceLocator.getService(CacheService.class).clearKey(KEY_ORDER_CODE);
        }
    }

    private void openJointOrderMiniProgram() {
        // Builds and sends the request on the thread pool. The switch_test preference wins over
        // switch_qa_test when picking miniprogramType; debug builds also copy the page path to the
        // clipboard.
        ThreadPoolManager.getInstance().submit(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                StringBuilder path = new StringBuilder("/pages/index/index?to=joint");
                IWXAPI api = WXAPIFactory.createWXAPI(ActivityStack.instance.getTopActivity(), "YOUR_WECHAT_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID"; // 小程序原始id
                req.path = path.toString();                  //拉起小程序页面的可带参路径
                // 开发版、体验版或正式版
                if (PreferenceUtils.getInstance().getBoolean("switch_test", false)) {
                    req.miniprogramType = 1;
                } else if (PreferenceUtils.getInstance().getBoolean("switch_qa_test", false)) {
                    req.miniprogramType = 2;
                } else {
                    req.miniprogramType = 0;
                }
                if (AppConfig.getInstance().isDebug()) {
                    ClipboardUtils.copyText(path.toString());
                }
                api.sendReq(req);
            }
        });
    }

    private void startLocation3() {
        // A location failure shows the nearby-shop prompt; a fix loads a shop with an empty id,
        // but only if no shop id has been set in the meantime.
        ServiceLocator.getService(LocationService.class).startLocation(new LocationService.OnLocationListener() {
            @Override
            public void onLocationFailed() {
                showNoNearbyShop();
            }

            @Override
            public void onLocationReceived(@NonNull Location location) {
                if (TextUtils.isEmpty(shopId)) {
                    orderPresenter.loadShop("");
                }
            }
        });

    }

    private void requestLocationPermission() {
        // The asked flag is saved right after the request is made, whatever the answer, so the
        // prompt runs once per cache lifetime; a grant starts location.
        if (!ServiceLocator.getService(CacheService.class).getCacheWithDefault(KEY_HAS_REQUEST_LOCATION, false)) {
            PermissionHelper.requestLocationPermission("android.permission.ACCESS_FINE_LOCATION",
                    StringUtils.getStringFromResource(R.string.location_request_tip), permission -> {
                        if (permission.granted) {
                            startLocation3();
                        }
                    });
            ServiceLocator.getService(CacheService.class).saveCache(KEY_HAS_REQUEST_LOCATION, true);
        }
    }

    private void showClearCartDialog() {
        CommonDialog dialog = new CommonDialog();
        // Only the confirm button clears the cart; the cancel action is null.
        dialog.setup("", "确认清空购物车吗？", "我再想想", "确定", null, () -> {
            if (cartPresenter != null) {
                cartPresenter.clearCart();
            }
        });
        dialog.show(getParentFragmentManager(), "clear_cart_dialog");
    }

    public void refreshOrderType(int orderType) {
        // Redraws the header, then clicks the visible mode label so its listener runs: pickup goes
        // through setOrderType(1), takeout through the status checks. A hidden label gets no
        // click, e.g. takeout status 0 hides takeOut, so type 2 only redraws the header.
        showOrderTypeHeader(orderType);
        if (orderType == 1 && shopSide.getVisibility() == View.VISIBLE) {
            shopSide.performClick();
        } else if (orderType == 2 && takeOut.getVisibility() == View.VISIBLE) {
            takeOut.performClick();
        }
    }

    @Override
    public void setOrderType(int orderType) {
        // Saves the mode to cache, redraws the header and reloads the menu. A logged-out user has
        // no cart, so an empty CartResp carrying only orderType redraws the cart bar for the new
        // mode.
        this.orderType = orderType;
        showOrderTypeHeader(orderType);
        ServiceLocator.getService(CacheService.class).saveCache(KEY_ORDER_TYPE, orderType); // 保存最终结果
        orderPresenter.loadMenu(shop, orderType);
        if (!UserSession.isLogin()) {
            CartResp resp = new CartResp();
            resp.orderType = orderType;
            showCart(resp);
        }
    }

    @Override
    public void showLoading() {
        loadingFrame.showGifLoading(R.drawable.menu_loading);
    }

    @Override
    public void onGoodsSelected(ItemInfo item) {
        // Routes a menu product by kind through onItemEvent: combos to 31, virtual products to 35,
        // combo groups to 52, others to 3 only when their status is 1. Non-products are ignored.
        if (item instanceof ProductItem) {
            if (((ProductItem) item).getProduct().isProductCombo()) {
                onItemEvent(31, item, -1, null);
            } else if (((ProductItem) item).getProduct().isProductVirtual()) {
                onItemEvent(35, item, -1, null);
            } else if (((ProductItem) item).getProduct().isProductComboGroup()) {
                onItemEvent(52, item, -1, null);
            } else {
                if (((ProductItem) item).getProduct().getStatus() == 1) {
                    onItemEvent(3, item, -1, null);
                }
            }
        }
    }

    @Override
    public void openCanSellShops(@NonNull ItemInfo item) {
        /*商品售罄，查看可售门店*/
        ServiceLocator.getService(CacheService.class).saveCache("key_order_shop", shop);
        ServiceLocator.getService(CacheService.class).saveCache("key_goods_item", item);
        Intent intent = new Intent(getActivity(), CanSellShopActivity.class);
        intent.putExtra("orderType", orderType);
        startActivity(intent);
    }

    public void slideFloatButton(FloatImageView.TypeEnum type) {
        // LEFT slides the float button back in 500 ms later unless it is already in; RIGHT slides
        // it out only when it is in. The scroll listener sends RIGHT while a list scrolls and LEFT
        // when it settles.
        if (type == FloatImageView.TypeEnum.LEFT) {
            if (isRightSide) {
                return;
            }
            ThreadPoolManager.getInstance().runDelayed(new SafeRunnable() {
                @Override
                public void execute() throws Exception {
                    slideInView(floatBtnView);
                }
            }, 500L);
        } else if (type == FloatImageView.TypeEnum.RIGHT) {
            if (isRightSide) {
                slideOutView(floatBtnView);
            } else {
                return;
            }

        }
    }

    private SpannableString colorizePrice(@org.jetbrains.annotations.NotNull String text) {
        // Colours every yen sign, dot and ASCII digit red, one span per character. For a price
        // like ¥12.5 the characters ¥, 1, 2, . and 5 each get a span while surrounding words keep
        // the default colour.
        SpannableString spannableString = new SpannableString(text);
        for (int i = 0; i < text.length(); i++) {
            if (text.charAt(i) == '¥'
                    || text.charAt(i) == '.'
                    || text.charAt(i) >= '0' && text.charAt(i) <= '9') {
                spannableString.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.red_e60012)), i, i + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return spannableString;
    }

    @Override
    public void onLogout() {
        // With a loaded shop the menu is reloaded and the cart cleared after logout.
        if (shop != null) {
            Logger.info("退出登录后刷新餐单数据");
            orderPresenter.loadMenu(shop, orderType);
            cartPresenter.clearCart();
        }
    }

    @Override
    public void showDiscountDesc(@org.jetbrains.annotations.Nullable String message) {
        // Empty or null text clears and hides both discount views. Otherwise the inner one shows,
        // and the outer one only while the cart panel is closed, matching the cart toggle.
        if (TextUtils.isEmpty(message)) {
            discountDesc.setText("");
            discountDesc.setVisibility(View.GONE);
            discountDescOutside.setText("");
            discountDescOutside.setVisibility(View.GONE);
        } else {
            discountDesc.setVisibility(View.VISIBLE);
            SpannableString spannableString = colorizePrice(message);
            discountDesc.setText(spannableString);
            discountDescOutside.setText(spannableString);
            if (cartGoodsLayout.getVisibility() == View.GONE) {
                discountDescOutside.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void updateCartItem(CartProductItem productItem) {
        // Reuses event 5, which passes the cart row to removeCartItem.
        onItemEvent(5, productItem, -1, null);
    }

    @Override
    public void setHongKongViewVisible(boolean enabled) {
        if (enabled) {
            hongKongView.setVisibility(View.VISIBLE);
        } else {
            // Hiding is skipped when the view is already not visible.
            if (hongKongView.getVisibility() == View.VISIBLE) {
                hongKongView.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void setPointAreaVisible(boolean refreshing) {
        // The flag only toggles point container visibility.
        pointContainer.setVisibility(refreshing ? View.VISIBLE : View.GONE);
    }

    @Override
    public void onItemEvent(int what, ItemInfo item, int position, Map<String, Object> data) {
        // With no shopId every event is ignored, since the cart and routing calls below use it.
        if (shopId == null) {
            return;
        }
        switch (what) {
            case 3:
                if (item instanceof ProductItem) {
                    openProductChooser(item);
                }
                break;
            case 4:
                // Exchange-only products open the chooser even at the cart limit; other adds stop
                // when hasCartItem reports the limit. A menu product that needs choices is not
                // added here.
                if (item instanceof ProductItem && ((ProductItem) item).isOnlyExchange()) {
                    openProductChooser(item);
                    return;
                }
                if (hasCartItem()) {
                    return;
                }
                if (item instanceof ProductItem && !((ProductItem) item).getProduct().needChoose()) {
                    cartPresenter.addOneProduct((ProductItem) item, shopId);
                } else if (item instanceof CartProductItem) {
                    cartPresenter.increaseCartItem((CartProductItem) item, shopId);
                }
                break;
            case 5:
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    // Only a single plain product can be reduced from the menu: a combo row
                    // (productType 2) or several rows for the same product open the cart with a
                    // toast instead. A product not in the cart does nothing.
                    List<CartProductItem> cartItems = cartPresenter.findCartItems(productItems, productItem.getProduct().productId);
                    if (!cartItems.isEmpty()) {
                        /* 只有单个普通商品能在菜单上减少，套餐和多规格商品去购物车 */
                        CartProductItem cartProductItem = cartItems.get(0);
                        if (cartProductItem.getProduct().productType == 2) {
                            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.combo_product_good_minus_tip));
                            orderCart.performClick();
                        } else if (cartItems.size() > 1) {
                            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.multi_product_good_minus_tip));
                            orderCart.performClick();
                        } else {
                            cartPresenter.removeCartItem(cartProductItem, shopId);
                            MenuViewAnimator.animateEntrance(goodsAnimView, this);
                        }
                    }
                } else if (item instanceof CartProductItem) {
                    cartPresenter.removeCartItem(((CartProductItem) item), shopId);
                }
                break;
            case 6:
                // Same cart-limit check as event 4 before the product is passed to finishCartItem.
                if (hasCartItem()) {
                    return;
                }
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    cartPresenter.finishCartItem(productItem, shopId);
                }
                break;
            case 26:
                // The URL comes from a Banner with a non-empty link, a UrlItem, or a SimpleItem
                // whose data must be a Banner, as the cast requires.
                String url = "";
                if (item instanceof Banner && !TextUtils.isEmpty(((Banner) item).getAdUrl())) {
                    url = ((Banner) item).getAdUrl();
                } else if (item instanceof UrlItem) {
                    url = ((UrlItem) item).url;
                } else if (item instanceof SimpleItem) {
                    url = ((Banner) ((SimpleItem) item).getData()).getAdUrl();
                }
                if (!TextUtils.isEmpty(url)) {
                    MxPath path = new MxPath(url);
                    if (url.startsWith("mxsa://product/locate")
                            && path.getParams() != null &&
                            path.getParams().containsKey("name")) {
                        String spuName = path.getParams().get("name");
                        orderPresenter.locateProduct(spuName);
                    } else if ((url.startsWith("mxsa://category/locate")
                            && path.getParams() != null
                            && path.getParams().containsKey("categoryNameSale"))) {
                        String categoryName = path.getParams().get("categoryNameSale");
                        if (findTabItem(categoryName) != null) {
                            tabPagerAdapter.updateTab(2, (OrderTabItem) findTabItem(categoryName));
                        }
                    } else {
                        Router.route(url);
                    }

                }
                break;
            case 31:
                if (item instanceof ProductItem) {
                    // The combo page gets the callback, shop and item through the cache and the
                    // address id through the intent, with request code 31; shouldRefresh is
                    // cleared so the return skips the reload.
                    ServiceLocator.getService(CacheService.class).saveCache("choose_combo_product_callback", this);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_shop", shop);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_combo_item", item);
                    Intent intent = new Intent(getActivity(), ComboMenuActivity.class);
                    intent.putExtra("orderType", orderType);
                    intent.putExtra("consigneeAddressId", takeoutInfo != null ? takeoutInfo.getConsigneeAddressId() : "");
                    startActivityForResult(intent, 31);
                    shouldRefresh = false;
                }
                break;
            case 35:
                if (item instanceof ProductItem) {
                    ARouter.getInstance()
                            .build("/menu/coupongroup")
                            .withString("shopId", shopId)
                            .withString("productId", ((ProductItem) item).getProduct().productId)
                            .navigation(getActivity());
                }
                break;
            case 52:
                if (item instanceof ProductItem) {
                    // The combo-group page starts without a result and receives the callback, shop
                    // id and item through the cache.
                    ServiceLocator.getService(CacheService.class).saveCache("choose_combo_group_product_callback", this);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_shopid", shopId);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_combo_group_item", item);
                    startActivity(new Intent(getActivity(), ComboGroupMenuActivity.class));
                    shouldRefresh = false;
                }
                break;
            case 58:
                Router.route("https://h5.shop.example/#/preview/foodSafety?shopId=" + this.shopId);
                break;
            case 73:
                // The notice panel closes first, and item must be a NoticeInfoItem. Jump type 1
                // locates a product by the content, 2 switches to the tab with that name, any
                // other type routes the content as a link; empty content only closes the panel.
                marketingUnfold.setVisibility(View.GONE);
                NoticeInfoItem noticeInfoItem = (NoticeInfoItem) item;
                String jumpContent = noticeInfoItem.companyNoticeVo.jumpContent;
                if (!TextUtils.isEmpty(jumpContent)) {
                    int jumpType = noticeInfoItem.companyNoticeVo.jumpType;
                    if (jumpType == 1) {
                        orderPresenter.locateProduct(jumpContent);
                    } else if (jumpType == 2) {
                        OrderTabItem tabItem = (OrderTabItem) findTabItem(jumpContent);
                        if (tabItem != null) {
                            tabPagerAdapter.updateTab(2, tabItem);
                        }
                    } else {
                        Router.route(jumpContent);
                    }
                }
                break;
            case 76:
                EventTracker.trackEvent(getContext(), new ClickEventBuilder(
                        "joint_order"
                ).setContent("好友拼单-点餐页入口"));
                openJointOrderMiniProgram();
                break;
            case 82:
                // Marketing type 1 follows the app link with the same product, category or route
                // dispatch as the float button, but returns the pager to page 0 before a category
                // switch. Other types load point-exchange info for the marketing id, which needs a
                // login.
                if (item instanceof MarketingCampaignActionImageItem) {
                    MarketingCategory.MarketingInfo info = ((MarketingCampaignActionImageItem) item).getMarketingInfo();
                    if (info.getMarketingType() == 1) {
                        //跳转链接
                        if (info.getAppMarketingUrl() != null && !TextUtils.isEmpty(info.getAppMarketingUrl())) {
                            String marketingUrl = info.getAppMarketingUrl();
                            if (!TextUtils.isEmpty(marketingUrl)) {
                                MxPath path = new MxPath(marketingUrl);
                                if (marketingUrl.startsWith("mxsa://product/locate")
                                        && path.getParams() != null &&
                                        path.getParams().containsKey("name")) {
                                    String spuName = path.getParams().get("name");
                                    orderPresenter.locateProduct(spuName);
                                } else if ((marketingUrl.startsWith("mxsa://category/locate")
                                        && path.getParams() != null
                                        && path.getParams().containsKey("categoryNameSale"))) {
                                    viewPager.setCurrentItem(0);
                                    String categoryName = path.getParams().get("categoryNameSale");
                                    if (findTabItem(categoryName) != null) {
                                        tabPagerAdapter.updateTab(2, (OrderTabItem) findTabItem(categoryName));
                                    }
                                } else {
                                    Router.route(marketingUrl);
                                }

                            }
                        }


                    } else {
                        //跳转营销商品列表
                        if (info.getMarketingId() != null && !TextUtils.isEmpty(info.getMarketingId())) {
                            if (UserSession.isLogin()) {
                                orderPresenter.loadPointExchangeInfo(info.getMarketingId());
                            } else {
                                Intent loginIntent = new Intent(getContext(), LoginActivity.class);
                                requireActivity().startActivity(loginIntent);
                            }
                        }
                    }
                }
                break;
            case 84:
                // Presale products route to their app presale link; a null link does nothing.
                if (item instanceof ProductItem
                        && ((ProductItem) item).getProduct().presellUrlApp != null) {
                    Router.route(((ProductItem) item).getProduct().presellUrlApp);
                }
                break;
            case 86:
                if (item instanceof ProductItem) {
                    EventTracker.trackEvent(getContext(), new ClickEventBuilder(
                            "near_shop_button"
                    ).setContent("商品售罄附近门店按钮"));
                    openCanSellShops(item);
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onReorder(String orderCode) {
        // Needs the presenter and a shopId; the consignee address id is passed when an address is
        // known, otherwise an empty id.
        if (cartPresenter != null && shopId != null) {
            if (takeoutInfo != null) {
                cartPresenter.reorderAtShop(orderCode, shopId, orderType, takeoutInfo.getConsigneeAddressId());
            } else {
                cartPresenter.reorderAtShop(orderCode, shopId, orderType, "");
            }
        }
    }


    private void updateCollectProgress(int currentNum, int cupNum) {
        // Shows current over total and sizes the bar to match, e.g. 3 of 5 gives "3/5" with max 5
        // and progress 3.
        collectProgressText.setText(currentNum + "/" + cupNum);
        collectProgressBar.setMax(cupNum);
        collectProgressBar.setProgress(currentNum);
    }

    @Override
    public boolean hasCartItem() {
        // Returns true and shows the limit toast when the cart has reached maxAddNum; callers then
        // stop the add. With maxAddNum 10, a count of 10 blocks and 9 allows.
        if (cartTotalCount >= maxAddNum) {
            ToastUtils.showSafely(String.format("最多加购%s件商品", maxAddNum));
            return true;
        } else {
            return false;
        }
    }

    @Override
    public void showCart(@NonNull CartResp resp) {
        // Pickup shows the total amount, takeout the total without the delivery fee.
        showOrderTypeHeader(orderType);
        PriceUtils.setPriceSmallCents(totalPrice, resp.isOrderInShop() ? resp.getTotalAmount() : resp.getTotalAmountNoDeliveryFee(), 6);
        // Fees are integers divided by 100 before formatting, e.g. 350 becomes 3.5, then formatted
        // with goods_price and passed through removeTrailingZeros.
        if (isTakeoutOrder()) {
            if (takeoutInfo == null) {
                deliveryFee.setText("请选择收货地址");
            } else {
                deliveryFee.setText("另需配送费" +
                        PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), resp.deliveryFee / 100.0)));
            }
            mealFee.setVisibility(View.VISIBLE);
            mealFee.setText(Html.fromHtml(String.format("（打包费<font color=\"#E60012\">%s</font>）",
                    PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), resp.mealFee / 100.0)))));
        } else {
            deliveryFee.setVisibility(View.GONE);
            mealFee.setVisibility(View.GONE);
        }
        // 可加购商品数量上限
        if (resp.maxAddProductNum >= 1) {
            maxAddNum = resp.maxAddProductNum;
        }
    }

    @Override
    public void showCartWithCount(CartResp resp, int totalQuantity, boolean canBeDelivered) {
        // Logged-out users get a disabled bar and a closed panel, and cartTotalCount is left
        // unchanged.
        if (!ServiceLocator.getService(AccountService.class).isLogin()) {
            orderCart.setEnabled(false);
            orderConfirm.setEnabled(false);
            orderGoodsCount.setVisibility(View.GONE);
            cartGoodsLayout.setVisibility(View.GONE);
        } else {
            cartTotalCount = totalQuantity;
            // Pickup enables checkout whenever at least one item is in the cart.
            if (resp.isOrderInShop()) {
                orderConfirm.setText("去结算");
                if (totalQuantity == 0) {
                    orderCart.setEnabled(false);
                    orderConfirm.setEnabled(false);
                    orderGoodsCount.setVisibility(View.GONE);
                    cartGoodsLayout.setVisibility(View.GONE);
                } else {
                    orderConfirm.setEnabled(true);
                    orderCart.setEnabled(true);
                    orderGoodsCount.setText(String.valueOf(totalQuantity));
                    orderGoodsCount.setVisibility(View.VISIBLE);
                }
            } else {
                // For takeout, canBeDelivered from the presenter decides whether checkout is
                // allowed. The disabled branch replaces the button text with the shortfall message.
                if (canBeDelivered) {
                    orderCart.setEnabled(true);
                    orderGoodsCount.setVisibility(View.VISIBLE);
                    if (resp.singleNotDelivery != null && resp.singleNotDelivery == 1) {
                        orderConfirm.setEnabled(false);
                        orderConfirm.setText("单点不配送");
                    } else {
                        orderConfirm.setEnabled(true);
                        orderConfirm.setText("去结算");
                    }
                } else {
                    orderConfirm.setEnabled(false);
                    if (resp.minDeliveryType == 1) {
                        // Type 1 shows the amount still missing: a minimum of 2000 and an original
                        // total of 1500 give 500, shown as 5 after dividing by 100.
                        String formatted = PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price), (resp.getMinDeliveryAmount() - resp.getOriginalTotalAmountNoDeliveryFee()) / 100.0));
                        orderConfirm.setText("差" + formatted + "起送");
                    } else if (resp.minDeliveryType == 2) {
                        // Type 2 counts items: a minimum of 3 with 1 in the cart shows 2.
                        int count = resp.getMinDeliveryNum() - totalQuantity;
                        orderConfirm.setText("差" + count + "件起送");
                    } else if (resp.minDeliveryType == 3) {
                        // Type 3 needs an address first, then shows the missing amount as type 1
                        // does.
                        if (takeoutInfo == null) {
                            orderConfirm.setText("请选择地址");
                        } else {
                            String formatted = PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price),
                                    (resp.getMinDeliveryAmount() - resp.getOriginalTotalAmountNoDeliveryFee()) / 100.0));
                            orderConfirm.setText("差" + formatted + "起送");
                        }
                    }
                    // Even when checkout is blocked, a non-empty cart can still be opened.
                    if (totalQuantity == 0) {
                        orderCart.setEnabled(false);
                        orderGoodsCount.setVisibility(View.GONE);
                        cartGoodsLayout.setVisibility(View.GONE);
                    } else {
                        orderCart.setEnabled(true);
                        orderGoodsCount.setVisibility(View.VISIBLE);
                    }
                }

                orderGoodsCount.setText(String.valueOf(totalQuantity));
            }
        }
    }


    @Override
    public void onProductLocated(@NonNull ProductItem item, int position) {
        if (position > 0) {
            // A positive position means the product is listed in this shop's menu, so the pending
            // locate is cleared and the product is opened only if it suits the current order mode.
            productLocate = null;
            // 添加商品
            if (isInShopOrder() && item.getProduct().isOrderInShop()
                    || (isTakeoutOrder() && item.getProduct().isOrderTakeOut())) {
                onGoodsSelected(item);
            }
        } else {
            // A sold-out product gets a specific toast. Any other position means the product
            // is missing from this shop's menu.
            if (item.getProduct() != null && item.getProduct().statusSoldOut()) {
                ToastUtils.showSafely("商品已售罄");
            } else {
                ToastUtils.showSafely("商品已下架或不在当前门店菜单内");
            }
        }
        // The cache key is cleared in every case, so a failed link is not retried on the next
        // resume; the field itself is reset only on success.
        ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
    }

    @Override
    public void onShopLoaded(final ShopInfo item, boolean hasRecommend, List<ShopInfo> shops) {
        // The loaded shop becomes current, and refreshOrderType redraws the header and mode before
        // any status check.
        orderPresenter.loadSearchHint();
        setHongKongViewVisible(false);
        searchLayout.setVisibility(View.GONE);
        emptyView.hide();
        loadingFrame.hideAll();
        shop = item;
        shopId = item.getShopId();
        refreshOrderType(orderType);
        // A shop that cannot sell in the current mode shows a tip and drops the product and
        // category targets, and the recommendation step is skipped.
        if (orderType == 1) {
            int status = ShopStatusHelper.getLicensedStatus(item);
            if (status != 1) {
                /*不可售门店，提示*/
                ShopTipDialog.showTipByType(getContext(), item, status);
                ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
                ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
                return;
            }
        } else {
            if (ShopStatusHelper.getTakeoutStatus(item) != 8) {
                /*门店不可外卖，提示*/
                ShopTipDialog.showTipByType(getContext(), item, ShopStatusHelper.getTakeoutStatus(item));
                ServiceLocator.getService(CacheService.class).clearKey(KEY_PRODUCT_LOCATE);
                ServiceLocator.getService(CacheService.class).clearKey(KEY_CATEGORY_LOCATE);
                return;
            }
        }
        // With recommendations the bubble is offered once, and more than one nearby shop opens the
        // shop-confirm page with the current shop cached; refreshLocateTargets postpones locating
        // while that page is on top.
        if (hasRecommend) {
            showRecommendPopup();
            /*附近有多个门店时，进入门店确认页*/
            if (shops.size() > 1) {
                ServiceLocator.getService(ShopService.class).cacheShop(shop);
                ServiceLocator.getService(CacheService.class).saveCache(KEY_RECOMMEND_SHOPS, shops);
                List<ShopInfo> shopItems = ServiceLocator.getService(CacheService.class).getCache(KEY_RECOMMEND_SHOPS);
                ARouter.getInstance().build("/app/shop/confirm")
                        .withSerializable("shopId", shopId)
                        .withBoolean("fromMenu", true)
                        .navigation(getActivity());
            }
        }

    }

    @Override
    public void showPointInfo(PointInfo pointInfo) {
        // Point info shows only for a logged-in user and an activity with a name; otherwise both
        // point panels are hidden. rankType 2 selects the multi-step panel, any other value the
        // single progress panel.
        if (pointInfo != null && !TextUtils.isEmpty(pointInfo.activityName)
                && ServiceLocator.getService(AccountService.class).isLogin()) {
            if (pointInfo.rankType == 2) {
                ImageLoader.loadImage(new ImageLoadConfig(multiStepImg, pointInfo.pointIcon));
                multiStepPointView.setVisibility(View.VISIBLE);
                pointContainer.setVisibility(View.GONE);
                multiStepTitle.setText(pointInfo.activityName);
                multiStepQuestionImg.setOnClickListener(v -> {
                    // A ruleTextType of 1 shows ruleDesc as text in a dialog; any other value
                    // routes ruleDesc as a link.
                    if (pointInfo.ruleTextType == 1) {
                        OrderRulerDialog rulerDialog = new OrderRulerDialog(pointInfo.ruleDesc);
                        rulerDialog.show(getParentFragmentManager(), "home_ruler_dialog");
                    } else {
                        Router.route(pointInfo.ruleDesc);
                    }
                });
                multiProgress.setSteps(pointInfo.needPointList, pointInfo.currentNum);
                multiStepExchange.setOnClickListener(v -> {
                    Intent intent = new Intent(getContext(), PointExchangeActivity.class);
                    intent.putExtra("shopId", pointInfo.shopId);
                    intent.putExtra("marketingId", pointInfo.marketingId);
                    getContext().startActivity(intent);
                });
                if (pointInfo.isFinish) {
                    multiStepExchange.setText("已结束");
                } else {
                    multiStepExchange.setText("兑换奖励");
                }
            } else {
                pointContainer.setVisibility(View.VISIBLE);
                multiStepPointView.setVisibility(View.GONE);
                pointQuestionImg.setOnClickListener(v -> {
                    if (pointInfo.ruleTextType == 1) {
                        OrderRulerDialog rulerDialog = new OrderRulerDialog(pointInfo.ruleDesc);
                        rulerDialog.show(getParentFragmentManager(), "home_ruler_dialog");
                    } else {
                        Router.route(pointInfo.ruleDesc);
                    }
                });
                updateCollectProgress(pointInfo.currentNum, pointInfo.cupNum);
                pointTitle.setText(pointInfo.activityName);
                String pointUnit;
                // manZengType 2 picks the order unit; any other value picks the cup unit.
                if (pointInfo.manZengType == 2) {
                    pointUnit = "单";
                } else {
                    pointUnit = "杯";
                }
                // A positive totalNum with currentNum 0 shows the round-completed text; otherwise
                // the tip shows needNum still to collect and the award.
                if (pointInfo.totalNum > 0 && pointInfo.currentNum == 0) {
                    pointTip.setText(String.format("集%s成功，新的集%s任务已开启", pointUnit, pointUnit));
                } else {
                    pointTip.setText(Html.fromHtml(String.format("本店再集<font color=\"#FC3F41\">%s</font>" + pointUnit + "得", pointInfo.needNum)
                            + String.format("<font color=\"#FC3F41\">%s</font>", pointInfo.awardDesc)));
                }
            }

        } else {
            multiStepPointView.setVisibility(View.GONE);
            pointContainer.setVisibility(View.GONE);
        }
    }

    @Override
    public void showInvalidProducts(int type, String consigneeAddressId, List<OneMoreinfo.InvalidProduct> invalidProducts) {
        // Invalid products are listed in a dialog and the cart is reloaded with both flags false
        // once it closes; with none, the cart is reloaded at once with both flags true.
        if (invalidProducts.size() > 0) {
            dismissDialog();
            OneMoreProductErrorDialog errorDialog = new OneMoreProductErrorDialog(invalidProducts);
            errorDialog.setCancelable(true);
            errorDialog.setDismissListener((BaseActionDialog.DismissListener) () -> {
                /* 刷新购物车 */
                if (cartPresenter != null) {
                    cartPresenter.loadCart(shop, type, false, false);
                }
            });
            errorDialog.show(getParentFragmentManager(), "onemore_product_error_dialog");
        } else {
            /* 重新计算 */
            cartPresenter.loadCart(shop, type, true, true);
        }
        // For takeout the address field is refreshed from cache, but a missing cache entry keeps
        // the current address.
        if (type == 2) {
            TakeoutInfoItem item = ServiceLocator.getService(CacheService.class).getCache(KEY_ORDER_TAKEOUT_INFO);
            if (item != null) {
                takeoutInfo = item;
            }
        }
    }

    @Override
    public void onAddToCart(MxbcProduct productItem, List<ComboDetailProduct> selectedProducts) {
        // Combo pages hand back the product and its chosen parts, which go straight to the cart
        // presenter.
        cartPresenter.addProductToCart(productItem, selectedProducts);
    }

    @Override
    public void showPointExchangeConfirm(String exchangeCode, int integral, String message) {
        // The code and message are kept for onTokenReceived and the success dialog. Confirming
        // starts the captcha with request code 3 only while searchKeyword is empty; the token then
        // arrives in onTokenReceived.
        this.exchangeCode = exchangeCode;
        this.exchangeTip = message;
        PointExchangeConfirmDialog confirmDialog = new PointExchangeConfirmDialog();
        confirmDialog.setMessage(String.format("确认用%s雪王币兑换\n%s", integral, message));
        confirmDialog.setConfirmListener(v -> {
            /*还没有验证结果时先进行验证*/
            if (TextUtils.isEmpty(searchKeyword)) {
                CaptchaResultHandler.launchCaptchaVerify(TakeOrderMenuFragment.this, 3);
            }
        });
        confirmDialog.show(getParentFragmentManager(), "point_exchange_confirm");
    }

    @SuppressLint("NotifyDataSetChanged")
    @Override
    public void openProductChooser(@NonNull ItemInfo item) {
        // The cart list is redrawn first. The chooser reads this listener, the shop and the item
        // from the cache, and the order type and address id from the intent, with request code 60.
        // An exception while starting is swallowed, leaving shouldRefresh unchanged.
        if (cartAdapter != null) {
            cartAdapter.notifyDataSetChanged();
        }
        ServiceLocator.getService(CacheService.class).saveCache("on_choose_listener", this);
        ServiceLocator.getService(CacheService.class).saveCache("key_order_shop", shop);
        ServiceLocator.getService(CacheService.class).saveCache("key_goods_item", item);
        try {
            Intent intent = new Intent(getActivity(), ChooseAttributeActivityV2.class);
            intent.putExtra("orderType", orderType);
            intent.putExtra("consigneeAddressId", takeoutInfo != null ? takeoutInfo.getConsigneeAddressId() : "");
            startActivityForResult(intent, 60);
            shouldRefresh = false;
        } catch (Exception e) {
            // ignore
        }
    }

    @Override
    public void selectProduct(ProductItem productItem) {
        // Routes through event 6, so the cart-limit check applies.
        onItemEvent(6, productItem, -1, null);
    }

    @Override
    public void addCartItem(CartProductItem cartItem) {
        // Routes through event 4, so the cart-limit and exchange-only rules apply.
        onItemEvent(4, cartItem, -1, null);
    }

    @Override
    public void onTabSelected(int position, HorizontalTabView.TabItem tab) {
        try {
            // Only moves the pager; the page-change callback set in initTabs then syncs the tab
            // and loads its items, so tab taps and swipes share one path.
            viewPager.setCurrentItem(position);
        } catch (Exception e) {
            //ignore
        }
    }

    private void initTabs() {
        // The pager adapter shares tabItems and gets this fragment as shared item listener and as
        // callback.
        tabPagerAdapter = new MenuPagerAdapter(this, tabItems);
        tabPagerAdapter.setSharedAdapter(this);
        tabPagerAdapter.setCallback(this);
        // The scroll listener given to the pages slides the float button out while a list scrolls
        // and back when it settles, unless a slide is still running.
        tabPagerAdapter.setRecycledViewPool(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                if (!inTransition) {
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        slideFloatButton(FloatImageView.TypeEnum.LEFT);
                    } else {
                        slideFloatButton(FloatImageView.TypeEnum.RIGHT);
                    }
                }
            }
        });
        viewPager.registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
            @Override
            public void onPageSelected(int position) {
                // The tab highlight is set first; errors while loading or tracking the page are
                // printed and do not undo it.
                horizontalTabView.setSelectPosition(position);
                try {
                    selectTabItem(tabItems.get(position));
                    EventTracker.trackEvent(getContext(), new ClickEventBuilder(
                            "menu_tab_click"
                    ).setContent(tabItems.get(position).getCategoryName()));
                } catch (Exception e) {
                    e.printStackTrace();
                }

            }
        });
        viewPager.setAdapter(tabPagerAdapter);
        // Up to 3 pages on each side of the current one are kept alive.
        viewPager.setOffscreenPageLimit(3);
        // Shows the default tabs so the pager has pages before any shop data arrives.
        showDefaultTabs();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_order_menu;
    }

    @Override
    public String getPageName() {
        return "TakeMenuPage";
    }

    public void refreshAccountState() {
        // Registers the same login and logout listeners as initData.
        ServiceLocator.getService(AccountService.class).registerLoginListener(this);
        ServiceLocator.getService(AccountService.class).registerLogoutListener(this);
    }
}
