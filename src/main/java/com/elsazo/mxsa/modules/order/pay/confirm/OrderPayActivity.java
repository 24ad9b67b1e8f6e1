/*
 * Order payment confirmation screen: it reads the cart that earlier pages left in the cache, shows
 * it as a multi-type RecyclerView list, and hands loading, pricing and order creation to a
 * PayConfirmView presenter, which reports back through the PayConfirmUi methods (showItems,
 * setTotalPrice, updatePayButton, startPay, openWaitPage and the like). initView must run before
 * initFragment and initData, since they use the views it looks up, and initListener creates the
 * presenter that most later calls need. A payment goes from the pay button through shop
 * confirmation, a take-time check and a coupon-name check that may detour through a captcha, then
 * an installed-app check, then order creation and the payment SDK. Coupon, point and gift-card
 * choices are passed through CacheService keys, and onDestroy clears them.
 */
package com.elsazo.mxsa.modules.order.pay.confirm;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StatusBarUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.coupon.ChangeMarketingActivity;
import com.elsazo.mxsa.modules.dialog.CoinTipDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.PlusProductDialog;
import com.elsazo.mxsa.modules.dialog.PointDeductRuleDialog;
import com.elsazo.mxsa.modules.dialog.SwitchShopDialog;
import com.elsazo.mxsa.modules.main.fragment.home.widget.OrderRulerDialog;
import com.elsazo.mxsa.modules.model.MxbcCartProduct;
import com.elsazo.mxsa.modules.model.MxbcProduct;
import com.elsazo.mxsa.modules.model.PlusMarketingInfo;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.address.MenuTakeoutInfoActivity;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.pay.confirm.contact.OrderPresenter;
import com.elsazo.mxsa.modules.order.pay.confirm.contact.PayConfirmUi;
import com.elsazo.mxsa.modules.order.pay.confirm.contact.PayConfirmView;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.GiftCardInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderCouponDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderDeliveryInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderFootDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderPreExchangeDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderPriceDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderProductsDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderRemarkDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PackBagDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayGiftDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PointDeductDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PointTypeDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PreHeadDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.giftcard.AvailableGiftCardActivity;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointDeductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.PointTypeItem;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.contact.PlusMarketingCallback;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.contact.PlusProductCallback;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate.PlusProductDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderShopDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.TakeoutAddressDelegate;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.remain.RemainPayActivity;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.ShopService;
import com.elsazo.mxsa.modules.shop.dialog.ShopTipDialog;
import com.elsazo.mxsa.modules.shop.near.ShopNearActivityV2;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.webview.handler.CaptchaResultHandler;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Objects;

@Route(path = "/order/pay")
public class OrderPayActivity extends TitleActivity implements PayConfirmUi,
        OnItemEventListener, PlusMarketingCallback, PlusProductCallback, CaptchaResultHandler.CaptchaVerifyListener {

    /**
     * Cache key under which this activity stores itself in initFragment, so other code can reach
     * it as the plus-product callback; onDestroy removes it.
     */
    public static final String PLUS_CHANGE_CALLBACK_KEY = "plus_change_callback";
    /**
     * Cache key for the pack-bag flag, which is reset to false whenever a coupon selection comes
     * back successfully.
     */
    public static final String PACK_BAG_KEY = "key_pack_bag";
    /**
     * Cache key for the chosen point-deduction item: event 65 sets it, and event 66, a coupon
     * result with a discount, and onDestroy clear it.
     */
    public static final String POINT_DEDUCT_KEY = "key_point_deduct";
    /**
     * Per-shop product read from the cache in initFragment; it fills the coupon-pack banner text
     * and supplies the productId when navigating. While it is null the banner stays hidden, so its
     * click handler never reads a null product.
     */
    public MxbcProduct maxCouponProduct;
    /**
     * The same list instance is handed to the adapter, so showItems changes its contents in place
     * rather than replacing it; the bottom-spacing decoration also reads its size.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public TextView payButton;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public TextView finalPriceView;
    public FrameLayout couponGroupLayout;
    public TextView couponGroupTip;
    public MultiItemAdapter adapter;
    /**
     * Created in initListener; some result handlers check it for null because they can run before
     * it exists.
     */
    public PayConfirmView contactPresenter;
    /**
     * Cart from cache key "cart_resp_cache"; when it is missing the page finishes instead of
     * rendering.
     */
    public CartResp cartResp;
    /**
     * Filled from the shop cache in initFragment and replaced later through setShop; while it is
     * null the in-shop pay click does nothing.
     */
    public ShopInfo shop;
    /**
     * Launcher for the coupon and gift-card pages; its callback in onCreate handles what they
     * return.
     */
    public ActivityResultLauncher<Intent> activityLauncher;

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The launcher is registered during onCreate because androidx refuses registrations once
        // the activity has reached STARTED.
        activityLauncher = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), result -> {
            // -1 is Activity.RESULT_OK, which comes back from the coupon selection page. The cart
            // is read again from the cache because that page may have replaced it.
            if (result.getResultCode() == -1) {
                cartResp = (CartResp) ServiceLocator.get(CacheService.class).getCache("cart_resp_cache");
                ServiceLocator.get(CacheService.class).saveCache(PACK_BAG_KEY, false);
                if (cartResp == null) {
                    // The cart cache disappeared while the child page was open, so there is
                    // nothing left to price.
                    finish();
                } else {
                    Intent data = result.getData();
                    int couponMode = data.getIntExtra("use_coupon_mode", 0);
                    String couponCode = data.getStringExtra("use_coupon_code");
                    int voucherMode = data.getIntExtra("use_product_voucher_mode", 0);
                    // Without the "select_voucher_list" extra an empty list is passed, so the
                    // presenter never receives null for the vouchers.
                    List voucherList = new ArrayList<>();
                    if (data.getSerializableExtra("select_voucher_list") != null) {
                        voucherList = (List) data.getSerializableExtra("select_voucher_list");
                    }
                    // A coupon result that carries a discount forces point type 1, drops any point
                    // deduction and records selection 9001. Without a discount the selection is
                    // reset to -1. These cache writes happen before applyCouponSelection so that
                    // its repricing sees them.
                    if (cartResp.discountPrice > 0) {
                        ServiceLocator.get(CacheService.class).saveCache("pointType", 1);
                        ServiceLocator.get(CacheService.class).clearKey(POINT_DEDUCT_KEY);
                        ServiceLocator.get(CacheService.class).saveCache("last_select_type", 9001);
                    } else {
                        ServiceLocator.get(CacheService.class).saveCache("last_select_type", -1);
                    }
                    contactPresenter.applyCouponSelection(couponMode, couponCode, voucherMode, voucherList);
                }
            } else if (result.getResultCode() == 86) {
                contactPresenter.updateGiftCardInfo();
                contactPresenter.reloadCouponsAndMarketing();
            }
        });
    }

    @Override
    public void initFragment() {
        // Everything below depends on the cached cart; returning early means no adapter is built
        // for a page that is already finishing.
        cartResp = (CartResp) ServiceLocator.get(CacheService.class).getCache("cart_resp_cache");
        if (cartResp == null) {
            finish();
            return;
        }
        shop = ServiceLocator.get(ShopService.class).getCacheShop(cartResp.shopId, true);
        if (cartResp == null) {
            finish();
            return;
        }
        // The activity object itself goes into the cache under PLUS_CHANGE_CALLBACK_KEY and stays
        // there until onDestroy.
        ServiceLocator.get(CacheService.class).saveCache(PLUS_CHANGE_CALLBACK_KEY, this);
        // Both banner cache keys use cartResp.mxbcShop.getShopId(), not cartResp.shopId.
        maxCouponProduct = (MxbcProduct) ServiceLocator.get(CacheService.class).getCache("key_max_coupon_discount_" + cartResp.mxbcShop.getShopId());
        // The banner appears only when the menu coupon entry and the max-discount product are both
        // cached for this shop. Prices are in cents and divided by 100F; for example, a
        // productPrice of 990 becomes 9.9 before formatting and removal of trailing zeros. The
        // saving amount is wrapped in a font tag so that Html.fromHtml draws it in red.
        if (ServiceLocator.get(CacheService.class).getCache("key_menu_coupon_" + cartResp.mxbcShop.getShopId()) != null && maxCouponProduct != null) {
            couponGroupLayout.setVisibility(View.VISIBLE);
            couponGroupTip.setText(
                    Html.fromHtml(PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price_num), maxCouponProduct.productPrice / 100F)) + "元购买门店券包，" + "最多节省" +
                            "<font color=\"#E60012\">"
                            + PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price_num), maxCouponProduct.giftPack.giftPackMaxDiscountAmountShow / 100F))
                            + "</font>元")
            );
        }
        recordPage(StringUtils.getStringFromResource(R.string.page_order_pay));
        // The adapter and the activity share the items list, which starts empty until the
        // presenter calls showItems.
        adapter = new MultiItemAdapter<ItemInfo>(this, items);
        // Every row kind the page can draw is registered here, once, before the adapter is
        // attached to the RecyclerView at the end of this method.
        adapter.registerItemType(new OrderShopDelegate())
                .registerItemType(new TakeoutAddressDelegate())
                .registerItemType(new OrderProductsDelegate())
                .registerItemType(new PreHeadDelegate())
                .registerItemType(new OrderPreExchangeDelegate())
                .registerItemType(new PlusProductDelegate())
                .registerItemType(new GiftCardInfoDelegate())
                .registerItemType(new OrderDeliveryInfoDelegate())
                .registerItemType(new PayGiftDelegate())
                .registerItemType(new PointDeductDelegate())
                .registerItemType(new PointTypeDelegate())
                .registerItemType(new PackBagDelegate())
                .registerItemType(new OrderPriceDelegate())
                .registerItemType(new OrderCouponDelegate())
                .registerItemType(new OrderFootDelegate())
                .registerItemType(new OrderRemarkDelegate())
                .registerItemType(new PayTypeDelegate());
        // Clicks and other events from any row arrive in onItemEvent.
        adapter.setItemListener(this);
        // The 42dp gap goes only under the last position. The predicate reads items.size() each
        // time it is checked, so it follows the list when it is replaced.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position == items.size() - 1, ScreenUtils.dpToPx(42)));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void initData() {
        super.initData();
        // In-shop orders first go through the shop confirmation in onPayButtonClick; all other
        // orders go straight to the safety checks.
        payButton.setOnClickListener(v -> {
            if (cartResp.isOrderInShop()) {
                onPayButtonClick();
            } else {
                payWithSafetyCheck();
            }
        });
        // Pressing the banner opens the coupon-pack page for this shop and product, hides the
        // banner so it is not offered again, and queues an OrderPayCallback through
        // setPendingTask.
        couponGroupLayout.setOnClickListener(v -> {
            // 跳转到优惠券分组页面购买券包
            ARouter.getInstance()
                    .build("/menu/coupongroup")
                    .withString("shopId", cartResp.shopId)
                    .withString("productId", maxCouponProduct.productId)
                    .navigation(this);
            couponGroupLayout.setVisibility(View.GONE);
            setPendingTask(new OrderPayCallback(this));
        });
    }

    @Override
    public void initListener() {
        // The view must be attached before any other presenter call, because the presenter answers
        // through the PayConfirmUi methods.
        contactPresenter = new OrderPresenter();
        contactPresenter.attachView(this);
        // Binding and the three loads happen only with a cart; initFragment has already called
        // finish when there is none.
        if (cartResp != null) {
            contactPresenter.bindCart(cartResp);
            contactPresenter.loadSettlementMarketing();
            contactPresenter.loadAvailableGiftCards();
        }
        // Exchange orders never see the coupon pack banner, even if initFragment showed it.
        if (contactPresenter.isExchangeOrder()) {
            couponGroupLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void releaseResources() {
        // Relies on initListener having created the presenter.
        contactPresenter.release();
    }

    @Override
    public void setShop(ShopInfo shop) {
        // Called by the presenter when it decides on a different shop; later pay clicks show that
        // shop in the confirmation dialog.
        this.shop = shop;
    }

    @Override
    public void initView() {
        super.initView();
        // Status bar and title bar share the same red colour, with dark-content status bar style
        // on.
        StatusBarUtils.setStatusBarColor(this, getResources().getColor(R.color.red_FC3F41));
        StatusBarUtils.setStatusBarStyle(this, true);
        setTitleBarColor(R.color.red_FC3F41);
        payButton = findViewById(R.id.pay_action);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
        finalPriceView = findViewById(R.id.final_price);
        couponGroupLayout = findViewById(R.id.coupon_group_layout);
        couponGroupTip = findViewById(R.id.coupon_group_tip);
    }

    @Override
    public void onLoadFinished() {
        // Rebinds every row; row data lives in the shared items list, so no diff is computed.
        adapter.notifyDataSetChanged();
    }

    @Override
    public void refreshList() {
        // A refresh is the same full rebind as a finished load.
        onLoadFinished();
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }

    @Override
    public void onOrderCreated(@NonNull String orderId) {
        // The presenter calls this after creating an order, which chains creation straight into
        // payment for that order id.
        contactPresenter.payOrder(orderId);
    }

    @Override
    public void showItems(List<ItemInfo> items) {
        // A null or empty result leaves the rows already on screen instead of blanking the page.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void openWaitPage(@NonNull String orderId) {
        // The payment succeeded: the wait page opens, a successful pay_result is tracked with the
        // pay type name, and this page closes.
        OrderWaitTakeAwayActivity.start(this, orderId, OrderPayActivity.class.getSimpleName());
        EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result")
                .setZone("订单支付页")
                .setContent(getPayTypeName())
                .setPosition(0)
                .setStatus(true));
        finish();
    }

    @Override
    public void openRemainPay(@NonNull String orderId) {
        // The remaining-payment page opens and pay_result is tracked with status false before this
        // page closes.
        RemainPayActivity.start(this, orderId);
        EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result")
                .setZone("订单支付页")
                .setContent(getPayTypeName())
                .setPosition(0)
                .setStatus(false));
        finish();
    }

    private String getPayTypeName() {
        // Any value other than "alipay", null included, is reported as WeChat, the same split that
        // startPay and the pay checks use.
        String payCache = (String) ServiceLocator.get(CacheService.class).getCache("payType");
        return "alipay".equals(payCache) ? "支付宝" : "微信";
    }

    @Override
    public void finishWithMessage(int code, @org.jetbrains.annotations.Nullable String message) {
        // Undoes the disabled button and the loading state before showing the message and closing,
        // and records error type 1 in the cache.
        payButton.setEnabled(true);
        loadingFrame.reset();
        ServiceLocator.get(CacheService.class).saveCache("key_error_type", 1);
        ToastUtils.showSafely(message);
        finish();
    }

    @Override
    public void showGoodsChangedDialog(int code, @org.jetbrains.annotations.Nullable String message) {
        // Flags the menu for refresh, then shows a dialog that cannot be cancelled, so the user
        // can only confirm, which closes this page.
        ServiceLocator.get(CacheService.class).saveCache("key_need_refresh_menu", true);
        CommonDialog dialog = new CommonDialog();
        dialog.setup("", "商品或订单金额已变更\n请重新确认", "", "确认", null, this::finish);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "goods_status_change_dialog");
    }

    @Override
    public void showErrorCode(int code, @org.jetbrains.annotations.Nullable String message) {
        // The pay paths disable the button before calling the presenter, so an error code has to
        // enable it again before the shop tip dialog appears.
        payButton.setEnabled(true);
        ShopTipDialog.showTipByCode(this, code);
    }

    @Override
    public void setTotalPrice(double totalPrice) {
        // totalPrice is forwarded as given, together with the constant 6, to
        // PriceUtils.setPriceSmallCents.
        PriceUtils.setPriceSmallCents(finalPriceView, totalPrice, 6);
    }

    @Override
    public void updatePayButton(CartResp resp, boolean reachMinDelivery) {
        // The checks run in order: in-shop orders are always payable; otherwise a missing address
        // blocks payment, and reaching the minimum enables it. Below the minimum, the text depends
        // on minDeliveryType: 1 shows the missing amount, 2 the missing item count, and 3 the
        // amount, or an address prompt when no takeout info is cached. Any other type leaves the
        // text unchanged.
        if (resp.isOrderInShop()) {
            payButton.setText("确认支付");
            payButton.setEnabled(true);
        } else if (!contactPresenter.hasTakeoutAddress()) {
            payButton.setEnabled(false);
            payButton.setText("请选择收货地址");
        } else if (reachMinDelivery) {
            payButton.setEnabled(true);
            payButton.setText("确认支付");
        } else {
            payButton.setEnabled(false);
            int minDeliveryType = resp.minDeliveryType;
            if (minDeliveryType == 1) {
                // Amounts are in cents; with a minimum of 2000 and an order of 1550 without
                // delivery fee, 450 / 100.0 = 4.5 goes into the goods_price format.
                String diff = PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price),
                        (resp.getMinDeliveryAmount() - resp.getOriginalTotalAmountNoDeliveryFee()) / 100.0));
                payButton.setText("差" + diff + "起送");
            } else if (minDeliveryType == 2) {
                // A count, not an amount: with a minimum of 3 items and a productAmount of 1, the
                // text asks for 2 more items.
                payButton.setText("差" + (resp.getMinDeliveryNum() - resp.productAmount) + "件起送");
            } else if (minDeliveryType == 3) {
                if (ServiceLocator.get(CacheService.class).getCache("key_order_takeout_info") == null) {
                    payButton.setText("请选择地址");
                } else {
                    String diff = PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_price),
                            (resp.getMinDeliveryAmount() - resp.getOriginalTotalAmountNoDeliveryFee()) / 100.0));
                    payButton.setText("差" + diff + "起送");
                }
            }
        }
    }

    // 检查购物车及商品券中是否使用了指定名称的券
    private boolean hasCouponNameMatch(String couponName) {
        // The cart-level name is checked first, then each product's own name, then each product's
        // vouchers; the first equal name returns true. Empty names are skipped at the cart and
        // product levels, but voucher names are compared as they are. Any exception counts as no
        // match, so the caller goes on to pay.
        try {
            CartResp cart = contactPresenter.getCart();
            if (!TextUtils.isEmpty(cart.couponName)) {
                // The name comparisons are logged only in debug builds.
                if (AppConfig.getInstance().isDebug()) {
                    Logger.error("用券拦截校验1", String.format("%s -- %s", couponName, cart.couponName));
                }
                if (Objects.equals(cart.couponName, couponName)) {
                    return true;
                }
            }

            for (MxbcCartProduct product : cart.getProducts()) {
                if (!TextUtils.isEmpty(product.couponName)) {
                    if (AppConfig.getInstance().isDebug()) {
                        Logger.error("用券拦截校验2", String.format("%s -- %s", couponName, product.couponName));
                    }
                    if (Objects.equals(product.couponName, couponName)) {
                        return true;
                    }
                }

                if (product.productVoucherList != null) {
                    for (MxbcCartProduct.ProductVoucherVo item : product.productVoucherList) {
                        if (AppConfig.getInstance().isDebug()) {
                            Logger.error("用券拦截校验3", String.format("%s -- %s", couponName, item.couponName));
                        }
                        if (Objects.equals(couponName, item.couponName)) {
                            return true;
                        }
                    }
                }
            }
        } catch (Exception e) {
            return false;
        }
        return false;
    }

    private void payWithSafetyCheck() {
        // When a take time was chosen and it has run out, the expired-time dialog is shown and no
        // payment starts.
        if (contactPresenter.isTakeTimeChosen() && contactPresenter.isOverTakeTime()) {
            showOverTakeTimeDialog();
            return;
        }
        // A matching coupon name sends the user to a captcha and this block does not run. The
        // token from the captcha then reaches onTokenReceived, which calls createOrder(token)
        // instead of createOrPayOrder.
        checkCouponsThen(new SafeRunnable() {
            @Override
            public void execute() throws Exception {
                // The pay type cached as "alipay" requires Alipay to be installed; anything else
                // requires WeChat. The button is disabled only when the presenter is called, which
                // blocks a second submit until an error, a finish or a return from the captcha
                // enables it again.
                String payType = (String) ServiceLocator.get(CacheService.class).getCache("payType");
                if ("alipay".equals(payType)) {
                    if (!AppInfoUtils.isAlipayInstalled()) {
                        ServiceLocator.get(PayService.class).showNotInstallAlipayDialog();
                    } else {
                        payButton.setEnabled(false);
                        contactPresenter.createOrPayOrder();
                    }
                } else {
                    if (!AppInfoUtils.isWechatInstalled()) {
                        ServiceLocator.get(PayService.class).showNotInstallWechatDialog();
                    } else {
                        payButton.setEnabled(false);
                        contactPresenter.createOrPayOrder();
                    }
                }

            }
        });
    }

    private void onPayButtonClick() {
        // Nothing happens when no shop is cached. Exchange orders skip the shop confirmation dialog.
        if (shop != null) {
            if (contactPresenter.isExchangeOrder()) {
                payWithSafetyCheck();
                return;
            }
            // Cancelling opens the nearby-shop picker with request 63, and its result switches the
            // shop in onActivityResult; confirming goes on to the same safety checks as other
            // orders.
            SwitchShopDialog changeShopDialog = new SwitchShopDialog(shop);
            changeShopDialog.setCancelListener(() -> {
                Intent intent = new Intent(OrderPayActivity.this, ShopNearActivityV2.class);
                intent.putExtra("fromOrderPay", true);
                startActivityForResult(intent, 63);
            });
            changeShopDialog.setConfirmListener(this::payWithSafetyCheck);
            changeShopDialog.show(getSupportFragmentManager(), "change_shop_dialog");
        }
    }

    /**
     * The dialog cannot be dismissed; confirming rebinds the list so the rows can show the expired
     * time again.
     */
    private void showOverTakeTimeDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("", "由于长时间未操作，预约时间已失效，请重新选择", "", "确认", null, this::onLoadFinished);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "over_take_time");
    }

    private void showDeliveryFeeDialog() {
        // The rule text is left-aligned because it can run over several lines; both buttons have
        // no action beyond closing.
        CommonDialog dialog = new CommonDialog();
        dialog.setLeftContent(true);
        dialog.setup("配送费规则", contactPresenter.getDeliveryFeeRules(), "", "确认", null, null);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "delivery_fee_info");
    }

    private void showCoinTipDialog() {
        CoinTipDialog dialog = new CoinTipDialog();
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "coin_tip_dialog");
    }

    private void showCoinRuleDialog(String ruleDesc) {
        PointDeductRuleDialog dialog = new PointDeductRuleDialog(ruleDesc);
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "coin_tip_dialog");
    }

    @Override
    public void selectPayMode(int payType) {
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        if (resultCode == 21 && data != null) {
            String remark = data.getStringExtra("remark");
            if (contactPresenter != null) {
                contactPresenter.updateRemark(remark);
            }
        } else if (resultCode == 87 && data != null) {
            String remark = data.getStringExtra("remark");
            if (contactPresenter != null) {
                contactPresenter.updateRemark(remark);
            }
        } else if (resultCode == 27) {
            // Marketing is recalculated only when the address page actually left an address in the
            // cache.
            TakeoutInfoItem takeoutInfoItem = ServiceLocator.get(CacheService.class).getCache("key_order_takeout_info");
            if (takeoutInfoItem != null) {
                contactPresenter.updateMarketingForNewAddress();
            }
        } else if (resultCode == 63 && data != null) {
            String shopId = data.getStringExtra("toShopId");
            // An empty shop id means no shop was picked, so the current shop stays.
            if (!TextUtils.isEmpty(shopId)) {
                contactPresenter.switchToShop(shopId);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    public void onRefresh() {

    }

    @Override
    public void showPlusProductDialog(int position, boolean isChecked) {
        PlusMarketingInfo marketingInfo = contactPresenter.getPlusMarketingInfo();
        PlusProductDialog dialog = new PlusProductDialog(position);
        dialog.setCancelable(false);
        dialog.setConfirmListener(this);
        if (marketingInfo != null) {
            if (marketingInfo.popupLimitType == 4) { // 按累计次数限制弹出
                String plusPopupKey = String.format("popup_plus_%s", marketingInfo.marketingId);
                int count = ServiceLocator.get(PreferenceService.class).getProperty(plusPopupKey, 0);
                if (isChecked) {
                    if (marketingInfo.popupLimitNum > count) {
                        dialog.show(getSupportFragmentManager(), "");
                        ServiceLocator.get(PreferenceService.class).saveProperty(plusPopupKey, count + 1);
                    }
                } else {
                    dialog.show(getSupportFragmentManager(), "");
                }
            } else if (marketingInfo.popupLimitType == 3) { // 按每天次数限制弹出
                String plusPopupKey = String.format("popup_plus_%s_%s", DateUtils.getTodayDate(), marketingInfo.marketingId);
                int count = ServiceLocator.get(PreferenceService.class).getProperty(plusPopupKey, 0);
                if (isChecked) {
                    if (marketingInfo.popupLimitNum > count) {
                        dialog.show(getSupportFragmentManager(), "");
                        ServiceLocator.get(PreferenceService.class).saveProperty(plusPopupKey, count + 1);
                    }
                } else {
                    dialog.show(getSupportFragmentManager(), "");
                }
            } else if (
                    marketingInfo.popupLimitType == 2
                            || (marketingInfo.popupLimitType == 1 && !isChecked)
                            || marketingInfo.popupLimitType == 0) {
                dialog.show(getSupportFragmentManager(), "");
            }
        }
    }

    @Override
    public boolean isProductChecked() {
        // This activity never reports the product as checked.
        return false;
    }

    @Override
    public void onItemEvent(int event, ItemInfo itemInfo, int position, Map<String, Object> extras) {
        switch (event) {
            case 33:
                onLoadFinished();
                break;
            case 28:
                showDeliveryFeeDialog();
                break;
            case 63:
                // Same shop picker as the cancel button of the in-shop shop dialog; the result
                // comes back as 63.
                Intent intent = new Intent(this, ShopNearActivityV2.class);
                intent.putExtra("fromOrderPay", true);
                startActivityForResult(intent, 63);
                break;
            case 64:
                showCoinTipDialog();
                break;
            case 87:
                // The remark page opens with order_type 2 and returns result 87; event 21 opens
                // the same page with order_type 1 and returns 21. Both hand back the current
                // remark and store the edited one through updateRemark.
                if (contactPresenter != null) {
                    Intent remarkIntent = new Intent(this, OrderRemarkActivity.class);
                    remarkIntent.putExtra("order_type", 2);
                    remarkIntent.putExtra("remark", contactPresenter.getRemark());
                    startActivityForResult(remarkIntent, 87);
                }
                break;
            case 15:
                if (itemInfo instanceof OrderCouponItem) {
                    openCouponPage((OrderCouponItem) itemInfo);
                }
                break;
            case 27:
                // The address page gets the cart's shop id, and its result 27 triggers a marketing
                // update once an address is cached.
                Intent takeoutIntent = new Intent(getApplicationContext(), MenuTakeoutInfoActivity.class);
                takeoutIntent.putExtra("shopId", cartResp.shopId);
                startActivityForResult(takeoutIntent, 27);
                break;
            case 21:
                if (contactPresenter != null) {
                    Intent invoiceIntent = new Intent(this, OrderRemarkActivity.class);
                    invoiceIntent.putExtra("remark", contactPresenter.getRemark());
                    invoiceIntent.putExtra("order_type", 1);
                    startActivityForResult(invoiceIntent, 21);
                }
                break;
            case 78:
                if (itemInfo instanceof OrderPayGiftItem) {
                    // The dialog shows the gift card image; tapping it closes the dialog first and
                    // then routes to the gift's app url.
                    UserGuideDialog dialog = new UserGuideDialog(
                            ((OrderPayGiftItem) itemInfo).getOrderPayGiftBean().getCardUrl()
                    );
                    dialog.setConfirmListener(new UserGuideDialog.OnImageClickListener() {
                        @Override
                        public void onImageClick() {
                            dialog.dismiss();
                            Router.route(((OrderPayGiftItem) itemInfo).getOrderPayGiftBean().getAppUrl());
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "pay_gift_rule");
                }
                break;
            case 74:
                PointTypeItem pointTypeItem = (PointTypeItem) itemInfo;
                PointTypeItem.CollectCardVo cardVo = pointTypeItem.collectCard;
                // ruleTextType 1 means ruleDesc is text shown in a rule dialog; any other value
                // treats ruleDesc as a route target.
                if (cardVo.ruleTextType == 1) {
                    // 展示弹窗
                    OrderRulerDialog pointRuleDialog = new OrderRulerDialog(pointTypeItem.collectCard.ruleDesc);
                    pointRuleDialog.show(getSupportFragmentManager(), "home_ruler_dialog");
                } else {
                    Router.route(cardVo.ruleDesc);
                }
                break;
            case 32:
                // The point type change itself is handled by the presenter.
                contactPresenter.applyPointType();
                break;
            case 47: // pay confirm回调，plus商品被选择后
                // 47 removes a selected plus product through the presenter. 46 reopens the plus
                // dialog as unchecked, which shows it without touching the popup counters.
                if (itemInfo instanceof PlusMarketingInfo.PlusProduct) {
                    contactPresenter.removePlusProduct((PlusMarketingInfo.PlusProduct) itemInfo);
                }
                break;
            case 46:// pay confirm回调，plus商品被取消后
                if (itemInfo instanceof PlusMarketingInfo.PlusProduct) {
                    showPlusProductDialog(position, false);
                }
                break;
            case 86:
                // 选择可用礼品卡
                ServiceLocator.get(CacheService.class).saveCache("order_gift_card_info", itemInfo);
                intent = new Intent(getBaseContext(), AvailableGiftCardActivity.class);
                activityLauncher.launch(intent);
                break;
            case 65:
                // Selecting point deduction sets point type 1 and selection 1013 and stores the
                // item before the presenter updates the marketing, since the update reads these
                // keys.
                ServiceLocator.get(CacheService.class).saveCache("pointType", 1);
                ServiceLocator.get(CacheService.class).saveCache("last_select_type", 1013);
                ServiceLocator.get(CacheService.class).saveCache(POINT_DEDUCT_KEY, itemInfo);
                contactPresenter.updateMarketing();
                ToastUtils.showSafely("不与其他优惠同享");
                break;
            case 66:
                // Deselecting point deduction resets the selection to -1 and drops the stored item
                // before repricing, the reverse of event 65.
                ServiceLocator.get(CacheService.class).saveCache("last_select_type", -1);
                ServiceLocator.get(CacheService.class).clearKey(POINT_DEDUCT_KEY);
                contactPresenter.updateMarketing();
                break;
            case 67:
                // Only point-deduction rows have rule text to show.
                if (itemInfo instanceof PointDeductItem) {
                    showCoinRuleDialog(((PointDeductItem) itemInfo).ruleDesc);
                }
                break;
            default:
                break;
        }
    }

    private void openCouponPage(OrderCouponItem itemInfo) {
        // Nothing opens when there are no coupons to choose. The consignee address id is passed
        // only when there is one, and the launcher's RESULT_OK branch applies what the user
        // chooses.
        if (itemInfo.getCouponCount() > 0) {
            Intent intent = new Intent(this, ChangeMarketingActivity.class);
            intent.putExtra("normalCouponCount", itemInfo.getNormalCouponCount());
            intent.putExtra("voucherCount", itemInfo.getVoucherCount());
            if (!TextUtils.isEmpty(contactPresenter.getConsigneeAddressId())) {
                intent.putExtra("consigneeAddressId", contactPresenter.getConsigneeAddressId());
            }
            activityLauncher.launch(intent);
        }
    }

    public static void start(Context context) {
        // No extras are passed; the page works only if the caller has already cached
        // "cart_resp_cache", and otherwise initFragment finishes it.
        Intent intent = new Intent(context, OrderPayActivity.class);
        context.startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // 从验证码回来
        if (ServiceLocator.get(CacheService.class).getCache("order_to_captcha") != null) {
            // "order_to_captcha" is set in startCaptcha; returning from that captcha enables the
            // pay button again and clears the flag so it is not handled twice.
            payButton.setEnabled(true);
            ServiceLocator.get(CacheService.class).clearKey("order_to_captcha");
        }
        // The order status check runs 200 ms after every resume, and only once the presenter exists.
        runDelayed(() -> {
            if (contactPresenter != null)
                contactPresenter.checkOrderStatus();
        }, 200L);
    }

    @Override
    public void onDestroy() {
        // The cart, the callback registration, the point and coupon selections and the token are
        // removed before teardown, so the next entry to this page starts only from freshly cached
        // data.
        ServiceLocator.get(CacheService.class).clearKey("cart_resp_cache");
        ServiceLocator.get(CacheService.class).clearKey(PLUS_CHANGE_CALLBACK_KEY);
        ServiceLocator.get(CacheService.class).clearKey("buy_now_products");
        ServiceLocator.get(CacheService.class).clearKey("trans_token");
        ServiceLocator.get(CacheService.class).clearKey("last_select_type");
        ServiceLocator.get(CacheService.class).clearKey(POINT_DEDUCT_KEY);
        ServiceLocator.get(CacheService.class).clearKey("key_exchange_coupon");
        super.onDestroy();
    }

    @Override
    public void startPay(String orderId, String payInfo, int payMode) {
        // 跳转支付
        String payType = (String) ServiceLocator.get(CacheService.class).getCache("payType");
        if ("alipay".equals(payType)) {
            // The same cached "payType" rule as the pre-pay checks picks the SDK, and an order_pay
            // click is tracked after the payment call is made.
            ServiceLocator.get(PayService.class).alipay(orderId, payInfo, payMode);
        } else {
            ServiceLocator.get(PayService.class).wechatPay(orderId, payInfo, payMode);
        }
        EventTracker.trackEvent(this, new ClickEventBuilder("order_pay")
                .setZone("订单支付页")
                .setContent(getPayTypeName())
                .setPosition(0));
    }

    @Override
    public void openFinishPage(@NonNull String orderId) {
        // Opens the finish page for this order and closes this one.
        OrderFinishActivity.start(this, orderId);
        finish();
    }

    @Override
    public void onTokenReceived(String token) {
        String payType = (String) ServiceLocator.get(CacheService.class).getCache("payType");
        if ("alipay".equals(payType)) {
            // 如果没有安装支付宝，提示安装支付宝
            if (!AppInfoUtils.isAlipayInstalled()) {
                ServiceLocator.get(PayService.class).showNotInstallAlipayDialog();
            } else {
                payButton.setEnabled(false);
                contactPresenter.createOrder(token);
            }

        } else {
            if (!AppInfoUtils.isWechatInstalled()) {
                ServiceLocator.get(PayService.class).showNotInstallWechatDialog();
            } else {
                payButton.setEnabled(false);
                contactPresenter.createOrder(token);
            }
        }
    }

    @Override
    public void onAddProduct(PlusMarketingInfo.PlusProduct product) {

    }

    @Override
    public void onRemoveProduct(PlusMarketingInfo.PlusProduct product) {
        // Removal from the plus dialog goes through the same presenter call as row event 47.
        contactPresenter.removePlusProduct(product);
    }

    @Override
    public void onSelectProduct(PlusMarketingInfo.PlusProduct product) {

    }

    @Override
    public void onMarketingInfoLoaded(PlusMarketingInfo info) {
        // Loaded plus marketing goes to the presenter, and getPlusMarketingInfo later returns it
        // for the popup limits.
        contactPresenter.bindPlusMarketing(info);
    }

    @Override
    public void startCaptcha() {
        // The flag makes onResume enable the pay button again once the captcha page returns.
        ServiceLocator.get(CacheService.class).saveCache("order_to_captcha", true);
        CaptchaResultHandler.launchCaptchaVerify(this, 2);
    }

    private void checkCouponsThen(SafeRunnable action) {
        // Each configured coupon name is checked against the cart; the first match starts a
        // captcha and the action is dropped. The action runs through run() only when no name
        // matches, and right away when the list is empty.
        List<String> checkList = ServiceLocator.get(ConfigService.class).getCheckCouponNameList();
        for (String couponName : checkList) {
            if (hasCouponNameMatch(couponName)) {
                CaptchaResultHandler.launchCaptchaVerify(this, 2);
                return;
            }
        }

        action.run();
    }

    @Override
    public String getPageName() {
        // Fixed page name for this screen, separate from the page_order_pay string that
        // initFragment records.
        return "OrderPayPage";
    }
}
