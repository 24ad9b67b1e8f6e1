/*
 * Runs a two-pane ordering menu: a left category list and a right product list that stay in step,
 * plus a bottom cart bar with a cart panel that opens and closes. The activity is the view for a
 * MenuPresenter, which handles the menu, tabs, marketing, coupons and points, and for a
 * CartController, which handles cart lines, totals and order confirmation. Both report back
 * through the MenuView and CartView callbacks, while taps from every list arrive in onAction as
 * numeric action codes. The orderType field (1 or 2) picks the header layout and the cart load,
 * and it is mirrored into CacheService next to the takeout address. Child screens get this
 * activity through CacheService keys and call back into it; shouldRefresh lets onResume skip one
 * cart reload after those returns.
 */
package com.elsazo.mxsa.modules.order.menu;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.DelegateAdapter;
import com.elsazo.mxsa.base.adapter.base.ItemModel;
import com.elsazo.mxsa.base.adapter.base.ItemWrapper;
import com.elsazo.mxsa.base.adapter.base.ViewHolder;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.DebugConfig;
import com.elsazo.mxsa.base.utils.DeviceUtils;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.SwitchConfig;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.base.widget.AnimFrameView;
import com.elsazo.mxsa.base.widget.VisibleCallBackFragment;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.account.AccountUtils;
import com.elsazo.mxsa.modules.account.LoginClickListener;
import com.elsazo.mxsa.modules.common.DistanceUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.stick.CategoryAdapter;
import com.elsazo.mxsa.modules.common.stick.LastItemDecoration;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.BaseDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.OneMoreProductErrorDialog;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.OneMoreinfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.address.MenuTakeoutInfoActivity;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.order.menu.adapter.OrderTabAdapter;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseAttributeListener;
import com.elsazo.mxsa.modules.order.menu.combo.ComboGroupMenuActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ComboMenuActivity;
import com.elsazo.mxsa.modules.order.menu.combo.ProductListener;
import com.elsazo.mxsa.modules.order.menu.contact.CartController;
import com.elsazo.mxsa.modules.order.menu.contact.CartControllerImpl;
import com.elsazo.mxsa.modules.order.menu.contact.CartView;
import com.elsazo.mxsa.modules.order.menu.contact.MenuPresenter;
import com.elsazo.mxsa.modules.order.menu.contact.MenuPresenterImpl;
import com.elsazo.mxsa.modules.order.menu.contact.MenuView;
import com.elsazo.mxsa.modules.order.menu.delegate.CategoryDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ComboDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.FooterDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.GoodsDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.HeaderDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.MarketingDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.NoticeDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ProductDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.ShopInfoDelegate;
import com.elsazo.mxsa.modules.order.menu.delegate.TabDelegate;
import com.elsazo.mxsa.modules.order.menu.model.AdItem;
import com.elsazo.mxsa.modules.order.menu.model.CartProductItem;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.GoodsCouponItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllMarketInfoItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllNoticeItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;
import com.elsazo.mxsa.modules.order.menu.model.PointInfo;
import com.elsazo.mxsa.modules.order.menu.model.ProductItem;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.search.SearchGoodsActivity;
import com.elsazo.mxsa.modules.order.menu.search.SearchListener;
import com.elsazo.mxsa.modules.order.pay.confirm.OrderPayActivity;
import com.elsazo.mxsa.modules.route.MxPath;
import com.elsazo.mxsa.modules.route.MxRouter;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.ShopStatusUtils;
import com.elsazo.mxsa.modules.shop.dialog.ShopNoMenuDialog;
import com.elsazo.mxsa.modules.shop.dialog.ShopStopOrderDialog;
import com.elsazo.mxsa.modules.shop.intro.ShopIntroActivity;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.tencent.mm.opensdk.modelbiz.WXLaunchMiniProgram;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class TakeMenuActivityV2 extends TitleActivity implements ActionListener, AccountService.LoginListener, ChooseAttributeListener, ProductListener, MenuView, CartView, SearchListener {

    /**
     * CacheService key holding the current takeout address as a TakeoutInfoItem. It is seeded from
     * the intent, read back after the address picker returns, and rewritten before confirming. It
     * is cleared by an in-store refreshCart and in onDestroy.
     */
    public static final String takeoutInfoKey = "key_order_takeout_info";   // 外卖地址信息缓存key
    /**
     * Written on every switchOrderType and cleared in onDestroy; nothing in this class reads it
     * back.
     */
    public static final String orderTypeKey = "key_order_type";   // 下单类型 key

    private RecyclerView leftRecyclerView;
    private RecyclerView rightRecyclerView;
    private TextView shopName;
    private TextView takeOut;
    private View takeOutLine;
    private TextView shopSide;
    private View shopSideLine;
    private LinearLayout pinLayout;
    private TextView shopDistanceTip;
    private TextView shopDistance;
    private LinearLayout shopNameContainer;
    private ImageView shopImage;
    private TextView outsideDiscountDesc;

    /**
     * Backing list of the left category adapter. onTabsLoaded replaces its contents in place, and
     * onProductCountUpdated changes the tabs inside it, so the adapter must be notified after each
     * change.
     */
    private List<ItemModel> tabItems = new ArrayList<>();
    private OrderTabAdapter orderTabAdapter;
    /**
     * Backing list of the right product adapter. An empty list means no menu has arrived yet,
     * which onResume, showProductLoading and onCartItemsLoaded test before acting.
     */
    private List<ItemModel> productItems = new ArrayList<>();
    private CategoryAdapter productAdapter;
    /**
     * Layout manager of the product list, used for tab-driven scrolling and for locating products.
     */
    private LinearLayoutManager layoutManager;

    /**
     * Target of the fly-to-cart animation and of the scale pulses; getCartRect measures it.
     */
    private View cartAnim;
    /**
     * Shared view that the add and minus animations move around.
     */
    private View goodsAnim;
    private View bottomLayout;
    private RecyclerView cartGoodsRecyclerView;
    /**
     * Expandable cart panel; its visibility decides whether the outside discount line and the
     * count badge are shown.
     */
    private VisibleCallBackFragment cartGoodsLayout;
    private ImageView orderCart;
    private TextView orderGoodsCount;
    private TextView orderConfirm;
    private TextView deliveryFee;
    private TextView totalPrice;
    private LoadingFrame loadingFrame;
    private EmptyView emptyView;
    private View cartContentLayout;

    /**
     * Menu-side presenter: it loads and reloads the menu, locates products, selects coupons and
     * syncs per-product counts. Cart changes go through cartController instead.
     */
    private MenuPresenter cartPresenter;
    private CartController cartController;

    /**
     * Live cart lines shown in the panel. findCartItems searches it, and getGoodsItems hands out
     * this same list.
     */
    private List<ItemModel> cartItems = new ArrayList<>();
    private DelegateAdapter goodsAdapter;

    private TextView discountDescText;
    private TextView foodSafety;
    private RecyclerView shopInfoList;
    private DelegateAdapter marketingAdapter;
    private ViewFlipper marqueeView;
    private View couponLayout;
    private TextView couponCount;
    /**
     * Full-screen loading animation shown while the menu loads or the order type changes.
     */
    private AnimFrameView animFrameView;
    private FrameLayout pointContainer;
    private LinearLayout pointLayout;
    private FrameLayout marketingContainer;
    private TextView pointTitle;
    private TextView pointTip;
    private TextView mealFee;
    private View marketingUnfold;
    private View marketingPackUp;

    /**
     * Looked up once in initData. Most handlers use it without a null check, because initData
     * finishes the activity when the shop cannot be found.
     */
    private ShopInfo shop;
    /**
     * 1 selects the isInStoreType branches and 2 the isTakeoutType ones. It starts at 1 and is
     * overwritten from the intent, by switchOrderType and by every cart summary through
     * updateOrderType.
     */
    private int orderType = 1;
    /**
     * Local copy of the takeout address. Most cart loads re-read it from the cache first, so it
     * can become null whenever the cache has no address.
     */
    private TakeoutInfoItem takeoutInfo;
    /**
     * When present, initPresenters re-adds this earlier order to the cart through buyAgain.
     */
    private String orderCode;

    /**
     * Cleared before opening search, attribute choice, combo pickers or the shop intro, so the
     * next onResume skips its cart reload; onResume then sets it back to true.
     */
    private boolean shouldRefresh = true;
    /**
     * Set once more than one marketing entry arrives, which makes the pack-up control open the
     * unfolded panel. Nothing sets it back to false.
     */
    private boolean hasMultiMarketing = false;
    /**
     * Cart item cap, with no cap until a summary brings maxAddProductNum of 1 or more. A later
     * summary with a smaller positive value lowers it.
     */
    private int maxAddNum = Integer.MAX_VALUE;
    /**
     * Item count from the last logged-in updateCartButtons call, compared with maxAddNum by
     * checkMaxCount.
     */
    private int cartCount = 0;
    /**
     * The running cart pulse; it is cancelled before a new one starts so two animators don't drive
     * the same scale at once.
     */
    private AnimatorSet animatorSet;

    /**
     * Binds all view fields by id and starts the cart icon disabled until updateCartButtons
     * enables it. It shows a zero total and queues the cart panel margin adjustment through
     * runOnMainThread.
     */
    @Override
    public void initViews() {
        super.initViews();

        leftRecyclerView = findViewById(R.id.leftRecyclerView);
        rightRecyclerView = findViewById(R.id.rightRecyclerView);
        shopName = findViewById(R.id.shop_name);
        takeOut = findViewById(R.id.take_out);
        takeOutLine = findViewById(R.id.take_out_line);
        shopSide = findViewById(R.id.shop_side);
        shopSideLine = findViewById(R.id.shop_side_line);
        pinLayout = findViewById(R.id.pin_layout);
        shopDistanceTip = findViewById(R.id.shop_distance_tip);
        shopDistance = findViewById(R.id.shop_distance);
        shopNameContainer = findViewById(R.id.shop_name_container);
        deliveryFee = findViewById(R.id.delivery_fee);
        totalPrice = findViewById(R.id.total_price);
        shopImage = findViewById(R.id.shop_img);
        orderCart = findViewById(R.id.order_cart);
        orderCart.setEnabled(false);
        cartAnim = findViewById(R.id.cart_anim);
        goodsAnim = findViewById(R.id.goods_anim);
        orderGoodsCount = findViewById(R.id.order_goods_count);
        orderConfirm = findViewById(R.id.order_confirm);
        cartGoodsRecyclerView = findViewById(R.id.cartGoodsRecyclerView);
        cartGoodsLayout = findViewById(R.id.cart_goods_layout);
        bottomLayout = findViewById(R.id.bottom_layout);
        loadingFrame = findViewById(R.id.loading);
        emptyView = findViewById(R.id.empty);
        cartContentLayout = findViewById(R.id.cart_content_layout);
        pointContainer = findViewById(R.id.point_container);
        pointLayout = findViewById(R.id.point_layout);
        pointTitle = findViewById(R.id.point_title);
        pointTip = findViewById(R.id.point_tip);
        couponLayout = findViewById(R.id.coupon_layout);
        couponCount = findViewById(R.id.coupon_count);
        mealFee = findViewById(R.id.meal_fee);
        animFrameView = findViewById(R.id.animFrame);
        discountDescText = findViewById(R.id.discountDesc);
        outsideDiscountDesc = findViewById(R.id.discount_desc_outside);
        marketingPackUp = findViewById(R.id.marketing_pack_up);
        marketingUnfold = findViewById(R.id.marketing_unfold);
        marketingContainer = findViewById(R.id.marketing_container);
        marqueeView = findViewById(R.id.marquee_view);
        foodSafety = findViewById(R.id.food_safety);
        shopInfoList = findViewById(R.id.shop_info_list);

        PriceUtils.setPrice(totalPrice, 0.0, 6);

        runOnMainThread(this::adjustTopMargin);
    }

    /**
     * Pushes the cart content down by a third of the screen height; on a 2400 px screen the panel
     * starts 800 px below its parent's top. Layout params that are not margin params are left
     * unchanged.
     */
    private void adjustTopMargin() {
        ViewGroup.LayoutParams layoutParams = cartContentLayout.getLayoutParams();
        if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams)layoutParams).topMargin = ScreenUtils.getScreenHeight()/3;
            cartContentLayout.setLayoutParams(layoutParams);
        }
    }

    /**
     * Resolves the shop, order type, reorder code and takeout address from the intent, then builds
     * the category, product and cart lists. The product adapter drives the left tab selection, and
     * a scroll listener keeps the coupon badge under the banner. When the shop cannot be resolved
     * it finishes and returns before any adapter is created.
     */
    @Override
    public void initData() {
        shop = ServiceLocator.getService(ShopService.class).getCacheShop(getIntent().getStringExtra("shopId"), true);
        if(shop == null){
            finish();
            return;
        }
        orderType = getIntent().getIntExtra("orderType", 1);
        orderCode = getIntent().getStringExtra("orderCode");
        // An address passed in the intent replaces the cached one; without it, whatever is already
        // cached under takeoutInfoKey is used.
        if (getIntent().getSerializableExtra("takeoutInfo") != null){
            ServiceLocator.getService(CacheService.class).saveCache(takeoutInfoKey, getIntent().getSerializableExtra("takeoutInfo"));
        }
        takeoutInfo = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);

        orderTabAdapter = new OrderTabAdapter(this, leftRecyclerView, tabItems);
        orderTabAdapter.setActionListener(this);
        leftRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        leftRecyclerView.setAdapter(orderTabAdapter);

        productAdapter = new CategoryAdapter(this, productItems);
        productAdapter.addDelegate(new CategoryDelegate())
                .addDelegate(new ProductDelegate())
                .addDelegate(new ComboDelegate())
                .addDelegate(new HeaderDelegate());
        productAdapter.setActionListener(this);
        // Scrolling the product list reports the category it has reached, and selectTab moves the
        // left selection to match by tab code.
        productAdapter.setOnTabChangeListener(this::selectTab);
        layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        rightRecyclerView.setLayoutManager(layoutManager);
        // The 44 matches the 44 dp offset that scrollToProduct uses, so a located product lands
        // just below the sticky category header.
        rightRecyclerView.addItemDecoration(new StickyHeaderDecoration(this, 44));
        // Adds 12 of trailing space after the row that isLastProduct reports as last.
        rightRecyclerView.addItemDecoration(new LastItemDecoration(this::isLastProduct, 12));
        rightRecyclerView.setAdapter(productAdapter);
        // Moves the floating coupon badge on every scroll and does nothing while it is hidden.
        // While the banner is attached, the badge sits 5 dp below the banner's bottom; after the
        // banner has left the list, it sits at the list's top edge.
        rightRecyclerView.addOnScrollListener(new RecyclerView.OnScrollListener(){
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (couponLayout.getVisibility() == View.GONE) return;
                View bannerView = recyclerView.findViewById(R.id.banner_viewpager);
                if (bannerView != null){
                    Rect rect = ScreenUtils.getViewRect(bannerView);
                    if (couponLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) couponLayout.getLayoutParams();
                        // With the banner ending at 600 px and 5 dp equal to 15 px, the badge's
                        // top margin becomes 615 px.
                        layoutParams.topMargin = rect.bottom + ScreenUtils.dpToPx(5);
                        couponLayout.setLayoutParams(layoutParams);
                    }
                } else {
                    Rect rect = ScreenUtils.getViewRect(rightRecyclerView);
                    if (couponLayout.getLayoutParams() instanceof ViewGroup.MarginLayoutParams){
                        ViewGroup.MarginLayoutParams layoutParams = (ViewGroup.MarginLayoutParams) couponLayout.getLayoutParams();
                        layoutParams.topMargin = rect.top;
                        couponLayout.setLayoutParams(layoutParams);
                    }
                }
            }
        });

        // Cart panel list: tab rows and goods rows, with this activity receiving their actions.
        goodsAdapter = new DelegateAdapter(this, cartItems);
        goodsAdapter.addDelegate(new TabDelegate()).addDelegate(new GoodsDelegate());
        goodsAdapter.setActionListener(this);
        cartGoodsRecyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        cartGoodsRecyclerView.setAdapter(goodsAdapter);
        cartGoodsRecyclerView.addItemDecoration(new LastItemDecoration(this::isLastGoods, 12));

        // Shows the stored coupon_count preference (0 when absent) until showCoupon supplies a
        // fresh count.
        int count = ServiceLocator.getService(PreferenceService.class).getProperty("coupon_count", 0);
        couponCount.setText(String.format("优惠券%s张", count));
        couponLayout.setOnClickListener(this::onCouponClick);

        // onProductsLoaded and onNetworkError stop and hide this animation.
        animFrameView.setFrameType("menu_anim");
        animFrameView.startAnim();

        // Registers this activity for login callbacks.
        ServiceLocator.getService(AccountService.class).registerLoginListener(this);
    }

    /**
     * tabTitle is not used; the left list is matched by tabCode alone.
     */
    private void selectTab(String tabTitle, String tabCode) {
        new SafeRunnable(){
            @Override
            public void runSafely() {
                orderTabAdapter.selectByTabCode(tabCode);
            }
        }.run();
    }

    /**
     * True only for the final index: with 20 products only position 19, and with an empty list no
     * real position matches.
     */
    private boolean isLastProduct(int position) {
        return productItems.size() - 1 != position ? false : true;
    }

    /**
     * Same rule for the cart panel: with 3 lines only position 2 is last.
     */
    private boolean isLastGoods(int position) {
        return position != cartItems.size() - 1 ? false : true;
    }

    /**
     * Tells the presenter when one exists, then opens the coupon page in any case, so a tap before
     * initPresenters still navigates.
     */
    private void onCouponClick(View view) {
        if (cartPresenter != null){
            cartPresenter.onCouponClick();
        }
        MxRouter.open("https://app.example/#/my-coupon?action=show");
    }

    /**
     * Wires the tap handlers for the cart bar, cart panel, header, order type tabs, search and
     * marketing strip. restoreOrderType depends on the shopSide and takeOut listeners set here,
     * because it changes order type through performClick.
     */
    @Override
    public void releasePresenters() {
        // 展开购物车
        orderCart.setOnClickListener(new LoginClickListener() {
            @Override
            public void onLoginClick(View view) {
                if (cartGoodsLayout.getVisibility() == View.VISIBLE) {
                    cartGoodsLayout.setVisibility(View.GONE);
                    if (!TextUtils.isEmpty(outsideDiscountDesc.getText())){
                        outsideDiscountDesc.setVisibility(View.VISIBLE);
                    }
                } else {
                    cartGoodsLayout.setVisibility(View.VISIBLE);
                    outsideDiscountDesc.setVisibility(View.GONE);
                }
            }
        });
        // 点头拦截
        findViewById(R.id.cart_header_layout).setOnClickListener(view -> { });
        // 清空
        findViewById(R.id.clear_cart).setOnClickListener(this::onClearCartClick);
        // 其他业务
        cartGoodsLayout.setOnClickListener(this::onCartLayoutClick);
        shopNameContainer.setOnClickListener(this::onShopNameClick);
        // consumeClick has an empty body; giving the bar any listener makes it take the tap, so
        // taps on the bar don't reach cartGoodsLayout, whose own tap closes the panel.
        bottomLayout.setOnClickListener(TakeMenuActivityV2::consumeClick);
        takeOut.setOnClickListener(this::onTakeOutClick);
        shopSide.setOnClickListener(this::onShopSideClick);
        orderConfirm.setOnClickListener(this::onOrderConfirmClick);
        // These two controls form a pair: pack-up opens the unfolded panel when there are several
        // marketing entries, and a tap on the unfolded panel hides it through hideView.
        marketingPackUp.setOnClickListener(this::onFoodSafetyClick);
        marketingUnfold.setOnClickListener(TakeMenuActivityV2::hideView);
        findViewById(R.id.search_text).setOnClickListener(this::onSearchClick);
        pinLayout.setOnClickListener(this::onPinLayoutClick);
    }

    private void onClearCartClick(View view) {
        showClearCartDialog();
    }

    /**
     * A tap on the panel outside its header closes it and restores the outside discount line when
     * it has text, like the closing half of the cart icon toggle.
     */
    private void onCartLayoutClick(View view) {
        cartGoodsLayout.setVisibility(View.GONE);
        if (!TextUtils.isEmpty(outsideDiscountDesc.getText())){
            outsideDiscountDesc.setVisibility(View.VISIBLE);
        }
    }

    private void onShopNameClick(View view) {
        ShopIntroActivity.start(this, shop);
    }

    /**
     * Takeout status 0 only shows a toast. Otherwise ShopStatusUtils status 8 switches to type 2,
     * status 7 shows a different toast, and any other status does nothing.
     */
    private void onTakeOutClick(View view) {
        if (shop.getTakeoutStatus() == 0){
            ToastUtils.show(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.order_takeout_close));
        } else {
            if (ShopStatusUtils.getStatus(shop) == 8){
                switchOrderType(2);
            } else if (ShopStatusUtils.getStatus(shop) == 7){
                ToastUtils.show(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.cant_order_takeout));
            }
        }
    }

    /**
     * The in-store tab switches without preconditions, even when type 1 is already active.
     */
    private void onShopSideClick(View view) {
        switchOrderType(1);
    }

    /**
     * For takeout, the address field is written back to the cache before confirmOrder runs, so the
     * cache holds the address this screen shows.
     */
    private void onOrderConfirmClick(View view) {
        if (isTakeoutType()){
            ServiceLocator.getService(CacheService.class).saveCache(takeoutInfoKey, takeoutInfo);
        }
        cartController.confirmOrder();
    }

    /**
     * Bound to the pack-up control. With several marketing entries it opens the unfolded panel;
     * with one or none it opens the food safety page with the shop id appended.
     */
    private void onFoodSafetyClick(View view) {
        if (hasMultiMarketing){
            marketingUnfold.setVisibility(View.VISIBLE);
        } else {
            MxRouter.open("https://app.example/#/preview/foodSafety?shopId=" + shop.getShopId());
        }
    }

    private static void hideView(View view) {
        view.setVisibility(View.GONE);
    }

    /**
     * Hands this activity to the search screen under the search_goods_listener key and skips the
     * next onResume reload.
     */
    private void onSearchClick(View view) {
        ServiceLocator.getService(CacheService.class).saveCache("search_goods_listener", this);
        startActivity(new Intent(view.getContext(), SearchGoodsActivity.class));
        shouldRefresh = false;
    }

    private void onPinLayoutClick(View view) {
        openMiniProgram();
    }

    private static void consumeClick(View view) {}

    /**
     * Handles actions from all the lists and from the calls made by onProductClick, onProductAdd
     * and the cart line callbacks. Codes 4 and 6 add, 5 removes, 3 opens attribute choice, 26
     * follows an ad link, 31 and 52 open the combo pickers and 35 opens the coupon group page.
     * Codes without a case are ignored.
     */
    @Override
    public void onAction(int actionType, ItemModel item, int position, Map<String, Object> params) {
        switch (actionType) {
            // 切换分类
            case 2:
                handleTabAction(actionType, (OrderTabItem) item);
                break;

            // 选择属性
            case 3:
                if (item instanceof ProductItem) {
                    onChooseAttribute(item);
                }
                break;

            // 点餐 - 添加
            case 4:
                // Both add paths check the cap before touching the cart: with maxAddNum 10 and
                // cartCount 10, the tap only shows the limit toast.
                if (checkMaxCount()) return;
                if (item instanceof ProductItem) {
                    ProductItem product = (ProductItem) item;
                    cartController.addProduct(product, shop.getShopId());
                    // Only a menu row tap animates, using its adapter position. Cart panel adds
                    // arrive as CartProductItem and skip the animation.
                    showCartAnimation(position);
                } else if (item instanceof CartProductItem){
                    cartController.addCartProduct((CartProductItem) item, shop.getShopId());
                }
                break;

            // 点餐 - 减少
            case 5:
                // A menu minus removes directly only when exactly one cart line matches the
                // product id and it is not productType 2. A combo, or several lines for one
                // product with different attributes, gets a toast and toggles the cart panel so
                // the user picks the line there.
                if (item instanceof ProductItem) {
                    ProductItem product = (ProductItem) item;
                    List<CartProductItem> list = cartController.findCartItems(cartItems, product.getProduct().productId);
                    // No cart line for this product means there is nothing to reduce.
                    if (list.isEmpty()) break;
                    CartProductItem firstItem = list.get(0);
                    if (firstItem.getProduct().productType == 2){
                        ToastUtils.show(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.combo_product_good_minus_tip));
                        orderCart.performClick();
                    } else if (list.size() > 1) {
                        ToastUtils.show(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.multi_product_good_minus_tip));
                        orderCart.performClick();
                    } else {
                        cartController.minusCartProduct(firstItem, shop.getShopId());
                        MenuAnimUtils.playMinusAnim(goodsAnim, this);
                    }
                } else if (item instanceof CartProductItem){
                    // From the cart panel the exact line is known, so it is reduced without the
                    // checks above.
                    cartController.minusCartProduct((CartProductItem) item, shop.getShopId());
                }
                break;

            // 加购
            case 6:
                // Add without the fly animation; onProductAdd routes child screen adds through
                // here.
                if (checkMaxCount()) return;
                if (item instanceof ProductItem) {
                    cartController.addProduct((ProductItem) item, shop.getShopId());
                }
                break;

            // 广告
            case 26:
                // The link is taken, in this order, from a Banner with a non-empty URL, an AdItem,
                // or a Banner held in an ItemWrapper. If the resulting link is empty, nothing
                // happens.
                String adUrl = "";
                if (item instanceof Banner && !TextUtils.isEmpty(((Banner)item).getAdUrl())){
                    adUrl = ((Banner)item).getAdUrl();
                } else if (item instanceof AdItem){
                    adUrl = ((AdItem)item).adUrl;
                } else if (item instanceof ItemWrapper) {
                    adUrl = ((Banner)((ItemWrapper) item).getData()).getAdUrl();
                }
                if (!TextUtils.isEmpty(adUrl)){
                    MxPath path = new MxPath(adUrl);
                    // A product/locate link in the app's own scheme that carries a name parameter
                    // scrolls the menu to that product through the presenter. Every other link
                    // goes to MxRouter.
                    if (adUrl.startsWith("mxsa://product/locate") && path.getParams() != null && path.getParams().containsKey("name")){
                        cartPresenter.locateProduct((String) path.getParams().get("name"));
                    } else {
                        MxRouter.open(adUrl);
                    }
                }
                break;

            // 组合商品
            case 31:
                // The combo screen gets its inputs from three cache keys: this activity as
                // callback, the shop id and the item. This activity then receives the picked combo
                // through addComboProducts.
                if (item instanceof ProductItem) {
                    ServiceLocator.getService(CacheService.class).saveCache("choose_combo_product_callback", this);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_shopid", shop.getShopId());
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_combo_item", item);
                    startActivity(new Intent(getApplicationContext(), ComboMenuActivity.class));
                    shouldRefresh = false;
                    break;
                }
                break;

            // 优惠券
            case 35:
                // Opens the coupon group route with the shop and product ids, without touching the
                // cart.
                if (item instanceof ProductItem) {
                    ARouter.getInstance().build("/menu/coupongroup")
                            .withString("shopId", shop.getShopId())
                            .withString("productId", ((ProductItem) item).getProduct().productId)
                            .navigation(getApplicationContext());
                    break;
                }
                break;

            // 组合商品组
            case 52:
                // Same hand-off as the combo case, using the group keys and
                // ComboGroupMenuActivity.
                if (item instanceof ProductItem) {
                    ServiceLocator.getService(CacheService.class).saveCache("choose_combo_group_product_callback", this);
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_shopid", shop.getShopId());
                    ServiceLocator.getService(CacheService.class).saveCache("key_order_combo_group_item", item);
                    startActivity(new Intent(getApplicationContext(), ComboGroupMenuActivity.class));
                    shouldRefresh = false;
                    break;
                }
                break;
        }
    }

    /**
     * Selects the tapped tab, then scrolls the products to the first row whose tab text matches. A
     * negative position means no row matched, and the list stays where it is.
     */
    private void handleTabAction(int actionType, OrderTabItem item) {
        if (actionType == 2){
            orderTabAdapter.setSelected(item);
            orderTabAdapter.notifyDataSetChanged();
            int position = productAdapter.getPositionByTabText(item.getTabText());
            if (position >= 0){
                scrollToCategory(position);
            }
        }
    }

    /**
     * Redraws the header for the order type: type 1 shows distance and shop name, and type 2 shows
     * the delivery address or a prompt. Bold text and the underline move to the active tab, and
     * the fee lines follow. updateCartSummary calls it for every summary, so the takeout branch
     * re-reads the cached address each time. Other values only store the type.
     */
    @Override
    public void updateOrderType(int orderType) {
        this.orderType = orderType;
        if (isInStoreType()) {
            ImageLoader.load(shopImage, R.drawable.icon_shop_distance);
            shopDistance.setVisibility(View.VISIBLE);
            shopDistanceTip.setText("直线距离");
            shopDistance.setText(DistanceUtils.formatDistance(shop.getDistance()));
            shopName.setText(StringUtils.nullToEmpty(shop.getStoreName()));

            shopSide.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            shopSide.setTypeface(Typeface.DEFAULT_BOLD);
            takeOut.setTypeface(Typeface.DEFAULT);
            shopSideLine.setVisibility(View.VISIBLE);
            takeOut.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            takeOutLine.setVisibility(View.GONE);

            deliveryFee.setVisibility(View.GONE);
            mealFee.setVisibility(View.GONE);
            shopName.setOnClickListener(this::onShopIntroClick);
            shopDistanceTip.setOnClickListener(null);
        } else if (isTakeoutType()) {
            // A cached address without text counts as none: the prompt is shown and takeoutInfo
            // keeps its previous value.
            TakeoutInfoItem cached = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
            if (cached!= null && !TextUtils.isEmpty(cached.getAddress())){
                takeoutInfo = cached;
                shopName.setText("配送至 ·"+cached.getAddress());
            } else {
                shopName.setText("选择收货地址");
            }
            ImageLoader.load(shopImage, R.drawable.icon_change_address);
            shopDistance.setVisibility(View.GONE);
            shopDistanceTip.setText(shop.getStoreName());

            takeOut.setTypeface(Typeface.DEFAULT_BOLD);
            takeOut.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            takeOutLine.setVisibility(View.VISIBLE);
            shopSide.setTypeface(Typeface.DEFAULT);
            shopSide.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            shopSideLine.setVisibility(View.GONE);

            deliveryFee.setVisibility(View.VISIBLE);
            mealFee.setVisibility(View.VISIBLE);
            shopName.setOnClickListener(new LoginClickListener() {
                @Override
                public void onLoginClick(View view) {
                    openTakeoutInfo();
                }
            });
            // Uses the address cached at the time of this call. With one, the shop list route
            // opens for that address and the current shop; without one, the address picker opens.
            shopDistanceTip.setOnClickListener(new LoginClickListener() {
                @Override
                public void onLoginClick(View view) {
                    if(cached != null) {
                        ARouter.getInstance().build("/takeout/shoplist")
                                .withSerializable("takeoutInfo", cached)
                                .withString("couponRuleId", "")
                                .withString("shopId", shop.getShopId()).navigation(TakeMenuActivityV2.this);
                    } else {
                        openTakeoutInfo();
                    }
                }
            });
        }
    }

    /**
     * Same screen as the shop name container tap, but it also skips the next onResume reload.
     */
    private void onShopIntroClick(View view) {
        ShopIntroActivity.start(this, shop);
        shouldRefresh = false;
    }

    /**
     * Opens the address picker with request code 27. onActivityResult uses the returned intent
     * only as a non-null signal and reads the chosen address from the cache.
     */
    public void openTakeoutInfo() {
        Intent intent = new Intent(getApplicationContext(), MenuTakeoutInfoActivity.class);
        intent.putExtra("shopId", shop.getShopId());
        intent.putExtra("shopNotice", shop.getTakeoutNotice());
        intent.putExtra("shopName", shop.getStoreName());
        startActivityForResult(intent, 27);
    }

    /**
     * Delegates to refreshCart.
     */
    @Override
    public void onRefresh() {
        refreshCart();
    }

    /**
     * Shows the loading animation, stores and caches the new type, and reloads the menu for it.
     * When logged out, a blank CartResp with only the type set goes through updateCartSummary so
     * the header and fee lines switch straight away.
     */
    @Override
    public void switchOrderType(int orderType) {
        animFrameView.setVisibility(View.VISIBLE);
        animFrameView.startAnim();
        this.orderType = orderType;
        ServiceLocator.getService(CacheService.class).saveCache(orderTypeKey, orderType);
        cartPresenter.reloadMenu(shop, orderType);
        if (!AccountUtils.isLoggedIn()){
            CartResp cartResp = new CartResp();
            cartResp.orderType = orderType;
            updateCartSummary(cartResp);
        }
    }

    /**
     * Handles only request 27 with a non-null result intent. A cached address replaces the field,
     * and an in-store screen then moves to takeout. With no cached address nothing changes.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (requestCode == 27 && data != null){
            TakeoutInfoItem takeoutInfoItem = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
            if (takeoutInfoItem != null){
                takeoutInfo = takeoutInfoItem;
                if (isInStoreType()){
                    switchOrderType(2);
                    orderType = 2;
                }
            }
        }
    }

    /**
     * Creates the menu presenter and starts the menu load, then the cart controller, then restores
     * the order type through simulated taps. The reorder for orderCode is started last, after both
     * are attached.
     */
    @Override
    public void initPresenters() {
        cartPresenter = new MenuPresenterImpl();
        cartPresenter.attachView(this);
        cartPresenter.loadMenu(shop, orderType);
        cartController = new CartControllerImpl();
        cartController.attachView(this);

        restoreOrderType(orderType);

        if (!TextUtils.isEmpty(orderCode)){
            cartController.buyAgain(orderCode);
        }
    }

    /**
     * Hides the takeout tab when the shop's takeout status is 0, then taps the tab for the given
     * type only if it is visible. A shop without takeout asked for type 2 therefore keeps its
     * header unchanged. The in-store tap runs switchOrderType(1), which reloads the menu again
     * after initPresenters' loadMenu.
     */
    public void restoreOrderType(int orderType) {
        if (shop.getTakeoutStatus() == 0){
            takeOut.setVisibility(View.GONE);
        }
        if (orderType == 1 && shopSide.getVisibility() == View.VISIBLE){
            shopSide.performClick();
        } else if (orderType == 2 && takeOut.getVisibility() == View.VISIBLE){
            takeOut.performClick();
        }
    }

    /**
     * Reloads the cart only when products exist, a controller exists and shouldRefresh is still
     * true; the flag is reset afterwards, so exactly one resume is skipped per hand-off. For
     * takeout, a cache emptied while away is refilled from the field before it is read, and a
     * missing address goes out as an empty id.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (!productItems.isEmpty() && shouldRefresh && cartController != null) {
            if(isInStoreType()) {
                cartController.loadCart(shop, orderType, true);
            } else{
                if(ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey) == null && takeoutInfo != null){
                    ServiceLocator.getService(CacheService.class).saveCache(takeoutInfoKey, takeoutInfo);
                }
                TakeoutInfoItem takeout = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
                takeoutInfo = takeout;
                cartController.loadTakeoutCart(takeout != null ? takeout.getConsigneeAddressId() : "", shop, false);
            }
        }
        shouldRefresh = true;
    }

    /**
     * Detaches both presenters from this view.
     */
    @Override
    public void releaseLoading() {
        cartPresenter.detachView();
        cartController.detachView();
    }

    /**
     * Stops the frame animation and drops the address, order type, attribute listener and selected
     * goods keys before the base teardown.
     */
    @Override
    public void onDestroy() {
        animFrameView.release();
        ServiceLocator.getService(CacheService.class).clearKey(takeoutInfoKey);
        ServiceLocator.getService(CacheService.class).clearKey("on_choose_listener");
        ServiceLocator.getService(CacheService.class).clearKey("key_goods_item");
        ServiceLocator.getService(CacheService.class).clearKey(orderTypeKey);
        super.onDestroy();
    }

    /**
     * Replaces the tabs in place and selects the first. A null or empty list keeps the previous
     * tabs and selection.
     */
    @Override
    public void onTabsLoaded(List<ItemModel> tabs) {
        if (tabs == null || tabs.isEmpty()) {
            return;
        }
        tabItems.clear();
        tabItems.addAll(tabs);
        orderTabAdapter.setSelected(tabs.get(0));
        orderTabAdapter.notifyDataSetChanged();
    }

    /**
     * The animation is hidden before the empty check, so an empty result only hides it and leaves
     * the previous products shown.
     */
    @Override
    public void onProductsLoaded(List<ItemModel> products) {
        animFrameView.stopAnim();
        animFrameView.setVisibility(View.GONE);
        if (products == null || products.isEmpty()) {
            return;
        }
        productItems.clear();
        productItems.addAll(products);

        productAdapter.notifyDataSetChanged();
    }

    /**
     * Removes the loading overlay before showing the empty view so the two don't stack.
     */
    @Override
    public void showEmptyState() {
        hideProductLoading();
        emptyView.show();
    }

    @Override
    public void onBannersLoaded(List<Banner> banners) {

    }

    /**
     * Reloads the cart for the current type. Takeout re-reads the cached address and sends an
     * empty id when there is none.
     */
    @Override
    public void onCartDataChanged() {
        if (isInStoreType()) {
            cartController.loadCart(shop, orderType, false);
        } else if (isTakeoutType()) {
            TakeoutInfoItem takeout = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
            takeoutInfo = takeout;
            cartController.loadTakeoutCart(takeout != null ? takeout.getConsigneeAddressId() : "", shop, false);
        }
    }

    /**
     * Ignores the code and message, shows a generic network toast and puts a retry action on the
     * loading frame.
     */
    @Override
    public void onNetworkError(int errorCode, String errorMsg) {
        ToastUtils.show(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.netowrk_error));
        animFrameView.stopAnim();
        animFrameView.setVisibility(View.GONE);
        loadingFrame.showError(this::retryLoad);
    }

    /**
     * Retries only the menu load and restarts the animation that onProductsLoaded stops again.
     */
    private void retryLoad(View v) {
        cartPresenter.loadMenu(shop, orderType);
        animFrameView.setVisibility(View.VISIBLE);
        animFrameView.startAnim();
    }

    /**
     * Closes an open attribute picker first so the error toast shows over the menu.
     */
    @Override
    public void onCartError(int error, String errorMsg) {
        dismissChooseAttribute();
        ToastUtils.show(errorMsg);
    }

    /**
     * Shows content only once products exist, then replaces the cart lines in place. It lets the
     * presenter copy per-product counts into the menu and refreshes an attribute picker on top so
     * its quantities match. A null list leaves everything as it was.
     */
    @Override
    public void onCartItemsLoaded(List<ItemModel> cartItems) {
        if (!productItems.isEmpty()){
            loadingFrame.showContent();
        }
        if (cartItems != null) {
            this.cartItems.clear();
            this.cartItems.addAll(cartItems);
            goodsAdapter.notifyDataSetChanged();
            cartPresenter.syncCartCount(productItems, cartItems);
            if (ActivityStack.instance.getTopActivity() instanceof ChooseAttributeActivity){
                ((ChooseAttributeActivity) ActivityStack.instance.getTopActivity()).refresh();
            }
        }
    }

    /**
     * Applies a cart summary. The total includes the delivery fee only for in-shop orders, and
     * takeout shows delivery and packing fees. Amounts are divided by 100 before the goods_price
     * format, so a deliveryFee of 350 is shown as 3.5.
     */
    @Override
    public void updateCartSummary(CartResp cart) {
        updateOrderType(cart.orderType);
        PriceUtils.setPrice(totalPrice, cart.isOrderInShop() ? cart.getTotalAmount() : cart.getTotalAmountNoDeliveryFee(), 6);
        if (isTakeoutType()){
            if (takeoutInfo == null){
                deliveryFee.setText("请选择收货地址");
            } else {
                deliveryFee.setText("另需配送费" +  PriceUtils.formatPrice(String.format(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.goods_price), cart.deliveryFee / 100.0)));
            }
            mealFee.setVisibility(View.VISIBLE);
            mealFee.setText(Html.fromHtml(String.format("（打包费<font color=\"#E60012\">%s</font>）", PriceUtils.formatPrice(String.format(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.goods_price), cart.mealFee / 100.0)))));
        } else {
            deliveryFee.setVisibility(View.GONE);
            mealFee.setVisibility(View.GONE);
        }
        // A cap below 1 is ignored, and the previous cap stays in force.
        if (cart.maxAddProductNum >= 1){
            maxAddNum = cart.maxAddProductNum;
        }
    }

    /**
     * Sets the cart bar state. Logged out, everything is disabled, the panel closes and cartCount
     * is left as it was. In-shop, the controls are enabled exactly when count is above 0. Takeout
     * below the minimum shows the shortfall by minDeliveryType: 1 and 3 give an amount, 2 gives an
     * item count, and 3 asks for an address first.
     */
    @Override
    public void updateCartButtons(CartResp cart, int count, boolean minDeliveryAmountStatusOk) {
        if (!ServiceLocator.getService(AccountService.class).isLogin()){
            orderCart.setEnabled(false);
            orderConfirm.setEnabled(false);
            orderGoodsCount.setVisibility(View.GONE);
            cartGoodsLayout.setVisibility(View.GONE);
            return;
        }
        cartCount = count;
        if (cart.isOrderInShop()){
            orderConfirm.setText("去结算");
            if (count == 0) {
                orderCart.setEnabled(false);
                orderConfirm.setEnabled(false);
                orderGoodsCount.setVisibility(View.GONE);
                cartGoodsLayout.setVisibility(View.GONE);
            } else {
                orderConfirm.setEnabled(true);
                orderCart.setEnabled(true);
                orderGoodsCount.setText(String.valueOf(count));
                // The count badge stays hidden while the panel is open and reappears with the next
                // update after closing.
                if (cartGoodsLayout.getVisibility() != View.VISIBLE) {
                    orderGoodsCount.setVisibility(View.VISIBLE);
                }
            }
        } else {
            if (minDeliveryAmountStatusOk) {
                orderConfirm.setEnabled(true);
                orderConfirm.setText("去结算");
                orderCart.setEnabled(true);
                orderGoodsCount.setVisibility(View.VISIBLE);
            } else {
                orderConfirm.setEnabled(false);
                if (cart.minDeliveryType == 1){
                    // The shortfall is in hundredths: a minimum of 2000 with 1550 in the cart
                    // formats 4.5 into the button text.
                    String price = PriceUtils.formatPrice(String.format(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.goods_price), (cart.getMinDeliveryAmount() - cart.getTotalAmountNoDeliveryFee()) / 100.0));
                    orderConfirm.setText("差" + price + "起送");
                } else if(cart.minDeliveryType == 2){
                    // With a minimum of 3 items and 1 in the cart, the button asks for 2 more.
                    orderConfirm.setText("差" + (cart.getMinDeliveryNum() - count) + "件起送");
                } else if (cart.minDeliveryType == 3){
                    if (takeoutInfo == null){
                        orderConfirm.setText("请选择地址");
                    } else {
                        String price = PriceUtils.formatPrice(String.format(com.elsazo.mxsa.base.utils.StringUtils.getStringFromResource(R.string.goods_price), (cart.getMinDeliveryAmount() - cart.getTotalAmountNoDeliveryFee()) / 100.0));
                        orderConfirm.setText("差" + price + "起送");
                    }
                }
                // Below the minimum, the cart icon still works once something is in the cart, so
                // lines can be edited.
                if (count == 0) {
                    orderCart.setEnabled(false);
                    orderGoodsCount.setVisibility(View.GONE);
                    cartGoodsLayout.setVisibility(View.GONE);
                } else {
                    orderCart.setEnabled(true);
                    orderGoodsCount.setVisibility(View.VISIBLE);
                }
            }
            orderGoodsCount.setText(String.valueOf(count));
        }
    }

    /**
     * Shows a one-button notice with no callbacks attached.
     */
    @Override
    public void showZeroPayNotAllowDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示", "需选购其他商品才可参与活动哦", "", "去选商品",
                null,
                null);
        dialog.show(getSupportFragmentManager(), "zero_money_pay_not_allow");
    }

    /**
     * Uses the overlay only over a menu that has already loaded; the first load relies on the
     * frame animation.
     */
    @Override
    public void showProductLoading() {
        if (!productItems.isEmpty()){
            loadingFrame.showLoading();
        }
    }

    @Override
    public void hideProductLoading() {
        loadingFrame.hideLoading();
    }

    /**
     * Refreshes the attribute picker only when it is the top activity; otherwise nothing happens.
     */
    @Override
    public void refreshChooseAttribute() {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof ChooseAttributeActivity){
            ((ChooseAttributeActivity)activity).refresh();
        }
    }

    @Override
    public void onCouponSelected(GoodsCouponItem coupon) {
        cartPresenter.selectCoupon(coupon);
    }

    @Override
    public void notifyProductChanged() {
        productAdapter.notifyDataSetChanged();
    }

    /**
     * Copies per-category counts, keyed by tab code, onto the matching tabs and redraws the list.
     * Tabs missing from the map keep their old count; a map holding 2 under a tab's code sets that
     * tab to 2.
     */
    @Override
    public void onProductCountUpdated(Map<String, Integer> counts) {
        new SafeRunnable(){
            @Override
            public void runSafely() {
                for (ItemModel item : tabItems){
                    if (item instanceof OrderTabItem){
                        OrderTabItem tab = (OrderTabItem)item;
                        if (counts.containsKey(tab.getTabCode())){
                            tab.setProductCount(counts.get(tab.getTabCode()));
                        }
                    }
                }
                orderTabAdapter.notifyDataSetChanged();
            }
        }.run();
    }

    /**
     * Scrolls with a 44 dp offset so the product clears the sticky header. Position 0 and
     * positions past the list end are ignored.
     */
    @Override
    public void scrollToProduct(ProductItem product, int position) {
        if (position > 0 && productItems.size() > position){
            layoutManager.scrollToPositionWithOffset(position, ScreenUtils.dpToPx(44));
        }
    }

    /**
     * Shows the coupon badge with the given count, replacing the value read from preferences.
     */
    @Override
    public void showCoupon(int count) {
        couponLayout.setVisibility(View.VISIBLE);
        couponCount.setText(String.format("优惠券%s张", count));
    }

    /**
     * Confirming leaves the screen through onBackPressed.
     */
    @Override
    public void showNoMenuDialog() {
        ShopNoMenuDialog dialog = new ShopNoMenuDialog(shop);
        dialog.setOnConfirmListener(this::onNoMenuBack);
        dialog.show(getSupportFragmentManager(), "no_menu");
    }

    private void onNoMenuBack() {
        onBackPressed();
    }

    /**
     * In-store clears the cached address and reloads with the third argument true. Takeout reloads
     * with the cached address id, or an empty string when none is cached.
     */
    @Override
    public void refreshCart() {
        if (isInStoreType()){
            ServiceLocator.getService(CacheService.class).clearKey(takeoutInfoKey);
            cartController.loadCart(shop, orderType, true);
        } else {
            TakeoutInfoItem takeoutInfoItem = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
            takeoutInfo = takeoutInfoItem;
            cartController.loadTakeoutCart(takeoutInfoItem != null ? takeoutInfoItem.getConsigneeAddressId() : "", shop, false);
        }
    }

    /**
     * Keeps the discount text in the panel and its copy outside in step. The outside copy is shown
     * only while the panel is closed, and an empty text hides and blanks both.
     */
    @Override
    public void updateDiscountDesc(String cartSummaryText) {
        if (TextUtils.isEmpty(cartSummaryText)) {
            discountDescText.setText("");
            discountDescText.setVisibility(View.GONE);
            outsideDiscountDesc.setText("");
            outsideDiscountDesc.setVisibility(View.GONE);
        } else {
            discountDescText.setVisibility(View.VISIBLE);
            SpannableString ss = highlightPrice(cartSummaryText);
            discountDescText.setText(ss);
            outsideDiscountDesc.setText(ss);
            if (cartGoodsLayout.getVisibility() == View.GONE){
                outsideDiscountDesc.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Colours each ¥ sign, dot and ASCII digit red, one character per span. Text reading 满20减3
     * gets spans on 2, 0 and 3 only; full-width digits don't match.
     */
    private SpannableString highlightPrice(String text) {
        SpannableString span = new SpannableString(text);
        for (int i = 0; i < text.length(); i++){
            if (text.charAt(i) == '¥' || text.charAt(i) == '.' || ('0' <= text.charAt(i) && text.charAt(i) <= '9')){
                span.setSpan(new ForegroundColorSpan(ColorUtils.getColor2(R.color.red_e60012)), i, i+1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
        }
        return span;
    }

    /**
     * Exactly one entry shows the food safety line. Any other count, zero included, switches to
     * the marquee with one page per marketing row and per notice, each built from
     * view_take_menu_marketing. The same entries also feed the unfolded panel's list.
     */
    @Override
    public void updateMarketingInfo(List<ItemModel> marketingInfos) {
        if (marketingInfos.size() == 1){
            foodSafety.setVisibility(View.VISIBLE);
            marqueeView.setVisibility(View.GONE);
        } else {
            hasMultiMarketing = true;
            foodSafety.setVisibility(View.GONE);
            marqueeView.removeAllViews();
            marqueeView.setVisibility(View.VISIBLE);
            for(ItemModel item : marketingInfos) {
                if (item instanceof OrderAllMarketInfoItem){
                    // One OrderAllMarketInfoItem can hold several marketing rows, and each becomes
                    // its own marquee page.
                    for (int i=0; i< ((OrderAllMarketInfoItem)item).marketInfoItems.size(); i++){
                        View view = LayoutInflater.from(this).inflate(R.layout.view_take_menu_marketing, null);
                        TextView marketingName = view.findViewById(R.id.marketing_name_tag);
                        TextView marketingDetail = view.findViewById(R.id.marketing_detail);
                        marketingName.setText(((OrderAllMarketInfoItem)item).marketInfoItems.get(i).getMarketingInfo().tag);
                        marketingDetail.setText(((OrderAllMarketInfoItem)item).marketInfoItems.get(i).getMarketingInfo().marketingDetailInfo);
                        marqueeView.addView(view);
                    }
                }
                // notice
                if (item instanceof OrderAllNoticeItem){
                    for (int i=0; i<((OrderAllNoticeItem) item).shopNotices.size(); i++){
                        View view = LayoutInflater.from(this).inflate(R.layout.view_take_menu_marketing, null);
                        TextView marketingName = view.findViewById(R.id.marketing_name_tag);
                        TextView marketingDetail = view.findViewById(R.id.marketing_detail);
                        marketingName.setText("公告");
                        marketingDetail.setText(((OrderAllNoticeItem)item).shopNotices.get(i).shopNotice);
                        marqueeView.addView(view);
                    }
                }
            }
            // shop info list
            marketingAdapter = new DelegateAdapter(getApplicationContext(), marketingInfos);
            marketingAdapter.addDelegate(new MarketingDelegate())
                    .addDelegate(new NoticeDelegate())
                    .addDelegate(new ShopInfoDelegate())
                    .addDelegate(new FooterDelegate());
            marketingAdapter.setActionListener(this);
            shopInfoList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
            shopInfoList.setAdapter(marketingAdapter);
            // marquee view
            if (marqueeView.getChildCount() == 1){
                marqueeView.stopFlipping();
            }
        }
    }

    /**
     * Shows the stamp card only when there is an activity name; otherwise the container keeps its
     * current state. A totalNum above 0 with currentNum 0 gets the completed message; otherwise
     * the text gives needNum and the award.
     */
    @Override
    public void updatePointInfo(PointInfo pointInfo) {
        if (pointInfo != null && !TextUtils.isEmpty(pointInfo.activityName)){
            pointContainer.setVisibility(View.VISIBLE);
            pointContainer.setOnClickListener(v -> MxRouter.open(pointInfo.rulePageUrl));
            updatePointIndicator(pointInfo.currentNum, pointInfo.needNum);
            pointTitle.setText(pointInfo.activityName);
            if (pointInfo.totalNum > 0 && pointInfo.currentNum == 0){
                pointTip.setText("集杯成功，新的集杯任务已开启");
            } else {
                pointTip.setText(Html.fromHtml(String.format("本店再集<font color=\"#FC3F41\">%s</font>杯得", pointInfo.needNum) + String.format("<font color=\"#FC3F41\">%s</font>", pointInfo.awardDesc)));
            }
        }
    }

    /**
     * Closes an open attribute picker so the dialog shows over the menu; confirming leaves the
     * screen.
     */
    @Override
    public void showStopOrderDialog() {
        dismissChooseAttribute();
        ShopStopOrderDialog dialog = new ShopStopOrderDialog(shop);
        dialog.setOnConfirmListener(this::onStopOrderBack);
        dialog.show(getSupportFragmentManager(), "stop_take_order");
    }

    private void onStopOrderBack() {
        onBackPressed();
    }

    /**
     * Leaves the screen when the presenter or shop is missing. Otherwise it reloads the menu and,
     * while the panel is open, performs a click on cartContentLayout.
     */
    @Override
    public void checkCartValidity() {
        if (cartPresenter == null || shop == null){
            onBackPressed();
            return;
        }
        cartPresenter.loadMenu(shop, orderType);
        if (cartGoodsLayout.getVisibility() == View.VISIBLE){
            cartContentLayout.performClick();
        }
    }

    /**
     * For a failed reorder, invalid products are listed in a cancelable dialog; with none, the
     * cart panel is toggled instead. For cart type 2, a cached address also replaces the field.
     */
    @Override
    public void onOneMoreError(int cartType, String message, List<OneMoreinfo.InvalidProduct> errorList) {
        if (errorList.size() > 0){
            BaseDialog dialog = new OneMoreProductErrorDialog(errorList);
            dialog.setCancelable(true);
            dialog.showDialog(getSupportFragmentManager(), "onemore_product_error_dialog");
        } else {
            orderCart.performClick();
        }

        if (cartType == 2){
            TakeoutInfoItem takeoutInfoItem = (TakeoutInfoItem) ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
            if (takeoutInfoItem != null){
                takeoutInfo = takeoutInfoItem;
            }
        }
    }

    /**
     * Called with the combo chosen on the combo screens and passes it to the cart controller.
     */
    @Override
    public void addComboProducts(MxbcProduct combo, List<ComboDetailProduct> comboDetailProducts) {
        cartController.addCombo(combo, comboDetailProducts);
    }

    /**
     * Returns a copy of the adapter's items, or an empty list before the adapter exists. Changes
     * to the returned list don't reach the adapter.
     */
    @Override
    public List<ItemModel> getProductItems() {
        List<ItemModel> items = new ArrayList<>();
        if (productAdapter != null && productAdapter.getItems() != null){
            items.addAll(productAdapter.getItems());
        }
        return items;
    }

    /**
     * Routes a chosen product by kind: combo to action 31, virtual to 35, combo group to 52. A
     * plain product is located in the menu, and with status 1 its attribute picker opens through
     * action 3.
     */
    @Override
    public void onProductClick(ItemModel item) {
        if (item instanceof ProductItem){
            ProductItem product = (ProductItem) item;
            if (product.getProduct().isProductCombo()){
                onAction(31, item, -1, null);
            } else if (product.getProduct().isProductVirtual()){
                onAction(35, item, -1, null);
            } else if (product.getProduct().isProductComboGroup()){
                onAction(52, item, -1, null);
            } else {
                cartPresenter.locateProduct(product.getProduct().productName);
                if (product.getProduct().getStatus() == 1){
                    onAction(3, item, -1, null);
                }
            }
        }
    }

    /**
     * Flags a tab-driven scroll on the adapter, then brings the category row to the top. At or
     * above the first visible row, or below the last, it jumps with scrollToPositionWithOffset. A
     * row already on screen is scrolled by its top: with row 10 first and target 14, child 4 at
     * top 600 px scrolls the list by 600.
     */
    private void scrollToCategory(int position) {
        productAdapter.beginTabScroll();
        int firstVisibleItemPos = layoutManager.findFirstVisibleItemPosition();
        int lastVisibleItemPos = layoutManager.findLastVisibleItemPosition();
        if (position <= firstVisibleItemPos) {
            layoutManager.scrollToPositionWithOffset(position, 0);
        } else if (position <= lastVisibleItemPos) {
            View child = layoutManager.getChildAt(position - firstVisibleItemPos);
            if (child != null) {
                int top = child.getTop();
                rightRecyclerView.scrollBy(0, top);
            }
        } else {
            layoutManager.scrollToPositionWithOffset(position, 0);
        }
    }

    /**
     * Refreshes the cart list and publishes this activity, the shop id and the item under cache
     * keys for ChooseAttributeActivity. It then opens the picker and skips the next resume reload.
     */
    @Override
    public void onChooseAttribute(ItemModel item) {
        if (goodsAdapter != null){
            goodsAdapter.notifyDataSetChanged();
        }
        ServiceLocator.getService(CacheService.class).saveCache("on_choose_listener", this);
        ServiceLocator.getService(CacheService.class).saveCache("key_order_shopid", shop.getShopId());
        ServiceLocator.getService(CacheService.class).saveCache("key_goods_item", item);
        ChooseAttributeActivity.start(this);
        shouldRefresh = false;
    }

    /**
     * Finishes the attribute picker only when it is on top.
     */
    private void dismissChooseAttribute() {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof ChooseAttributeActivity){
            activity.finish();
        }
    }

    /**
     * Starts payment, asks ActivityStack to finish ShopNearActivity and keeps shouldRefresh true
     * so the cart reloads on return.
     */
    @Override
    public void openPay() {
        OrderPayActivity.start(this);
        ActivityStack.instance.finishActivity("ShopNearActivity");
        shouldRefresh = true;
    }

    @Override
    public void onProductAdd(ProductItem product) {
        // Reuses action 6 with position -1: the cap is checked and no animation plays.
        onAction(6, product, -1, null);
    }

    @Override
    public List<ItemModel> getGoodsItems() {
        // Returns the live list rather than a copy, so callers see the contents swapped in by
        // onCartItemsLoaded.
        return this.cartItems;
    }

    @Override
    public void onCartItemRemove(CartProductItem cartProductItem) {
        // Action 5 with a CartProductItem reduces that exact line without the menu-side checks.
        onAction(5, cartProductItem, -1, null);
    }

    @Override
    public void onCartItemAdd(CartProductItem cartProductItem) {
        // Action 4 with a CartProductItem checks the cap and adds without animation.
        onAction(4, cartProductItem, -1, null);
    }

    @Override
    public boolean checkMaxCount() {
        // Returns true with a toast once cartCount has reached maxAddNum; with a cap of 10 and 10
        // items, the 11th add is blocked.
        if (cartCount>=maxAddNum){
            ToastUtils.show(String.format("最多加购%s件商品", maxAddNum));
            return true;
        }
        return false;
    }

    @Override
    public Rect getCartRect() {
        return ScreenUtils.getViewRect(cartAnim);
    }

    /**
     * Pulses the cart to 130% and back over 300 ms, cancelling any pulse in progress;
     * animateCartSmaller does the same to 125%.
     */
    @Override
    public void animateCartBigger() {
        if (animatorSet != null){
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cartAnim, "scaleX", 1.0f, 1.3f, 1.0f),
                ObjectAnimator.ofFloat(cartAnim, "scaleY", 1.0f, 1.3f, 1.0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    @Override
    public void animateCartSmaller() {
        if (animatorSet != null){
            animatorSet.cancel();
        }
        animatorSet = new AnimatorSet();
        animatorSet.playTogether(
                ObjectAnimator.ofFloat(cartAnim, "scaleX", 1.0f, 1.25f, 1.0f),
                ObjectAnimator.ofFloat(cartAnim, "scaleY", 1.0f, 1.25f, 1.0f)
        );
        animatorSet.setDuration(300);
        animatorSet.start();
    }

    /**
     * Clears the row, then draws currentNum filled and needNum empty 13 dp icons with a 2 dp start
     * margin. For 3 and 2 that makes five icons, the first three filled; a count of 0 or less
     * draws none of that kind.
     */
    private void updatePointIndicator(int currentNum, int needNum) {
        pointLayout.removeAllViews();
        if (pointLayout.getChildCount() == 0) {
            // 已完成数量
            for (int i = 0; i < currentNum; i++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(13), ScreenUtils.dpToPx(13));
                params.setMarginStart(ScreenUtils.dpToPx(2));
                imageView.setImageResource(R.drawable.icon_point_select);
                pointLayout.addView(imageView, params);
            }
            // 未完成数量
            for (int j = 0; j < needNum; j++) {
                ImageView imageView = new ImageView(this);
                LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ScreenUtils.dpToPx(13), ScreenUtils.dpToPx(13));
                params.setMarginStart(ScreenUtils.dpToPx(2));
                imageView.setImageResource(R.drawable.icon_point_unselect);
                pointLayout.addView(imageView, params);
            }
        }
    }

    /**
     * Flies goodsAnim from the tapped row's number view to the cart. Nothing plays when the row is
     * not bound on screen or has no number view.
     */
    private void showCartAnimation(int position) {
        ViewHolder holder = (ViewHolder) rightRecyclerView.findViewHolderForAdapterPosition(position);
        if (holder != null){
            View target = holder.itemView.findViewById(R.id.number);
            if (target != null){
                Rect targetRect = ScreenUtils.getViewRect(target);
                // Moves the start rectangle up 80 px and adds the status bar height to the top
                // edge only: top 900, bottom 960 and a 24 px bar give 844 and 880.
                targetRect.top = targetRect.top - 80 + ScreenUtils.getStatusBarHeight();
                targetRect.bottom = targetRect.bottom - 80;
                MenuAnimUtils.playAddAnim(goodsAnim, targetRect, getCartRect(), this);
            }
        }
    }

    /**
     * Builds and sends a mini program launch request on a thread pool thread. switch_test selects
     * type 1, otherwise switch_qa_test selects 2, and otherwise 0; the path is logged only in
     * debug mode.
     */
    private void openMiniProgram() {
        ThreadPoolManager.getInstance().execute(new SafeRunnable() {
            @Override
            public void runSafely() throws Exception {
                String path = "/pages/index/index?to=joint";
                IWXAPI api = WXAPIFactory.createWXAPI(ActivityStack.instance.getTopActivity(), "YOUR_WX_APP_ID");
                WXLaunchMiniProgram.Req req = new WXLaunchMiniProgram.Req();
                req.userName = "YOUR_MINI_PROGRAM_ID";
                req.path = path;
                if (SwitchConfig.getInstance().getBoolean("switch_test", false)) {
                    req.miniprogramType = 1;
                } else if (SwitchConfig.getInstance().getBoolean("switch_qa_test", false)) {
                    req.miniprogramType = 2;
                } else {
                    req.miniprogramType = 0;
                }
                if (DebugConfig.getInstance().isDebug()) {
                    Logger.debug(path);
                }
                api.sendReq(req);
            }
        });

    }

    @Override
    public String getPageName() {
        // Page name that the base activity can read through this override.
        return "TakeMenuPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_take_order_v2;
    }

    /**
     * Clearing needs confirmation; only the confirm button has a callback, and it clears through
     * the controller.
     */
    private void showClearCartDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("", "确认清空购物车吗？", "我再想想", "确定",
                null,
                this::clearCartConfirm);
        dialog.show(getSupportFragmentManager(), "clear_cart_dialog");
    }

    private void clearCartConfirm(){
        if (cartController != null){
            cartController.clearCart();
        }
    }

    /**
     * Reloads the cart for the current type when the controller exists, then asks the presenter to
     * refresh for that type through refreshAfterLogin.
     */
    @Override
    public void onCartReload() {
        if (cartController != null){
            if (isInStoreType()){
                cartController.loadCart(shop, orderType, false);
            } else {
                TakeoutInfoItem takeoutInfoItem = (TakeoutInfoItem)ServiceLocator.getService(CacheService.class).getCache(takeoutInfoKey);
                takeoutInfo = takeoutInfoItem;
                cartController.loadTakeoutCart(takeoutInfoItem != null ? takeoutInfoItem.getConsigneeAddressId() : "", shop, false);
            }
        }

        if (cartPresenter != null){
            cartPresenter.refreshAfterLogin(orderType);
        }
    }

    @Override
    public void setRequestedOrientation(int requestedOrientation) {
        // 仅在需要时锁定竖屏，其余情况忽略请求
        if (DeviceUtils.shouldLockPortrait()){
            super.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }

    /**
     * Any orderType other than 1 and 2 makes both checks false, so updateOrderType and
     * onCartDataChanged skip both branches. refreshCart, onResume and onCartReload treat such a
     * value as takeout.
     */
    public boolean isInStoreType(){
        return this.orderType == 1;
    }

    public boolean isTakeoutType(){
        return this.orderType == 2;
    }

}
