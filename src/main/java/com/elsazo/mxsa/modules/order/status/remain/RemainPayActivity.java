/*
 * Shows an unpaid order as a list of rows with a payment countdown, and lets the user pay or
 * cancel it. initListener needs orderId from initFragment and loadingFrame from initView, so those
 * two must already have run when it creates the countdown and order presenters and starts the
 * first load. The presenter answers through the RemainContactCallback methods here, such as
 * showProducts, showPayPrice, payOrder, showPayFailed and showError, which fill the shared items
 * list, update the pay button and hand payment to PayService. Row events from both adapters arrive
 * in onItemEvent, and each countdown tick rewrites the first row. Each guarded method first asks
 * PatchProxy whether changeQuickRedirect handles the call, and skips its own body when the answer
 * is supported.
 */
package com.elsazo.mxsa.modules.order.status.remain;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.SimpleItemAnimator;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.utils.TimeUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.countdown.CountDownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountdownPresenter;
import com.elsazo.mxsa.modules.common.countdown.CountdownView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.PinFeeInfoDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderAllPinDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderDeliveryInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderFootDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinOrderDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinTipDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderRemarkDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderShopDelegate2;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderStatusDelegate;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.status.finish.delegate.CouponInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderTakeoutInfoDelegate;
import com.elsazo.mxsa.modules.order.status.remain.contact.RemainContactCallback;
import com.elsazo.mxsa.modules.order.status.remain.contact.RemainContactView;
import com.elsazo.mxsa.modules.order.status.remain.contact.RemainPayPresenter;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainCouponDelegate;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainProductsDelegate;
import com.elsazo.mxsa.modules.order.status.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.order.status.wait.delegate.GiftCardTradeDelegate;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderGiftCardItem;
import com.elsazo.mxsa.modules.order.widget.OrderDetailStickerView;
import com.elsazo.mxsa.modules.order.widget.GiftCardDeductionDialog;
import com.elsazo.mxsa.modules.order.widget.StickerScrollListener;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.ResponseEventBuilder;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 待支付订单页：展示订单信息与支付倒计时，可发起支付或取消订单
 */
public class RemainPayActivity extends TitleActivity implements CountdownView, RemainContactCallback, OnItemEventListener {
    /**
     * Passed to every PatchProxy.proxy call in this class; when a call reports isSupported, the
     * guarded body is skipped and any returned value comes from the proxy result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Declared as RemainContactView but assigned a RemainPayPresenter in initListener; it is null
     * until then, so the click handlers set in initData depend on initListener having run before
     * the first tap.
     */
    public RemainContactView remainPayPresenter;
    /**
     * Created in initListener, paused and resumed by onStop and onResume, and released in
     * onDestroy; it calls back into onTick and onComplete.
     */
    public CountdownPresenter countdownTimer;
    /**
     * Backing list handed to orderAdapter by reference. showProducts refills this same object
     * rather than replacing it, so the adapter and the bottom spacing lambda always see current
     * data. onTick expects index 0 to be an OrderStatusItem.
     */
    public List<ItemInfo> items = new ArrayList<>();
    public MultiItemAdapter orderAdapter;
    /**
     * Rebuilt from scratch on every showCoupons call over the list passed in.
     */
    public MultiItemAdapter couponAdapter;
    /**
     * Set to true by onRestart when the activity comes back after being stopped.
     */
    public boolean isRestarted = false;
    /**
     * Read from the "orderId" intent extra; used for loading, paying, the title sticker and the
     * customer service route.
     */
    public String orderId;
    /**
     * Coupon overlay made visible by showCoupons and hidden again by the close button or a tap on
     * the layout itself.
     */
    public RelativeLayout couponInfoLayout;
    public RecyclerView couponRecyclerView;
    public RecyclerView.OnScrollListener scrollListener;

    public TextView payButton;
    public TextView cancelButton;
    public TextView giftCardTip;
    public ImageView closeButton;
    public RecyclerView orderItemList;
    public LoadingFrame loadingFrame;
    public OrderDetailStickerView titleSticker;

    /**
     * Puts the id under the "orderId" extra, the same key initFragment reads back; a null or empty
     * id makes the page finish as soon as initFragment runs. The proxy call passes null as its
     * target because the method is static.
     */
    public static void start(Context context, String orderId) {
        if (!PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 5083, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            Intent intent = new Intent(context, RemainPayActivity.class);
            intent.putExtra("orderId", orderId);
            context.startActivity(intent);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remain_pay;
    }

    @Override
    public String getPageName() {
        return "RemainPayPage";
    }

    @Override
    public boolean isStatusBarPaddingEnabled() {
        return false;
    }

    /**
     * Binds all view fields; until this runs they are null, and initFragment, initData and
     * initListener all dereference them.
     */
    @Override
    public void initView() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5084, new Class[0], Void.TYPE).isSupported) {
            super.initView();
            payButton = findViewById(R.id.pay_action);
            cancelButton = findViewById(R.id.cancel_action);
            orderItemList = findViewById(R.id.recyclerView);
            loadingFrame = findViewById(R.id.loading);
            titleSticker = findViewById(R.id.title_sticker);

            couponInfoLayout = findViewById(R.id.coupon_info_layout);
            couponRecyclerView = findViewById(R.id.coupon_list);
            giftCardTip = findViewById(R.id.gift_card_tip);
            closeButton = findViewById(R.id.close);
        }
    }

    @Override
    public void initFragment() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5085, new Class[0], Void.TYPE).isSupported) {
            // An empty or null id ends the page here, before any adapter is built.
            orderId = getIntent().getStringExtra("orderId");
            if (TextUtils.isEmpty(orderId)) {
                finish();
                return;
            }
            // The adapter wraps the items field itself, so changes to items appear after a notify
            // call.
            orderAdapter = new MultiItemAdapter<>(this, items);
            // Registers one delegate for each kind of row the order list may hold, including the
            // status row rewritten by onTick and the gift card row read by event 83.
            orderAdapter.registerItemType(new OrderShopDelegate2())
                        .registerItemType(new OrderStatusDelegate())
                        .registerItemType(new OrderAllPinDelegate())
                        .registerItemType(new PinOrderDelegate())
                        .registerItemType(new PinTipDelegate())
                        .registerItemType(new OrderDeliveryInfoDelegate())
                        .registerItemType(new RemainProductsDelegate())
                        .registerItemType(new RemainCouponDelegate())
                        .registerItemType(new GiftCardTradeDelegate())
                        .registerItemType(new OrderTakeoutInfoDelegate())
                        .registerItemType(new OrderFootDelegate())
                        .registerItemType(new OrderRemarkDelegate())
                        .registerItemType(new PayTypeDelegate());
            // Row events from this adapter are dispatched by onItemEvent.
            orderAdapter.setItemListener(this);
            // 仅最后一项添加底部间距
            orderItemList.addItemDecoration(new BottomSpacingDecoration(position -> {
                // The decoration's predicate is guarded too; a supported proxy result replaces the
                // last-row test.
                PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 5121, new Class[]{Integer.TYPE}, Boolean.TYPE);
                if (result.isSupported) {
                    return (Boolean) result.result;
                }
                // With 5 items only position 4 matches and gets the spacing of 32; with an empty
                // list the target is -1, so no position matches.
                return position == items.size() - 1;
            }, 32));
            orderItemList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false));
            orderItemList.setAdapter(orderAdapter);

            // The sticker shows the pending-pay title and the order id, and StickerScrollListener
            // updates it as the list scrolls.
            titleSticker.setTitle(StringUtils.getStringFromResource(R.string.wait_pay));
            titleSticker.setOrderId(orderId);
            scrollListener = new StickerScrollListener(titleSticker);
            orderItemList.addOnScrollListener(scrollListener);

            /*去除闪烁问题*/
            ((SimpleItemAnimator) orderItemList.getItemAnimator()).setSupportsChangeAnimations(false);
            // The cast on the line above has to run first, because getItemAnimator returns null
            // after this. With no animator, the notifyItemChanged(0) sent on each onTick rebinds
            // the status row without a change animation.
            orderItemList.setItemAnimator(null);
        }
    }

    @Override
    public void initData() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5087, new Class[0], Void.TYPE).isSupported) {
            super.initData();
            payButton.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5120, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // When the order is a reservation whose take time has passed, the pay attempt is
                // replaced by the expired-time dialog. Otherwise a dark loading overlay covers the page
                // while the request is made.
                if (remainPayPresenter.isReservation() && remainPayPresenter.isOverTakeTime()) {
                    showOverTimeDialog();
                } else {
                    loadingFrame.showDarkLoading();
                    // The dark overlay stays up until a callback resets it, such as payOrder on a
                    // not-installed path, showPayFailed or hideLoading.
                    remainPayPresenter.payOrder(orderId);
                }
            });
            cancelButton.setOnClickListener(view -> {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5119, new Class[]{View.class}, Void.TYPE).isSupported) {
                    // The flag from isPinOrder selects the cancel tip text; true uses the
                    // group-order wording.
                    showCancelDialog(remainPayPresenter.isPinOrder());
                }
            });

            // Back in the title sticker only closes the page; it does not cancel the order.
            titleSticker.setBack(() -> {
                if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5118, new Class[0], Void.TYPE).isSupported) {
                    finish();
                }
            });
            // Closing hides the overlay but keeps couponAdapter; the next showCoupons builds a new
            // adapter and shows the overlay again.
            closeButton.setOnClickListener(view -> {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5117, new Class[]{View.class}, Void.TYPE).isSupported) {
                    couponInfoLayout.setVisibility(View.GONE);
                }
            });
            couponInfoLayout.setOnClickListener(view -> {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5116, new Class[]{View.class}, Void.TYPE).isSupported) {
                    couponInfoLayout.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Confirmation dialog. The confirm action only calls cancelOrder on the presenter; the left
     * button passes no action.
     */
    private void showCancelDialog(boolean isPinOrder) {
        // The boolean goes to the proxy as a Byte, 1 for true and 0 for false.
        if (!PatchProxy.proxy(new Object[]{new Byte(isPinOrder ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5088, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            CommonDialog dialog = new CommonDialog();
            // Title and button labels are fixed; only the body text depends on isPinOrder.
            dialog.setup("取消订单",
                         StringUtils.getStringFromResource(isPinOrder ? R.string.cancel_order_pin_tip : R.string.cancel_order_tip),
                         "取消", "确定",
                         null, () -> {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5115, new Class[0], Void.TYPE).isSupported) {
                            remainPayPresenter.cancelOrder();
                        }
                    }
            );
            dialog.show(getSupportFragmentManager(), "second_confirm_protocol");
        }
    }

    /**
     * Maps the cached "payType" value to the label used in tracking events. Only the exact value
     * "alipay" gives "支付宝"; any other value, null included, gives "微信", because
     * "alipay".equals(null) is false.
     */
    private String getPayTypeName() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5109, new Class[0], String.class);
        if (result.isSupported) {
            return (String) result.result;
        }
        return "alipay".equals(ServiceLocator.getService(CacheService.class).getCache("payType")) ? "支付宝" : "微信";
    }

    /**
     * Shows the text returned by getDeliveryFeeRule as the body, with no left button and a single
     * confirm. It is non-cancelable, so the user must tap confirm.
     */
    private void showDeliveryFeeDialog() {
        // Shows the rule text fetched from the presenter on each call, so the body reflects the
        // most recently loaded order.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5089, new Class[0], Void.TYPE).isSupported) {
            CommonDialog dialog = new CommonDialog();
            dialog.setLeftContent(true);
            dialog.setup("配送费规则",
                         remainPayPresenter.getDeliveryFeeRule(),
                         "",
                         "确认",
                         null,
                         null);
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "delivery_fee_info");
        }
    }

    /**
     * Shown when the pay button is pressed in the expired state. It cannot be dismissed by back or
     * an outside tap, so the user must acknowledge it before cancelOrder runs.
     */
    private void showOverTimeDialog() {
        // Unlike the cancel dialog, the confirm action here is the only way out, so an expired
        // reservation always ends in cancelOrder.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5090, new Class[0], Void.TYPE).isSupported) {
            CommonDialog dialog = new CommonDialog();
            dialog.setup("",
                         "由于长时间未操作，预约时间已失效，请重新下单",
                         "",
                         "确认",
                         null, () -> {
                        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5114, new Class[0], Void.TYPE).isSupported) {
                            remainPayPresenter.cancelOrder();
                        }
                    }
            );
            dialog.setCancelable(false);
            dialog.show(getSupportFragmentManager(), "over_take_time");
        }
    }

    /**
     * Both presenters get this activity attached as their view before loadOrder is called, so the
     * first load's callbacks have a view to reach.
     */
    @Override
    public void initListener() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5086, new Class[0], Void.TYPE).isSupported) {
            countdownTimer = new CountDownPresenter();
            countdownTimer.attachView(this);

            remainPayPresenter = new RemainPayPresenter();
            remainPayPresenter.attachView(this);
            // Starts the first load of the order by id. The normal loading frame stays up until
            // showProducts, showError or hideLoading resets it.
            remainPayPresenter.loadOrder(orderId);
            // Keeps the page covered while the first load is pending.
            loadingFrame.showNormalLoading();
        }
    }

    @Override
    public void switchToFinishPage() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5092, new Class[0], Void.TYPE).isSupported) {
            OrderFinishActivity.start(this, orderId);
            finish();
        }
    }

    @Override
    public void showOrderCancelled() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5091, new Class[0], Void.TYPE).isSupported) {
            ToastUtils.showSafely(StringUtils.getStringFromResource(R.string.cancel_toast));
            finish();
        }
    }

    @Override
    public void showCoupons(List<ItemInfo> items) {
        if (!PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 5093, new Class[]{List.class}, Void.TYPE).isSupported) {
            couponInfoLayout.setVisibility(View.VISIBLE);
            couponAdapter = new MultiItemAdapter<>(getApplicationContext(), items);
            couponAdapter.registerItemType(new CouponInfoDelegate());
            couponAdapter.setItemListener(this);
            couponRecyclerView.setLayoutManager(new LinearLayoutManager(getApplicationContext(), LinearLayoutManager.VERTICAL, false));
            couponRecyclerView.setAdapter(couponAdapter);
        }
    }

    @Override
    public void onRestart() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5094, new Class[0], Void.TYPE).isSupported) {
            super.onRestart();
            isRestarted = true;
        }
    }

    @Override
    public void onResume() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5095, new Class[0], Void.TYPE).isSupported) {
            super.onResume();
            countdownTimer.onResume();
            remainPayPresenter.refresh();
        }
    }

    @Override
    public void onStop() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5096, new Class[0], Void.TYPE).isSupported) {
            countdownTimer.onStop();
            super.onStop();
        }
    }

    @Override
    public void onDestroy() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5097, new Class[0], Void.TYPE).isSupported) {
            countdownTimer.release();
            remainPayPresenter.release();
            super.onDestroy();
        }
    }

    @Override
    public void onTick(long totalTime, long leftTime) {
        if (!PatchProxy.proxy(new Object[]{new Long(totalTime), new Long(leftTime)}, this, changeQuickRedirect, false, 5098, new Class[]{Long.TYPE, Long.TYPE}, Void.TYPE).isSupported && items != null && items.size() > 0) {
            ((OrderStatusItem) items.get(0)).statusTip = StringUtils.getStringFromResource(R.string.order_remain_pay_time) + TimeUtils.formatDuration(leftTime);
            orderAdapter.notifyItemChanged(0);
        }
    }

    @Override
    public void onComplete() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5099, new Class[0], Void.TYPE).isSupported) {
            OrderFinishActivity.start(this, orderId);
            finish();
        }
    }

    @Override
    public void onItemEvent(int type, ItemInfo item, int position, Map<String, Object> params) {
        if (PatchProxy.proxy(new Object[]{new Integer(type), item, new Integer(position), params}, this, changeQuickRedirect, false, 5101, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        switch (type) {
            case 51:
                finish();
                break;

            case 50:
                Router.route(ApiConfig.getCustomerServiceUrl(orderId));
                break;

            case 48:
                showPinFeeDialog();
                break;

            case 59:
                remainPayPresenter.loadOrderCoupons(orderId);
                break;

            case 83:
                // The item is cast with no type check, so type 83 has to come from a row that
                // holds an OrderGiftCardItem; its list of trade items feeds the dialog.
                OrderGiftCardItem giftItem = (OrderGiftCardItem) item;
                new GiftCardDeductionDialog(giftItem.getGiftCardTradeInfo().giftCardTradeItemVos).show(getSupportFragmentManager(), "gift_card_deduction_dialog");
                break;

            case 28:
                showDeliveryFeeDialog();
                break;

            default:
                break;
        }

    }

    private void showPinFeeDialog() {
        // Cancelable, so back or an outside tap dismisses it, unlike the delivery fee and
        // expired-time dialogs.
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5100, new Class[0], Void.TYPE).isSupported) {
            PinFeeInfoDialog dialog = new PinFeeInfoDialog();
            dialog.setCancelable(true);
            dialog.show(getSupportFragmentManager(), "pin_fee_dialog");
        }
    }

    @Override
    public void showProducts(@NonNull List<ItemInfo> itemList) {
        if (!PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 5103, new Class[]{List.class}, Void.TYPE).isSupported) {
            loadingFrame.reset();
            items.clear();
            items.addAll(itemList);
            orderAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateCountdown(long stamp, boolean confirm) {
        // Passes stamp to the countdown with a fixed second argument of 500; the confirm flag
        // plays no part in the call.
        if (!PatchProxy.proxy(new Object[]{new Long(stamp), new Byte(confirm ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5104, new Class[]{Long.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            countdownTimer.updateCountdown(stamp, 500L);
        }
    }

    @Override
    public void showError(int code, @Nullable String message) {
        // Swaps the loading frame for the network error view; its retry tap reloads the same order
        // and puts the normal loading frame back, repeating the first-load path from initListener.
        if (!PatchProxy.proxy(new Object[]{new Integer(code), message}, this, changeQuickRedirect, false, 5102, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            loadingFrame.reset();
            loadingFrame.showNetworkError(view -> {
                if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 5113, new Class[]{View.class}, Void.TYPE).isSupported) {
                    remainPayPresenter.loadOrder(orderId);
                    loadingFrame.showNormalLoading();
                }
            });
        }
    }

    @Override
    public void showPayPrice(int price) {
        if (!PatchProxy.proxy(new Object[]{new Integer(price)}, this, changeQuickRedirect, false, 5108, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            PriceUtils.setPriceWithPrefix(payButton, price, 0, "确认支付");
        }
    }

    @Override
    public void showRemark(@NonNull String remark) {
    }

    @Override
    public void openFinishPage(String orderId) {
        if (!PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 5107, new Class[]{String.class}, Void.TYPE).isSupported) {
            // Opens the finish page for the given id, tracks a success result, and closes this
            // page.
            OrderFinishActivity.start(this, orderId);
            // getPayTypeName reads the cache again, so the label reflects the pay type cached at
            // this moment.
            EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result").setZone("订单支付页").setContent(getPayTypeName()).setPosition(1).setStatus(true));
            finish();
        }
    }

    @Override
    public void openWaitPage(String orderId) {
        if (!PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 5106, new Class[]{String.class}, Void.TYPE).isSupported) {
            OrderWaitTakeAwayActivity.start(this, orderId, "remain_pay");
            EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result").setZone("订单支付页").setContent(getPayTypeName()).setPosition(1).setStatus(true));
            finish();
        }
    }

    @Override
    public void payOrder(OrderDetailResp resp) {
        if (!PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 5105, new Class[]{OrderDetailResp.class}, Void.TYPE).isSupported) {
            if ("alipay".equals(ServiceLocator.getService(CacheService.class).getCache("payType"))) {
                if (!AppInfoUtils.isAlipayInstalled()) {
                    loadingFrame.reset();
                    ServiceLocator.getService(PayService.class).showNotInstallAlipayDialog();
                    payButton.setEnabled(true);
                    return;
                } else {
                    // Order id, shop id and price all come from the response the presenter passed
                    // in, not from this page's fields.
                    ServiceLocator.getService(PayService.class).alipay(resp.orderId, resp.shopId, resp.price);
                }
            } else if (!AppInfoUtils.isWechatInstalled()) {
                loadingFrame.reset();
                ServiceLocator.getService(PayService.class).showNotInstallWechatDialog();
                payButton.setEnabled(true);
                return;
            } else {
                ServiceLocator.getService(PayService.class).wechatPay(resp.orderId, resp.shopId, resp.price);
            }
            // Disabled after handing off to the payment SDK to block a second payment.
            // showPayFailed or the not-installed paths re-enable it.
            payButton.setEnabled(false);
            // The order_pay click is tracked only once payment has been handed off; the
            // not-installed paths return before this line.
            EventTracker.trackEvent(this, new ClickEventBuilder("order_pay").setZone("订单支付页").setContent(getPayTypeName()).setPosition(1));
        }
    }

    @Override
    public void hideLoading() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5112, new Class[0], Void.TYPE).isSupported) {
            loadingFrame.reset();
        }
    }

    @Override
    public void showPayFailed() {
        if (!PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 5110, new Class[0], Void.TYPE).isSupported) {
            loadingFrame.reset();
            payButton.setEnabled(true);
            EventTracker.trackEvent(this, new ResponseEventBuilder("pay_result").setZone("订单支付页").setContent(getPayTypeName()).setPosition(1).setStatus(false));
        }
    }

    @Override
    public void setGiftCardTipVisible(boolean visible) {
        if (!PatchProxy.proxy(new Object[]{new Byte(visible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 5111, new Class[]{Boolean.TYPE}, Void.TYPE).isSupported) {
            if (visible) {
                giftCardTip.setVisibility(View.VISIBLE);
            } else {
                giftCardTip.setVisibility(View.GONE);
            }
        }
    }
}
