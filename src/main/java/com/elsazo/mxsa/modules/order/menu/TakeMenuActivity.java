/*
 * Drives a takeout ordering screen for one shop: a collapsible banner header, a left category
 * list, a right product list with sticky category headers, and a bottom cart bar with a slide-up
 * cart panel. Two presenters split the work: comboPresenter loads the menu, handles product and
 * combo selection and syncs counts, while menuPresenter loads and edits the cart and confirms the
 * order; both call back through the MenuView and CartView methods here. Clicks from all three
 * lists arrive in onAction as numeric action codes and are routed to a presenter by item type. The
 * shop is read from the intent in initData and is needed by every later presenter call. The cart
 * loads only after onMenuLoaded, and the cache keys written along the way are cleared in
 * onDestroy.
 */
package com.elsazo.mxsa.modules.order.menu;

import com.elsazo.mxsa.base.utils.StringUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.graphics.Rect;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.alibaba.android.arouter.launcher.ARouter;
import com.google.android.material.appbar.AppBarLayout;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.activity.manager.ActivityStack;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.base.adapter.base.ItemViewHolder;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.AnimFrameView;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.base.widget.VisibleCallBackFragment;
import com.elsazo.mxsa.modules.common.AppBarStateChangeListener;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.PriceFormatter;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.common.stick.StickyAdapter;
import com.elsazo.mxsa.modules.common.stick.StickyDividerDecoration;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.ConfirmDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.menu.adapter.TabAdapter;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseListener;
import com.elsazo.mxsa.modules.order.menu.choose.ComboChooseListener;
import com.elsazo.mxsa.modules.order.menu.contact.CartView;
import com.elsazo.mxsa.modules.order.menu.contact.ComboMenuPresenter;
import com.elsazo.mxsa.modules.order.menu.contact.ComboMenuPresenterImpl;
import com.elsazo.mxsa.modules.order.menu.contact.MenuPresenter;
import com.elsazo.mxsa.modules.order.menu.contact.MenuPresenterImpl;
import com.elsazo.mxsa.modules.order.menu.contact.MenuView;
import com.elsazo.mxsa.modules.order.menu.delegate.CartCouponDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.CartProductDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.CategoryTitleDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboProductDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.CouponDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ExchangeCouponDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductDelegate;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboProduct;
import com.elsazo.mxsa.modules.order.menu.model.CouponProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ExchangeCouponItem;
import com.elsazo.mxsa.modules.order.menu.model.GoodsCouponItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.first.OrderPayActivity;
import com.elsazo.mxsa.modules.order.widget.DragDownRecyclerView;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.shop.intro.ShopIntroActivity;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 外带点餐
 */
public class TakeMenuActivity extends TitleActivity implements
        ActionListener, ChooseListener, ComboChooseListener, MenuView, CartView {

    /**
     * Cache key for the current shop; written in initData and cleared in onDestroy.
     */
    public static final String KEY_ORDER_SHOP = "key_order_shop";
    /**
     * Cache key for the combo passed to the combo menu by openComboMenu; cleared in onDestroy.
     */
    public static final String KEY_COMBO_PRODUCT = "key_combo_product";

    private AppBarLayout appBarLayout;
    private ViewPager bannerViewPager;
    private PagerDotView bannerDotView;
    private RecyclerView leftRecyclerView;
    private DragDownRecyclerView rightRecyclerView;

    /**
     * The three lists below back the tab, product and cart adapters; they are only changed in
     * place with clear and addAll, so each adapter keeps the same list instance and only needs a
     * notify call.
     */
    private List<AdapterItem> tabItems = new ArrayList<>();
    /**
     * Right-hand product rows; while empty, the menu counts as not loaded yet, so showLoading,
     * showCartItems and onResume act differently.
     */
    private List<AdapterItem> rightItems = new ArrayList<>();
    private List<AdapterItem> cartItems = new ArrayList<>();
    private BannerAdapter bannerAdapter;
    private TabAdapter tabAdapter;
    private StickyAdapter stickyAdapter;
    private CartGoodsAdapter cartGoodsAdapter;
    private LinearLayoutManager rightLayoutManager;

    private ShopInfo shop;
    private View shopLayout;
    private TextView shopName;
    private TextView shopLocation;
    private TextView shopDistance;
    private TextView totalPriceView;
    private TextView cutoffPriceView;
    private ImageView cartButton;
    private View cartAnimView;
    private View goodsAnimView;
    private TextView goodsCountView;
    private TextView confirmView;
    private TextView couponCountView;
    private View bottomLayout;
    private AnimatorSet animatorSet;
    private RecyclerView cartRecyclerView;
    private VisibleCallBackFragment cartGoodsLayout;
    private View cartContentLayout;
    private LoadingFrame loadingFrame;
    private EmptyView emptyView;
    private View couponLayout;
    private AnimFrameView animFrameView;

    private ComboMenuPresenter comboPresenter;

    private MenuPresenter menuPresenter;

    /**
     * Set to false by openChooseAttribute so that the next onResume skips its cart reload;
     * onResume then sets it back to true.
     */
    private boolean resumeRefresh = true;

    /**
     * Base app bar height, four sevenths of the screen width, e.g. 1080 * 4 / 7 = 617 px with
     * integer division; drag stretching and the snap-back animation both return to this value.
     */
    private int appBarHeight = ScreenUtils.getScreenWidth() * 4 / 7;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        super.initView();
        appBarLayout = findViewById(R.id.appbar_layout);
        bannerViewPager = findViewById(R.id.banner_viewpager);
        bannerDotView = findViewById(R.id.banner_dotview);
        leftRecyclerView = findViewById(R.id.leftRecyclerView);
        rightRecyclerView = findViewById(R.id.rightRecyclerView);
        shopLayout = findViewById(R.id.shop_layout);
        shopName = findViewById(R.id.shop_name);
        shopLocation = findViewById(R.id.shop_location);
        shopDistance = findViewById(R.id.shop_distance);
        totalPriceView = findViewById(R.id.total_price);
        cutoffPriceView = findViewById(R.id.cutoff_price);
        cartButton = findViewById(R.id.order_cart);
        // Stays disabled until updateCartCount reports a non-zero count.
        cartButton.setEnabled(false);
        cartAnimView = findViewById(R.id.cart_anim);
        goodsAnimView = findViewById(R.id.goods_anim);
        goodsCountView = findViewById(R.id.order_goods_count);
        confirmView = findViewById(R.id.order_confirm);
        cartRecyclerView = findViewById(R.id.cartGoodsRecyclerView);
        cartGoodsLayout = findViewById(R.id.cart_goods_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        loadingFrame = findViewById(R.id.loading);
        emptyView = findViewById(R.id.empty);
        cartContentLayout = findViewById(R.id.cart_content_layout);
        couponLayout = findViewById(R.id.coupon_layout);
        couponCountView = findViewById(R.id.coupon_count);
        animFrameView = findViewById(R.id.animFrame);
        // Margins and app bar height are applied after layout, because the layout params of the
        // views are changed here.
        runAfterLayout(this::setupCartMargin);
    }

    private void setupCartMargin() {
        ViewGroup.LayoutParams layoutParams = cartContentLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            // Places the cart panel content one third down the screen, e.g. 2340 / 3 = 780 px on a
            // 2340 px screen.
            int margin = ScreenUtils.getScreenHeight() / 3;
            ((ViewGroup.MarginLayoutParams) layoutParams).topMargin = margin;
            cartContentLayout.setLayoutParams(layoutParams);
        }
        // Applies the computed base height, since the app bar's height from the layout file is not
        // used.
        setAppBarHeight(appBarHeight);
    }

    @Override
    public void initData() {
        // Without a shop in the intent nothing else on the screen can work, so the activity
        // finishes at once and skips the rest of setup.
        shop = (ShopInfo) getIntent().getSerializableExtra("shop");
        if (shop == null) {
            finish();
            return;
        }
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache(KEY_ORDER_SHOP, shop);
        // Name and address are only set when non-empty, so the layout's default text stays
        // otherwise; the distance is always formatted.
        if (!TextUtils.isEmpty(shop.getStoreName())) {
            shopName.setText(shop.getStoreName());
        }
        if (!TextUtils.isEmpty(shop.getAddress())) {
            shopLocation.setText(shop.getAddress());
        }
        shopDistance.setText(DistanceUtils.formatDistance(shop.getDistance()));

        setTitleText("点餐");

        // 左侧
        tabAdapter = new TabAdapter(this, tabItems);
        tabAdapter.setActionListener(this);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        leftRecyclerView.setAdapter(tabAdapter);

        // 右侧
        stickyAdapter = new StickyAdapter(this, rightItems);
        stickyAdapter
                .addDelegate(new CategoryTitleDelegate())
                .addDelegate(new ProductDelegate())
                .addDelegate(new ComboProductDelegate())
                .addDelegate(new CouponDelegate())
                .addDelegate(new ExchangeCouponDelegate());
        stickyAdapter.setActionListener(this);
        // Keeps the left tab highlight in step with the category header that reaches the top of
        // the right list while scrolling.
        stickyAdapter.setOnTabChangeListener((tabText, tabCode) -> updateTab(tabText, tabCode));
        rightLayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rightRecyclerView.setLayoutManager(rightLayoutManager);
        rightRecyclerView.addItemDecoration(new StickyDividerDecoration(this, 44));
        // The predicate is true only for the last row; with an empty list, size minus one is -1
        // and no position matches.
        rightRecyclerView.addItemDecoration(new StickyHeaderDecoration(position -> isLastRightItem(position), 12));
        rightRecyclerView.setAdapter(stickyAdapter);

        // 购物车
        cartGoodsAdapter = new CartGoodsAdapter<AdapterItem>(this, cartItems)
                .addDelegate(new CartProductDelegate())
                .addDelegate(new CartCouponDelegate());
        cartGoodsAdapter.setActionListener(this);
        cartRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cartRecyclerView.setAdapter(cartGoodsAdapter);
        cartRecyclerView.addItemDecoration(new StickyHeaderDecoration(position -> isLastCartItem(position), 12));

        // 优惠券
        int couponCount = ((PreferenceService) ServiceLocator.get(PreferenceService.class))
                .getProperty("coupon_count", 0);
        couponCountView.setText(String.format("优惠券%s张", couponCount));
        couponLayout.setOnClickListener(TakeMenuActivity::openCouponPage);

        animFrameView.setFrameType("menu_anim");
        // This loading animation plays until showProducts stops and hides it.
        animFrameView.startAnim();
    }

    private void updateTab(String tabText, String tabCode) {
        // Only tabCode is used to pick the tab; tabText is ignored. The call runs inside a
        // SafeRunnable.
        new SafeRunnable() {
            @Override
            public void runSafely() {
                tabAdapter.setSelectedTab(tabCode);
            }
        }.run();
    }

    private boolean isLastRightItem(int position) {
        return rightItems.size() - 1 == position;
    }

    private boolean isLastCartItem(int position) {
        return position == cartItems.size() - 1;
    }

    /**
     * Static, since opening the coupon page needs nothing from the activity.
     */
    private static void openCouponPage(View v) {
        Router.navigate("https://shop.example/#/my-coupon?action=show");
    }

    @Override
    public void onAction(int action, AdapterItem item, int pos, Map<String, Object> args) {
        switch (action) {
            case 2:
                // 点击左侧Tab
                selectTab(action, (OrderTabItem) item);
                break;
            case 3:
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    // Product type 7 goes to the combo selection flow; every other type goes to
                    // plain product selection. Both use the shop id.
                    if (productItem.getProduct().getProductType() == 7) {
                        comboPresenter.selectComboProduct(productItem, shop.getShopId());
                    } else {
                        comboPresenter.selectProduct(productItem, shop.getShopId());
                    }
                }
                break;
            case 4:
                // 点击加号
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    // Plus on a type 7 product opens combo selection instead of adding directly;
                    // other products are added and animate from their row to the cart.
                    if (productItem.getProduct().getProductType() == 7) {
                        comboPresenter.selectComboProduct(productItem, shop.getShopId());
                    } else {
                        menuPresenter.addProduct(productItem, shop.getShopId());
                        flyToCart(pos);
                    }
                } else if (item instanceof CartProductItem) {
                    CartProductItem cartProductItem = (CartProductItem) item;
                    // Cart lines of goods type 2 or 7 can't be increased: a toast is shown and the
                    // cart is reloaded with the true flag instead of sending an add.
                    if (cartProductItem.getProduct().getGoodsType() == 2) {
                        ToastUtils.show("每单可用1张券");
                        menuPresenter.loadCart(shop, true);
                    } else if (cartProductItem.getProduct().getGoodsType() == 7) {
                        ToastUtils.show("每单可用1张券");
                        menuPresenter.loadCart(shop, true);
                    } else {
                        menuPresenter.addCartProduct(cartProductItem, shop.getShopId());
                    }
                }
                break;
            case 5:
                // 点击减号
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    // The product row is matched to a cart line by spu id and UUID; if no line is
                    // found, nothing is removed and a tip is shown instead.
                    CartProductItem cartItem = menuPresenter.findCartItem(cartItems, productItem.getProduct().getSpuId(), productItem.getUUID());
                    if (cartItem != null) {
                        menuPresenter.minusCartProduct(cartItem, shop.getShopId());
                        // The minus animation plays as soon as the request is sent, before the
                        // cart reloads.
                        CartFlyAnimator.playMinus(goodsAnimView, this);
                    } else {
                        ToastUtils.show(StringUtils.getStringFromResource(R.string.multi_product_good_minus_tip));
                    }
                } else if (item instanceof CartProductItem) {
                    menuPresenter.minusCartProduct((CartProductItem) item, shop.getShopId());
                }
                break;
            case 6:
                // Adds without the fly-to-cart animation; onProductChosen reaches this path with
                // pos -1.
                if (item instanceof ProductItem) {
                    ProductItem productItem = (ProductItem) item;
                    menuPresenter.addProduct(productItem, shop.getShopId());
                }
                break;
            case 8:
                // 优惠券点击
                if (item instanceof GoodsCouponItem) {
                    menuPresenter.useGoodsCoupon((GoodsCouponItem) item);
                }
                break;
            case 19:
                // 兑换券点击
                if (item instanceof ExchangeCouponItem) {
                    menuPresenter.exchangeCoupon((ExchangeCouponItem) item);
                }
                break;
            case 22:
                // 虚拟产品券点击
                if (item instanceof CouponProductItem) {
                    // Routing passes both the virtual product and the shop, and is skipped when
                    // the shop is null.
                    if (shop != null) {
                        ARouter.getInstance().build("/buy/virtualProduct")
                                .withSerializable("virtualProduct", ((CouponProductItem) item).getProduct())
                                .withSerializable("shop", shop)
                                .navigation(this);
                    }
                }
                break;
            default:
                break;
        }
    }


    private void selectTab(int action, OrderTabItem tabItem) {
        // Always true when called from onAction case 2.
        if (action == 2) {
            // 选中左侧Tab
            tabAdapter.setSelectedItem(tabItem);
            // The whole tab list is redrawn so the old highlight clears along with the new one
            // being set.
            tabAdapter.notifyDataSetChanged();
            // The category row is looked up by tab text; a negative result means it isn't in the
            // right list and no scroll happens.
            int position = stickyAdapter.getTabPosition(tabItem.getTabText());
            if (position >= 0) {
                scrollToCategory(position);
            }
        }
    }

    @Override
    public void initListener() {
        // Collapsed and expanded states are judged against the base app bar height.
        appBarLayout.addOnOffsetChangedListener(new AppBarStateChangeListener(appBarHeight) {
            @Override
            public void onStateChanged(AppBarLayout appBarLayout, State state) {
                if (state == State.COLLAPSED) {
                    // 折叠
                    if (bannerAdapter != null) {
                        // Banner autoplay stops while the header is collapsed and restarts when it
                        // expands again.
                        bannerAdapter.stopPlay();
                    }
                } else if (state == State.EXPANDED) {
                    // 展开
                    if (bannerAdapter != null) {
                        bannerAdapter.startPlay();
                    }
                    // 重置滑动位置
                    rightRecyclerView.setResetTouchPosition(true);
                }
            }
        });

        rightRecyclerView.setOnDragDownListener(new DragDownRecyclerView.OnDragDownListener() {
            @Override
            public void onDragDown(float dy) {
                // Stretches the header while the list is pulled down past its top; release
                // animates it back.
                adjustHeaderHeight(dy);
            }

            @Override
            public void onDragRelease(float dy) {
                animateHeaderBack(dy);
            }
        });
        // Click wiring; the two static handlers are empty, and clicks on the cart panel backdrop
        // close the panel.
        cartButton.setOnClickListener(this::toggleCart);
        findViewById(R.id.cart_header_layout).setOnClickListener(TakeMenuActivity::onCartHeaderClick);
        findViewById(R.id.clear_cart).setOnClickListener(this::onClearCartClick);
        cartGoodsLayout.setOnClickListener(this::hideCart);
        // Called when the cart panel shows or hides, so the right list's nested scrolling is tied
        // to the panel.
        cartGoodsLayout.setVisibleChangeListener(this::onCartVisibleChanged);
        findViewById(R.id.shop_layout).setOnClickListener(this::onShopLayoutClick);
        bottomLayout.setOnClickListener(TakeMenuActivity::onBottomLayoutClick);
        confirmView.setOnClickListener(this::onConfirmClick);
    }

    private void toggleCart(View v) {
        // Shows the panel when it is hidden or gone and hides it when visible; updateCartCount
        // also hides it when the cart becomes empty.
        if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
            cartGoodsLayout.setVisibility(View.GONE);
        } else {
            cartGoodsLayout.setVisibility(View.VISIBLE);
        }
    }

    private static void onCartHeaderClick(View v) {
    }

    private void onClearCartClick(View v) {
        showClearCartDialog();
    }

    private void hideCart(View v) {
        cartGoodsLayout.setVisibility(View.GONE);
    }

    private void onCartVisibleChanged(int visibility) {
        if (visibility == View.VISIBLE) {
            // Turns nested-scroll support off on the right list while the cart panel covers it,
            // and back on once it is hidden.
            rightRecyclerView.setSupportNested(false);
        } else {
            rightRecyclerView.setSupportNested(true);
        }
    }

    private static void onBottomLayoutClick(View v) {
    }

    private void onShopLayoutClick(View v) {
        ShopIntroActivity.start(this, shop);
    }

    private void onConfirmClick(View v) {
        // Order confirmation is left to the presenter, which calls openOrderPay or
        // showZeroPayNotAllowed back.
        menuPresenter.confirmOrder();
    }

    @Override
    public void initPresenter() {
        // loadMenu uses the shop read in initData; the menu loads first, and onMenuLoaded then
        // starts the first cart load.
        comboPresenter = new ComboMenuPresenterImpl();
        comboPresenter.attachView(this);
        comboPresenter.loadMenu(shop);
        menuPresenter = new MenuPresenterImpl();
        menuPresenter.attachView(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads the cart on return from other screens, but only once the menu is shown and not
        // right after opening the attribute chooser, which sets resumeRefresh to false.
        if (!rightItems.isEmpty() && resumeRefresh) {
            menuPresenter.loadCart(this.shop, true);
        }
        resumeRefresh = true;
    }

    @Override
    public void destroyPresenter() {
        comboPresenter.detachView();
        menuPresenter.detachView();
    }

    @Override
    public void onDestroy() {
        // Clears the cache keys this screen writes for the chooser, the shop and the combo menu
        // before the base teardown.
        animFrameView.release();
        ((CacheService) ServiceLocator.get(CacheService.class)).clearKey("on_choose_listener");
        ((CacheService) ServiceLocator.get(CacheService.class)).clearKey("key_goods_item");
        ((CacheService) ServiceLocator.get(CacheService.class)).clearKey(KEY_ORDER_SHOP);
        ((CacheService) ServiceLocator.get(CacheService.class)).clearKey(KEY_COMBO_PRODUCT);
        super.onDestroy();
    }

    @Override
    public void refreshData() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_order;
    }

    @Override
    public String getPageName() {
        return "TakeMenuPage";
    }


    @Override
    public void showBanners(List<Banner> bannerList) {
        // A null list leaves any current banner untouched; each call otherwise builds a new
        // adapter with autoplay on.
        if (bannerList == null) {
            return;
        }
        bannerAdapter = new BannerAdapter(bannerViewPager, bannerDotView, bannerList, false);
        bannerAdapter.setAutoPlay(true);
        bannerAdapter.setOnPageSelectedListener(this::onBannerPageSelected);
        bannerViewPager.setAdapter(bannerAdapter);
        bannerDotView.setDotCount(bannerList.size());
        bannerAdapter.setOnBannerClickListener(this::onBannerClick);
        bannerAdapter.startPlay();
    }

    private void onBannerPageSelected(int position) {
        bannerDotView.setSelectPosition(position);
    }

    private void onBannerClick(Banner banner, int position) {
        // Only ad URLs that start with the product-locate scheme and carry a name parameter act on
        // click; the product is then found by that name.
        if (!TextUtils.isEmpty(banner.getAdUrl()) && banner.getAdUrl().startsWith("mxsa://product/locate")) {
            MxPath mxPath = new MxPath(banner.getAdUrl());
            if (mxPath.getParams() != null && mxPath.getParams().containsKey("name")) {
                comboPresenter.locateProduct((String) mxPath.getParams().get("name"));
            }
        }
    }

    @Override
    public void showTabs(List<AdapterItem> items) {
        // Null or empty tab lists are ignored so the current tabs stay; otherwise the first tab is
        // selected.
        if (items == null || items.isEmpty()) {
            return;
        }
        tabItems.clear();
        tabItems.addAll(items);
        tabAdapter.setSelectedItem(items.get(0));
        tabAdapter.notifyDataSetChanged();
    }

    @Override
    public void showProducts(List<AdapterItem> items) {
        // The loading animation ends and the coupon bar shows even when the product list is empty;
        // rows are only replaced when there are items.
        animFrameView.stopAnim();
        animFrameView.setVisibility(View.GONE);
        couponLayout.setVisibility(View.VISIBLE);
        if (items == null || items.isEmpty()) {
            return;
        }
        rightItems.clear();
        rightItems.addAll(items);
        stickyAdapter.notifyDataSetChanged();
    }

    @Override
    public void showEmpty() {
        hideLoading();
        emptyView.show();
    }

    @Override
    public void onMenuLoaded() {
        // First cart load after the menu, with the false flag where resume and cart edits use
        // true.
        menuPresenter.loadCart(shop, false);
    }

    @Override
    public void onMenuLoadFailed(int code, String message) {
        ToastUtils.show(StringUtils.getStringFromResource(R.string.netowrk_error));
        // The error state offers retry, which reloads the whole menu instead of only the cart.
        loadingFrame.showError(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        comboPresenter.loadMenu(shop);
    }

    @Override
    public void showErrorMessage(int code, String message) {
        ToastUtils.show(message);
    }

    @Override
    public void showCartItems(List<AdapterItem> list) {
        // A loading state is only shown once products exist, so it is only finished in that case
        // too.
        if (!rightItems.isEmpty()) {
            loadingFrame.finishLoading();
        }
        if (list == null) {
            return;
        }
        cartItems.clear();
        cartItems.addAll(list);
        cartGoodsAdapter.notifyDataSetChanged();
        // After the cart list is replaced, the presenter copies cart quantities onto the product
        // rows, and an attribute chooser on top of the stack is refreshed to match.
        comboPresenter.syncCartCounts(rightItems, list);
        if (ActivityStack.getTopActivity() instanceof ChooseAttributeActivity) {
            ((ChooseAttributeActivity) ActivityStack.getTopActivity()).refreshData();
        }
    }

    @Override
    public void showCartPrice(CartResp cartResp) {
        // Total and discount amounts come straight from the cart response.
        PriceFormatter.setPrice(totalPriceView, cartResp.getTotalAmount(), 6);
        PriceFormatter.setDiscountPrice(cutoffPriceView, cartResp.getTotalDiscountAmount());
    }

    @Override
    public void updateCartCount(int count) {
        // A count of zero disables checkout and hides the badge and the cart panel; any other
        // count enables them, but the badge stays hidden while the panel is open.
        if (count == 0) {
            cartButton.setEnabled(false);
            confirmView.setEnabled(false);
            goodsCountView.setVisibility(View.GONE);
            cartGoodsLayout.setVisibility(View.GONE);
        } else {
            cartButton.setEnabled(true);
            confirmView.setEnabled(true);
            goodsCountView.setText(String.valueOf(count));
            if (cartGoodsLayout.getVisibility() != View.VISIBLE) {
                goodsCountView.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void showZeroPayNotAllowed() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent("温馨提示", "需选购其他商品才可参与活动哦",
                "", "去选商品", null, null);
        confirmDialog.show(getSupportFragmentManager(), "zero_money_pay_not_allow");
    }

    @Override
    public void showLoading() {
        // Loading is only shown once products exist; before that the menu animation covers the
        // screen.
        if (!rightItems.isEmpty()) {
            loadingFrame.showLoading();
        }
    }

    @Override
    public void hideLoading() {
        loadingFrame.hide();
    }

    @Override
    public void refreshChooseAttribute() {
        // Only refreshes when the attribute chooser is the top activity.
        Activity activity = ActivityStack.getTopActivity();
        if (activity instanceof ChooseAttributeActivity) {
            ((ChooseAttributeActivity) activity).refreshData();
        }
    }

    @Override
    public void onGoodsCouponSelected(GoodsCouponItem couponItem) {
        comboPresenter.handleGoodsCoupon(couponItem);
    }

    @Override
    public void refreshProducts() {
        stickyAdapter.notifyDataSetChanged();
    }

    @Override
    public void updateTabCounts(Map<String, Integer> leftCounts) {
        // Only tabs whose code is a key in the map get a new count; others keep their old count.
        // The loop runs inside a SafeRunnable.
        new SafeRunnable() {
            @Override
            public void runSafely() {
                for (AdapterItem tabItem : tabItems) {
                    if (tabItem instanceof OrderTabItem) {
                        OrderTabItem item = (OrderTabItem) tabItem;
                        if (leftCounts.containsKey(item.getTabCode())) {
                            item.setProductCount(leftCounts.get(item.getTabCode()));
                        }
                    }
                }
                tabAdapter.notifyDataSetChanged();
            }
        }.run();
    }

    @Override
    public void scrollToProduct(ProductItem productItem, int position) {
        // Collapses the header first, then scrolls so the row sits 44 dp below the list top.
        // Position 0 and positions beyond the list are not scrolled to.
        appBarLayout.setExpanded(false);
        if (position > 0 && rightItems.size() > position) {
            rightLayoutManager.scrollToPositionWithOffset(position, ScreenUtils.dpToPx(44));
        }
    }

    @Override
    public void updateCouponCount(int couponCount) {
        // Same format as the first display in initData.
        couponCountView.setText(String.format("优惠券%s张", couponCount));
    }

    @Override
    public void openComboMenu(ComboProduct combo) {
        // The combo and this activity are put in the cache under their keys, the second as the
        // choose callback.
        ARouter.getInstance().build("/app/combo/menu")
                .withSerializable("shop", shop)
                .navigation(getApplicationContext());
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache(KEY_COMBO_PRODUCT, combo);
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("choose_combo_product_callback", this);
    }

    @Override
    public void onComboDetailChosen(ComboDetailProduct details) {
    }

    @Override
    public void onComboChosen(ComboProduct combo) {
        // A combo chosen on the combo menu is added to the cart as one item.
        menuPresenter.addCombo(combo, shop.getShopId());
    }

    private void adjustHeaderHeight(float dy) {
        // Stretching only starts once the shop layout's top on screen is at least the base height,
        // so the header must be fully expanded.
        int top = ScreenUtils.getViewRect(shopLayout).top;
        if (top >= appBarHeight) {
            // Only a third of the drag is applied: with a 90 px drag and a 617 px base, the height
            // becomes 617 + 30 = 647. The cast applies to dy before the division.
            setAppBarHeight(appBarHeight + (int) dy / 3);
        }
    }

    private void animateHeaderBack(float dy) {
        // Uses the same formula as adjustHeaderHeight, so the animation starts at the stretched
        // height and runs back to the base height over 300 ms.
        int from = (int) dy / 3 + appBarHeight;
        ValueAnimator valueAnimator = ValueAnimator.ofInt(from, appBarHeight);
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(this::onHeightAnimationUpdate);
        valueAnimator.start();
    }

    private void onHeightAnimationUpdate(ValueAnimator valueAnimator) {
        int animatedValue = (int) valueAnimator.getAnimatedValue();
        setAppBarHeight(animatedValue);
    }

    private void setAppBarHeight(int height) {
        ViewGroup.LayoutParams layoutParams = appBarLayout.getLayoutParams();
        // Layout params can be null before the view is attached; the height is then not changed.
        if (layoutParams != null) {
            layoutParams.height = height;
            appBarLayout.setLayoutParams(layoutParams);
        }
    }

    private void scrollToCategory(int position) {
        // Tells the sticky adapter the scroll comes from a tab click before any scrolling happens.
        stickyAdapter.onTabClicked();

        int firstVisible = rightLayoutManager.findFirstVisibleItemPosition();
        int lastVisible = rightLayoutManager.findLastVisibleItemPosition();

        // With rows 10 to 18 visible: target 5 scrolls straight to its position; target 14 is
        // child index 4 and the list scrolls by that child's top, so the header moves to the top
        // smoothly; target 25 also scrolls straight to its position.
        if (position <= firstVisible) {
            rightLayoutManager.scrollToPositionWithOffset(position, 0);
        } else if (position <= lastVisible) {
            View child = rightLayoutManager.getChildAt(position - firstVisible);
            if (child != null) {
                int top = child.getTop();
                rightRecyclerView.scrollBy(0, top);
            }
        } else {
            rightLayoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    @Override
    public void openChooseAttribute(AdapterItem successItem) {
        // The cart adapter is redrawn before the chooser opens. The listener and chosen item go
        // into the cache for the chooser, and the next onResume skips its cart reload.
        if (cartGoodsAdapter != null) {
            cartGoodsAdapter.notifyDataSetChanged();
        }
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("on_choose_listener", this);
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("key_goods_item", successItem);
        ChooseAttributeActivity.start(this);
        resumeRefresh = false;
    }

    @Override
    public void openOrderPay() {
        // 跳转确认支付页面
        OrderPayActivity.start(this);
        // Closes the shop list screen from the activity stack after opening the payment page.
        ActivityStack.finishActivity("ShopNearActivity");
    }

    @Override
    public void onProductChosen(ProductItem productItem) {
        // The three callbacks below reuse the onAction branches with pos -1: 6 adds a product, 5
        // removes a cart line, 4 adds to a cart line.
        onAction(6, productItem, -1, null);
    }

    @Override
    public List<AdapterItem> getCartItems() {
        return cartItems;
    }

    @Override
    public void onCartProductMinus(CartProductItem cartProductItem) {
        onAction(5, cartProductItem, -1, null);
    }

    @Override
    public void onCartProductAdd(CartProductItem cartProductItem) {
        onAction(4, cartProductItem, -1, null);
    }

    @Override
    public Rect getCartRect() {
        // Screen rectangle of the cart icon, used as the target of the fly-to-cart animation.
        return ScreenUtils.getViewRect(cartAnimView);
    }

    @Override
    public void bounceCart() {
        // Any running bounce is cancelled first, so two bounces never animate the scale at the
        // same time.
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cartAnimView, "scaleX", 1.0f, 1.3f, 1.0f),
                ObjectAnimator.ofFloat(cartAnimView, "scaleY", 1.0f, 1.3f, 1.0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public void bounceCartSlightly() {
        if (animatorSet != null) {
            animatorSet.cancel();
        }
        // Same as bounceCart but scales to 1.25 instead of 1.3.
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cartAnimView, "scaleX", 1.0f, 1.25f, 1.0f),
                ObjectAnimator.ofFloat(cartAnimView, "scaleY", 1.0f, 1.25f, 1.0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    private void flyToCart(int dataPosition) {
        // The row holder is null when the row is off screen; no animation plays then.
        ItemViewHolder holder = (ItemViewHolder) rightRecyclerView.findViewHolderForAdapterPosition(dataPosition);
        if (holder != null) {
            View numberView = holder.itemView.findViewById(R.id.number);
            if (numberView != null) {
                Rect fromRect = ScreenUtils.getViewRect(numberView);
                // Shifts the start rectangle by 80 px and the status bar height, e.g. top 900 and
                // bottom 1000 with a 72 px bar become 892 and 920.
                fromRect.top = fromRect.top - 80 + ScreenUtils.getStatusBarHeight();
                fromRect.bottom -= 80;

                CartFlyAnimator.playAdd(goodsAnimView, fromRect, getCartRect(), this);
            }
        }
    }

    private void showClearCartDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        confirmDialog.setContent("", "确认清空购物车吗？", "我再想想",
                "确定", null, this::clearCart);
        confirmDialog.show(getSupportFragmentManager(), "clear_cart_dialog");
    }

    private void clearCart() {
        // Does nothing if the presenter isn't set yet.
        if (menuPresenter != null) {
            menuPresenter.clearCart();
        }
    }
}
