/*
 * Shows one takeaway order's status as a scrolling list of rows, and reacts to taps on those rows
 * with dialogs, routes and refunds. The intent extras supply the order id and source; initListener
 * creates and attaches the presenter; initFragment builds the multi-type adapter over the shared
 * items list; every onResume asks the presenter to load the order. The presenter answers through
 * the WaitContactCallback methods: showProducts, showError, showOrderInvalid, switchToFinishPage,
 * setShopInfo, setRezAheadVisible and the dialog methods. Row events from every delegate come back
 * to onItemEvent, which dispatches them by event id. Nearly every method first offers its call to
 * the Robust PatchProxy and returns at once when a patch handles it.
 */
package com.elsazo.mxsa.modules.order.status.wait;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.FavourableCommentDialog;
import com.elsazo.mxsa.modules.dialog.PayGiftDialog;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.dialog.PinFeeInfoDialog;
import com.elsazo.mxsa.modules.dialog.RefundTipDialog;
import com.elsazo.mxsa.modules.main.dialog.HomeAdDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.UserGuideDialog;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderAllPinDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderDeliveryInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayGiftDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinOrderDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinTipDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderShopDelegate2;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderStatusDelegate;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.JointOrderShareHelper;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.finish.delegate.CouponInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderOtherInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderPartRefundDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderTakeoutInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderOtherInfoItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundTipItem;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainCouponDelegate;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainProductsDelegate;
import com.elsazo.mxsa.modules.order.status.wait.contact.OrderWaitPresenterImpl;
import com.elsazo.mxsa.modules.order.status.wait.contact.WaitContactCallback;
import com.elsazo.mxsa.modules.order.status.wait.contact.WaitContactView;
import com.elsazo.mxsa.modules.order.status.wait.delegate.BannerDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.CardProgressDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.DeliveryTipDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.DriverStatusDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.GiftCardTradeDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.RefundTipDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.RefundDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.WaitFootDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.WaitPayGiftDelegate;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderGiftCardItem;
import com.elsazo.mxsa.modules.order.status.wait.model.PayGiftInfo;
import com.elsazo.mxsa.modules.order.widget.GiftCardDeductionDialog;
import com.elsazo.mxsa.modules.order.widget.OrderDetailStickerView;
import com.elsazo.mxsa.modules.order.widget.StickerScrollListener;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.account.UserSession;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderWaitTakeAwayActivity extends TitleActivity implements WaitContactCallback, OnItemEventListener {

    /**
     * Prefix of a cache key that onStop joins with the shop id; for shop id "123" the key is
     * "point_shop_id_123".
     */
    public static final String POINT_SHOP_ID_PREFIX = "point_shop_id_";
    /**
     * Static redirect handle that the Robust patch library reads. Each PatchProxy.proxy call
     * passes it along with the method's arguments and their types; when the result reports
     * isSupported, the method body is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The views below are bound in initView; the other init methods dereference them, so binding
     * must happen first.
     */
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public OrderDetailStickerView stickerView;
    /**
     * Main list adapter, built in initFragment over the same items list that showProducts refills
     * in place.
     */
    public MultiItemAdapter adapter;
    /**
     * Backing list shared with adapter and with the bottom-spacing predicate. It is cleared and
     * refilled rather than replaced, so the adapter keeps pointing at the live list.
     */
    public List<ItemInfo> items = new ArrayList<>();
    /**
     * Created and attached in initListener; onResume, the retry action and most dialogs call into
     * it, so it must exist before the first resume.
     */
    public WaitContactView presenter;
    /**
     * Both values come from the "orderId" and "from" extras; initFragment closes the page if
     * either is empty.
     */
    public String orderId;
    public String sourceFrom;
    public RecyclerView.OnScrollListener scrollListener;

    public TextView oneMoreButton;
    public TextView rezAheadButton;
    public FrameLayout oneMoreLayout;
    public RelativeLayout couponInfoLayout;
    public RecyclerView couponList;
    /**
     * Rebuilt from scratch on every showCoupons call.
     */
    public MultiItemAdapter couponAdapter;
    public ImageView closeButton;
    /**
     * Null until the presenter calls setShopInfo; the refund actions, the route for event 30 and
     * the onStop cleanup all check it first.
     */
    public ShopInfo shopInfo;
    public double userLatitude;
    public double userLongitude;

    public int pageIndex = 1;

    /**
     * Launches this screen with the order id under "orderId" and the source under "from". Both
     * must be non-empty, or initFragment finishes the activity right away.
     */
    public static void start(Context context, String orderId, String from) {
        if (PatchProxy.proxy(new Object[]{context, orderId, from}, null, changeQuickRedirect, true, 5156, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderWaitTakeAwayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra("from", from);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_wait;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 5157, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
        stickerView = findViewById(R.id.title_sticker);
        oneMoreButton = findViewById(R.id.one_more);
        rezAheadButton = findViewById(R.id.rez_ahead);
        oneMoreLayout = findViewById(R.id.one_more_layout);
        couponInfoLayout = findViewById(R.id.coupon_info_layout);
        couponList = findViewById(R.id.coupon_list);
        closeButton = findViewById(R.id.close);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5161, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initData();

        // The sticker header's back action simply closes the page.
        stickerView.setBack(() -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5200, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            finish();
        });

        oneMoreButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5199, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // This only orders again when a detail exists. Before the first load, the tap does
            // nothing.
            OrderDetailResp resp = presenter.getOrderDetail();
            if (resp != null) {
                presenter.orderAgain(resp.orderCode);
            }
        });

        // Opens the early-arrival confirm dialog; the presenter is asked only if the user
        // confirms.
        rezAheadButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5198, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            showRezAheadDialog();
        });

        // The close icon and a tap on the overlay itself both hide the coupon panel. Nothing is
        // reset, so the next showCoupons shows it again with a new adapter.
        closeButton.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5197, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            couponInfoLayout.setVisibility(View.GONE);
        });

        couponInfoLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5196, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            couponInfoLayout.setVisibility(View.GONE);
        });
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter = new OrderWaitPresenterImpl();
        presenter.attachView(this);
        loadingFrame.showNormalLoading();
    }

    @Override
    public void initFragment() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5159, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Reads both extras. If either is empty it finishes and returns before the adapter is
        // built; orderId then stays empty, so the guard in onResume skips loading.
        orderId = getIntent().getStringExtra("orderId");
        sourceFrom = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(sourceFrom)) {
            finish();
            return;
        }

        // Each registered delegate draws one kind of row. An ItemInfo the presenter emits needs a
        // matching delegate here to be shown.
        adapter = new MultiItemAdapter(this, items);
        adapter.registerItemType(new OrderShopDelegate2())
                .registerItemType(new OrderStatusDelegate())
                .registerItemType(new RemainProductsDelegate())
                .registerItemType(new WaitPayGiftDelegate())
                .registerItemType(new OrderAllPinDelegate())
                .registerItemType(new PinOrderDelegate())
                .registerItemType(new PinTipDelegate())
                .registerItemType(new OrderDeliveryInfoDelegate())
                .registerItemType(new WaitFootDelegate())
                .registerItemType(new DeliveryTipDelegate())
                .registerItemType(new RefundTipDelegate())
                .registerItemType(new GiftCardTradeDelegate())
                .registerItemType(new DriverStatusDelegate())
                .registerItemType(new PayGiftDelegate())
                .registerItemType(new RefundDelegate())
                .registerItemType(new BannerDelegate())
                .registerItemType(new CardProgressDelegate())
                .registerItemType(new RemainCouponDelegate())
                .registerItemType(new OrderTakeoutInfoDelegate())
                .registerItemType(new OrderPartRefundDelegate())
                .registerItemType(new OrderOtherInfoDelegate());
        // Routes every row event from these delegates to onItemEvent.
        adapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Bottom spacing of 32 applies only where the predicate is true, which is the last row.
        // With 5 items only position 4 matches; with an empty list size minus one is -1, so no
        // position matches.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> {
            // The predicate lambda has its own patch guard; a patch can return a Boolean that
            // replaces the last-row test.
            PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, OrderWaitTakeAwayActivity.this, changeQuickRedirect, false, 5201, new Class[]{int.class}, Boolean.TYPE);
            if (result.isSupported) {
                return (Boolean) result.result;
            }
            return position == items.size() - 1;
        }, 32));
        recyclerView.setAdapter(adapter);
        // Initial title; showWaitTitle and showDeliveryTitle may replace it once the order loads.
        stickerView.setTitle(StringUtils.getStringFromResource(R.string.order_page_finish));
        stickerView.setOrderId(orderId);
        // Keeps a reference to the sticker scroll listener that drives stickerView as the list
        // scrolls.
        scrollListener = new StickerScrollListener(stickerView);
        recyclerView.addOnScrollListener(scrollListener);
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5168, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ActivityStack.instance.finishBySimpleName(WebViewActivity.class.getSimpleName());
        super.onBackPressed();
    }

    @Override
    public void showOrderInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5164, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This tells the user the order is invalid and closes the page.
        ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.order_invalid));
        finish();
    }

    @Override
    public void showError(int code, String message) {
        if (PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5163, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.showSafely(message);
        loadingFrame.reset();
        loadingFrame.showNetworkError(v -> {
            if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 5195, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            loadingFrame.showNormalLoading();
            // Retry shows loading again and loads the order again with the same order and
            // source.
            presenter.loadOrder(orderId, sourceFrom);
        });
    }

    @Override
    public void showProducts(@NonNull List<ItemInfo> products) {
        if (PatchProxy.proxy(new Object[]{products}, this, changeQuickRedirect, false, 5162, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // Clears the loading or error overlay before the rows appear.
        loadingFrame.reset();

        items.clear();
        items.addAll(products);
        adapter.notifyDataSetChanged();

        // The repeat-order bar is hidden for coupon, pin and exchange orders and shown for any
        // other. This reads presenter.getOrderDetail() three times, so the presenter must hold a
        // detail when it calls this.
        if (presenter.getOrderDetail().isOrderCoupon()
                || presenter.getOrderDetail().isOrderPin()
                || presenter.getOrderDetail().isExchangeOrder()) {
            oneMoreLayout.setVisibility(View.GONE);
        } else {
            oneMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void switchToFinishPage() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5165, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        OrderFinishActivity.start(this, orderId);
        finish();
    }

    @Override
    public void showWaitTitle(int status, String title, String subTitle) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), title, subTitle}, this, changeQuickRedirect, false, 5166, new Class[]{Integer.TYPE, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        stickerView.setTitle(StringUtils.getStringFromResource(R.string.order_wait_take));
    }

    @Override
    public void showDeliveryTitle(int status, int delayType, String desc, double targetLat, double targetLng) {
        if (PatchProxy.proxy(new Object[]{new Integer(status), new Integer(delayType), desc, new Double(targetLat), new Double(targetLng)}, this, changeQuickRedirect, false, 5167, new Class[]{Integer.TYPE, Integer.TYPE, String.class, Double.TYPE, Double.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (status == 8 || status == 7) {
            stickerView.setTitle(StringUtils.getStringFromResource(R.string.order_delivery_wait_status));
        }
    }

    @Override
    public void releaseResources() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5181, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        presenter.release();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5177, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Skips loading when orderId is empty, which is the case after initFragment finished
        // early.
        if (TextUtils.isEmpty(orderId)) {
            return;
        }
        // Every return to the page hands the presenter the order id and loads the order again, so
        // it is refreshed after coming back from other screens.
        presenter.setOrderId(orderId);
        presenter.loadOrder(orderId, sourceFrom);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5178, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onPause();
    }

    @Override
    public void reloadOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5174, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Loads the order again, just as onResume and retry do.
        presenter.loadOrder(orderId, sourceFrom);
    }

    @Override
    public void showTakeoutDeliveryTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5172, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        showDeliveryTip();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 5179, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5180, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onStop();

        // The cached point entry is keyed by shop id. It can only be cleared once shopInfo is
        // known, so a stop before setShopInfo leaves the entry in place.
        if (shopInfo != null) {
            ServiceLocator.getService(CacheService.class).clearKey(POINT_SHOP_ID_PREFIX + shopInfo.getShopId());
        }
    }

    @Override
    public void navigateToOneMoreOrder() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5173, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This starts the repeat-order flow. It fetches the shop and routes with the current
        // order's shop, type and code, then records the click.
        Router.fetchShopAndRoute(presenter.getOrderDetail().shopId, false, presenter.getOrderDetail().orderType, presenter.getOrderDetail().orderCode, false);
        // Records the click with the loaded order's code as content; the route call above it also
        // needs getOrderDetail() to be non-null.
        EventTracker.trackEvent(this, new ClickEventBuilder("one_more_order")
                .setZone("再来一单")
                .setContent(presenter.getOrderDetail().orderCode));
    }

    @Override
    public boolean isStatusBarPaddingEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "WaitTakeAwayPage";
    }

    @Override
    public void showFavourableCommentDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5171, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FavourableCommentDialog dialog = new FavourableCommentDialog();
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "favourable_dialog");
    }

    @Override
    public void showCoupons(List<ItemInfo> coupons) {
        if (PatchProxy.proxy(new Object[]{coupons}, this, changeQuickRedirect, false, 5176, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        couponInfoLayout.setVisibility(View.VISIBLE);
        couponAdapter = new MultiItemAdapter(getApplicationContext(), coupons);
        couponAdapter.registerItemType(new CouponInfoDelegate());
        couponAdapter.setItemListener(this);
        couponList.setLayoutManager(new LinearLayoutManager(getApplicationContext(), RecyclerView.VERTICAL, false));
        couponList.setAdapter(couponAdapter);
    }

    /**
     * Shows the shop's phone list on whatever activity is on top of ActivityStack, not necessarily
     * this one. Nothing happens if that activity is not an AppCompatActivity or the shop lists no
     * phones.
     */
    private void showPhoneDialog(ShopInfo shopInfo) {
        if (PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect, false, 5188, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        Activity activity = ActivityStack.instance.getTopActivity();

        if (activity instanceof AppCompatActivity) {
            if (shopInfo.getPhone().size() > 0) {
                new PhoneListDialog(shopInfo.getPhone()).show(((AppCompatActivity) activity).getSupportFragmentManager(), PhoneListDialog.class.getName());
            }
        }
    }

    @Override
    public void onItemEvent(int eventId, ItemInfo item, int position, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventId), item, new Integer(position), extra}, this, changeQuickRedirect, false, 5189, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }

        switch (eventId) {
            case 51:
                finish();
                break;
            case 59:
                presenter.loadOrderCoupons(orderId);
                break;
            case 83: {
                // The row that emits 83 must pass an OrderGiftCardItem, because the cast is
                // unchecked. Its trade item list feeds the deduction dialog.
                OrderGiftCardItem giftCardItem = (OrderGiftCardItem) item;
                GiftCardDeductionDialog dialog = new GiftCardDeductionDialog(giftCardItem.getGiftCardTradeInfo().giftCardTradeItemVos);
                dialog.show(getSupportFragmentManager(), "gift_card_deduction_dialog");
            }
                break;
            case 18:
                recyclerView.scrollToPosition(position);
                // 滚动后继续执行退单提示条目的处理
            case 68:
                // Reached from both 18 and 68. Only an OrderRefundTipItem opens a phone dialog,
                // using that item's own shop rather than the shopInfo field.
                if (item instanceof OrderRefundTipItem) {
                    showPhoneDialog(((OrderRefundTipItem) item).getMxbcShop());
                }
                break;
            case 49:
                // Shares the joint order through the presenter's joint cart id; the check keeps a
                // null presenter from being used.
                if (presenter != null) {
                    JointOrderShareHelper.shareJointOrder(presenter.getJointCartId());
                }
                break;
            case 1:
                // The refund path is chosen by item type and delivery type. Delivery type 2 on an
                // OrderOtherInfoItem opens the delivery fee refund dialog. Every other case needs
                // shopInfo, which is only set through setShopInfo.
                if (item instanceof OrderOtherInfoItem && ((OrderOtherInfoItem) item).getDeliveryType() == 2) {
                    showCancelFeeRefund();
                } else {
                    if (shopInfo != null) {
                        showRefundConfirm(shopInfo);
                    }
                }
                break;
            case 28:
                showDeliveryFeeRule();
                break;
            case 30:
                // Builds the delivery page address from the order id, the shop's latitude and
                // longitude (null turned into empty), the user coordinates and the session
                // customer id. Nothing happens while shopInfo is null.
                if (shopInfo != null) {
                    String url = "https://h5.shop.example/#/delivery?orderId=" + orderId +
                            "&lat1=" + com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shopInfo.getLatitude()) +
                            "&lng1=" + com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty(shopInfo.getLongitude()) +
                            "&lat2=" + userLatitude +
                            "&lng2=" + userLongitude +
                            "&customerId=" + UserSession.getUserInfo().getCustomerId();

                    Router.route(url);
                }
                break;
            case 48:
                showPinFeeDialog();
                break;
            case 50:
                // Opens customer service for this order through the address ApiConfig builds.
                Router.route(ApiConfig.getCustomerServiceUrl(orderId));
                break;
            case 84: {
                OrderPayGiftItem giftItem = (OrderPayGiftItem) item;
                // Formats a relative path with the gift's marketing id and the loaded order's
                // code; ApiConfig then sets the host for the current environment. The row must
                // pass an OrderPayGiftItem.
                String url = String.format("/#/marketing/award-form?marketingId=%s&orderCode=%s", giftItem.getOrderPayGiftBean().getMarketingId(), presenter.getOrderDetail().orderCode);
                Router.route(ApiConfig.rewriteHostForEnv(url));
            }
                break;
            case 78:
                // Shows the gift's card image; tapping the image dismisses the dialog and routes
                // to the gift's app address.
                if (item instanceof OrderPayGiftItem) {
                    UserGuideDialog dialog = new UserGuideDialog(((OrderPayGiftItem) item).getOrderPayGiftBean().getCardUrl());
                    dialog.setConfirmListener(new UserGuideDialog.OnImageClickListener() {
                        @Override
                        public void onImageClick() {
                            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5202, new Class[0], Void.TYPE).isSupported) {
                                return;
                            }
                            dialog.dismiss();
                            Router.route(((OrderPayGiftItem) item).getOrderPayGiftBean().getAppUrl());
                        }
                    });
                    dialog.show(getSupportFragmentManager(), "pay_gift_rule");
                }
                break;
            case 17: {
                // Banner rows route to their ad address; other item types are ignored.
                if (item instanceof Banner) {
                    Router.route(((Banner) item).getAdUrl());
                }
            }
            break;
            case 81: {
                // Routes to the configured point exchange link and logs it as element_content in
                // the click event.
                String url = ServiceLocator.getService(ConfigService.class).getPointExchangeLink();
                Router.route(url);

                EventTracker.trackEvent(this,
                        new ClickEventBuilder("coin_exchange_entrance")
                                .setContent("待取餐页积分兑换")
                                .putExtra("current_page_title", "待取餐页")
                                .putExtra("element_area", "积分兑换入口")
                                .putExtra("element_content", url));
            }
            break;
            default:
                break;
        }
    }

    /**
     * 显示拼团订单运费规则
     */
    private void showPinFeeDialog() {
        // This is the only dialog here that calls setCancelable(true); the others set false or
        // leave the dialog's own default.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5185, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        PinFeeInfoDialog dialog = new PinFeeInfoDialog();
        dialog.setCancelable(true);
        dialog.show(getSupportFragmentManager(), "pin_fee_dialog");
    }

    /**
     * 显示提前到店弹窗
     */
    private void showRezAheadDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5186, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        // The empty first argument gives no title. Only the final callback does work: it asks the
        // presenter to reserve ahead using the loaded order's code.
        dialog.setup("",
                "点击提前到店按钮后，订单将转为实时单，门店将接单备餐；具体取餐时间以门店实际出餐为准，请注意及时到店取餐。",
                "取消",
                "确认",
                null,
                () -> {
                    if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5193, new Class[0], Void.TYPE).isSupported) {
                        return;
                    }
                    presenter.reserveAheadOrder(presenter.getOrderDetail().orderCode);
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "rez_ahead_dialog");
    }

    /**
     * 显示配送费规则弹窗
     */
    private void showDeliveryFeeRule() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5182, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        CommonDialog dialog = new CommonDialog();
        dialog.setLeftContent(true);
        // The dialog body is the presenter's delivery fee rule text, shown left-aligned.
        dialog.setup("配送费规则", presenter.getDeliveryFeeRule(), "", "确认", null, null);
        // Non-cancelable; it can only be closed through its single button.
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "delivery_fee_info");
    }

    /**
     * 显示外送配送温馨提示弹窗，并记录该订单已提示
     */
    private void showDeliveryTip() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5183, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The flag is written as soon as the dialog is shown, whatever the user does next. For
        // order id "A1" the preference key is "takeout_A1".
        CommonDialog dialog = new CommonDialog();
        dialog.setup("外送配送温馨提示", "本订单由门店配送，享受号码隐私保护服务，请注意接听配送电话", "", "确定", null, null);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "delivery_fee_tip");
        ServiceLocator.getService(PreferenceService.class).saveProperty("takeout_" + orderId, true);
    }

    /**
     * 显示配送费退单弹窗
     */
    private void showCancelFeeRefund() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5184, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Builds the fee text from two numbers: the "defaultCancelFee" config read as an int with
        // 0 passed as the fallback, and presenter.getCancelFee(). With a config of 2 and a cancel
        // fee of 5, the two amounts appear as 2 and then 5.
        ConfigService configService = ServiceLocator.getService(ConfigService.class);
        String content = "若骑手已取餐，申请退单将扣除配送违约费，骑手送出1分钟内扣"
                + configService.getConfig("defaultCancelFee", Integer.valueOf(0)).intValue()
                + "元，已送出1分钟后扣"
                + presenter.getCancelFee()
                + "元";
        RefundTipDialog dialog = new RefundTipDialog(content);
        // On confirm, opens the refund application route with the order id and shop id. It reads
        // the shopInfo field when tapped, so nothing happens if it is still null.
        dialog.setConfirmListener((BaseActionDialog.ConfirmListener) () -> {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5194, new Class[0], Void.TYPE).isSupported) {
                return;
            }
            if (shopInfo != null) {
                ARouter.getInstance().build("/app/order/refund_apply")
                        .withString("orderId", orderId)
                        .withString("shopId", shopInfo.getShopId())
                        .navigation(getApplicationContext());
            }
        });
        dialog.show(getSupportFragmentManager(), "order_takeout_refund");
    }

    private void showRefundConfirm(ShopInfo shopInfo) {
        if (PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect, false, 5187, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
            return;
        }

        // Non-cancelable dialog with two actions: the first routes to the refund application for
        // this shop, the second opens the shop's phone list.
        CommonDialog dialog = new CommonDialog();
        dialog.setup("确认继续退单吗？",
                "您的餐品已开始制作，请您先咨询门店做餐情况，如餐品已制作，您的订单将无法退款，请您到店取餐或与门店协商后再申请退款",
                "仍要退款",
                "联系门店",
                () -> {
                    // The listeners capture the shopInfo parameter, not the field. A later
                    // setShopInfo call does not change which shop they use.
                    if (PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect, false, 5192, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    ARouter.getInstance().build("/app/order/refund_apply")
                            .withString("orderId", orderId)
                            .withString("shopId", shopInfo.getShopId())
                            .navigation(getApplicationContext());
                },
                () -> {
                    if (PatchProxy.proxy(new Object[]{shopInfo}, this, changeQuickRedirect, false, 5191, new Class[]{ShopInfo.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    showPhoneDialog(shopInfo);
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "refund_confirm_dialog");
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5190, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onDestroy();
        ServiceLocator.getService(CacheService.class).clearKey("point_rank_type");
    }

    @Override
    public void setShopInfo(@NonNull ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    @Override
    public void setRezAheadVisible(boolean visible) {
        // The boolean goes to the patch proxy boxed as a Byte of 1 or 0.
        if (PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5175, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The early-arrival button shows when visible is true and is gone otherwise.
        if (visible) {
            rezAheadButton.setVisibility(View.VISIBLE);
        } else {
            rezAheadButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void showPopupAd(@NonNull PopupAd ad) {
        if (PatchProxy.proxy(new Object[]{ad}, this, changeQuickRedirect, false, 5169, new Class[]{PopupAd.class}, Void.TYPE).isSupported) {
            return;
        }
        HomeAdDialog dialog = new HomeAdDialog(ad);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "order_popup_ad");
    }

    @Override
    public void showPayGift(@NonNull PayGiftInfo info) {
        if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 5170, new Class[]{PayGiftInfo.class}, Void.TYPE).isSupported) {
            return;
        }
        PayGiftDialog dialog = new PayGiftDialog(info);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "paygift_dialog");
    }
}
