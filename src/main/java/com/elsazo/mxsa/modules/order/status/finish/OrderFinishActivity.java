/*
 * Shows one finished order as a scrolling list of rows and handles what those rows ask for.
 * initView binds the views, initData wires the buttons, initFragment reads the order id and builds
 * the list adapter, and initListener creates the presenter and shows the loading state. Each
 * onResume asks the presenter to load the order, and the presenter answers through the
 * FinishStatusView callbacks that fill the list, set the title or show dialogs. Row taps come back
 * through onItemEvent as integer codes. The field list items is shared by the adapter and the
 * spacing decoration, and shopInfo is set by the presenter and read by the refund paths.
 */
package com.elsazo.mxsa.modules.order.status.finish;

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

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.config.ConfigService;
import com.elsazo.mxsa.modules.common.stick.BottomSpacingDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.dialog.CommonDialog;
import com.elsazo.mxsa.modules.dialog.PhoneListDialog;
import com.elsazo.mxsa.modules.dialog.PinFeeInfoDialog;
import com.elsazo.mxsa.modules.dialog.RefundTipDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.pay.confirm.UserGuideDialog;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderAllPinDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderDeliveryInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayGiftDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PayTypeDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinOrderDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.PinTipDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderShopDelegate2;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.OrderStatusDelegate;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.JointOrderShareHelper;
import com.elsazo.mxsa.modules.order.status.finish.contact.FinishContactView;
import com.elsazo.mxsa.modules.order.status.finish.contact.FinishStatusView;
import com.elsazo.mxsa.modules.order.status.finish.contact.OrderFinishPresenter;
import com.elsazo.mxsa.modules.order.status.finish.delegate.AllCouponDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.ButtonActionDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.CouponInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.HeaderStatusDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderOtherInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderPartRefundDelegate;
import com.elsazo.mxsa.modules.order.status.finish.delegate.OrderTakeoutInfoDelegate;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderOtherInfoItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundTipItem;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainCouponDelegate;
import com.elsazo.mxsa.modules.order.status.remain.delegate.RemainProductsDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.BannerDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.DriverStatusDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.GiftCardTradeDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.RefundDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.RefundTipDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.TakeoutRefundFeeDelegate;
import com.elsazo.mxsa.modules.order.status.wait.delegate.WaitFootDelegate;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderGiftCardItem;
import com.elsazo.mxsa.modules.order.widget.GiftCardDeductionDialog;
import com.elsazo.mxsa.modules.order.widget.OrderDetailStickerView;
import com.elsazo.mxsa.modules.order.widget.StickerScrollListener;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.network.ApiConfig;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Registered with ARouter under this path. Callers that open it through the router must supply the
 * same "orderId" string extra that start() puts, because initFragment reads only that extra and
 * finishes without it.
 */
@Route(path = "/order/detail")
public class OrderFinishActivity extends TitleActivity implements FinishStatusView, OnItemEventListener {

    /**
     * Title bar whose text is replaced as results arrive: first the finish title, then the detail
     * title or a refund status.
     */
    public OrderDetailStickerView titleSticker;
    public RecyclerView.OnScrollListener scrollListener;
    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public FinishContactView contactView;
    /**
     * The one list instance backing orderAdapter and read by the bottom-spacing decoration.
     * showOrderItems refills it in place rather than reassigning it.
     */
    public List<ItemInfo> items = new ArrayList<>();
    /**
     * couponAdapter is rebuilt on every showCoupons call over that call's list. orderAdapter stays
     * null when initFragment finishes early.
     */
    public MultiItemAdapter orderAdapter, couponAdapter;
    /**
     * Overlay holding the coupon list. showCoupons shows it, and both closeButton and a tap on the
     * overlay itself hide it.
     */
    public RelativeLayout couponInfoLayout;
    public RecyclerView couponList;
    public ImageView closeButton;
    public FrameLayout oneMoreLayout;
    public TextView oneMore;

    // 订单ID
    public String orderId;
    public int pageNumber = 1;

    /**
     * Stores the id under the "orderId" key, which is the key initFragment reads back.
     */
    public static void start(Context context, String orderId) {
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_finished;
    }

    @Override
    public boolean isStatusBarPaddingEnabled() {
        return false;
    }


    @Override
    public String getPageName() {
        return "OrderFinishPage";
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Only binds views. contactView does not exist yet, so nothing here may reach the presenter.
     */
    @Override
    public void initView() {
        super.initView();
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
        titleSticker = findViewById(R.id.title_sticker);
        oneMoreLayout = findViewById(R.id.one_more_layout);
        oneMore=findViewById(R.id.one_more);
        couponInfoLayout = findViewById(R.id.coupon_info_layout);
        couponList = findViewById(R.id.coupon_list);
        closeButton = findViewById(R.id.close);
    }

    @Override
    public void initData() {
        super.initData();
        // Closing the activity is the sticker's only back action. Nothing else happens before
        // finish.
        titleSticker.setBack(() -> {
            finish();
        });
        // The reorder button does nothing until the presenter holds an order detail. After that,
        // it passes the detail's orderCode to contactView.orderAgain.
        oneMore.setOnClickListener(view -> {
            OrderDetailResp orderDetail=contactView.getOrderDetail();
            if(orderDetail!=null) {
                contactView.orderAgain(orderDetail.orderCode);
            }
        });
        closeButton.setOnClickListener(view -> {
            couponInfoLayout.setVisibility(View.GONE);
        });
        // The listener is on the overlay itself, so a tap on its own background closes it as well.
        couponInfoLayout.setOnClickListener(view -> {
            couponInfoLayout.setVisibility(View.GONE);
        });
    }

    /**
     * An empty or missing id ends the activity at once, so the adapter, layout manager, decoration
     * and title below are never set up in that case.
     */
    @Override
    public void initFragment() {
        orderId = getIntent().getStringExtra("orderId");
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        // The adapter wraps the field list, not a copy, so later in-place changes plus
        // notifyDataSetChanged are enough to redraw.
        orderAdapter = new MultiItemAdapter(OrderFinishActivity.this, items);
        orderAdapter.registerItemType(new OrderShopDelegate2())
                .registerItemType(new OrderStatusDelegate())
                .registerItemType(new RemainProductsDelegate())
                .registerItemType(new OrderAllPinDelegate())
                .registerItemType(new PinOrderDelegate())
                .registerItemType(new PinTipDelegate())
                .registerItemType(new OrderDeliveryInfoDelegate())
                .registerItemType(new WaitFootDelegate())
                .registerItemType(new OrderOtherInfoDelegate())
                .registerItemType(new DriverStatusDelegate())
                .registerItemType(new GiftCardTradeDelegate())
                .registerItemType(new RefundDelegate())
                .registerItemType(new HeaderStatusDelegate())
                .registerItemType(new AllCouponDelegate())
                .registerItemType(new BannerDelegate())
                .registerItemType(new ButtonActionDelegate())
                .registerItemType(new RemainCouponDelegate())
                .registerItemType(new RefundTipDelegate())
                .registerItemType(new PayGiftDelegate())
                .registerItemType(new TakeoutRefundFeeDelegate())
                .registerItemType(new OrderTakeoutInfoDelegate())
                .registerItemType(new PayTypeDelegate())
                .registerItemType(new OrderPartRefundDelegate());
        // Events from every row of the order list land in onItemEvent below, and so do events from
        // coupon rows.
        orderAdapter.setItemListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // Only the last row gets the 32 bottom spacing. The lambda reads items.size() each time it
        // is called, so it follows the list as showOrderItems replaces its contents.
        recyclerView.addItemDecoration(new BottomSpacingDecoration(position -> position == items.size() - 1, 32));
        recyclerView.setAdapter(orderAdapter);
        // Starts with the finish title. showOrderDetailTitle, showRefundDetail and
        // showRefundStatus may replace it later.
        titleSticker.setTitle(StringUtils.getStringFromResource(R.string.order_page_finish));
        titleSticker.setOrderId(orderId);
        // Kept in a field after being added, tying the list's scroll events to the title sticker.
        scrollListener = new StickerScrollListener(titleSticker);
        recyclerView.addOnScrollListener(scrollListener);
    }

    /**
     * The presenter is created and attached here. onResume, showOrderItems and most event cases
     * dereference contactView, so this must run before them.
     */
    @Override
    public void initListener() {
        contactView = new OrderFinishPresenter();
        contactView.attachView(this);
        loadingFrame.showNormalLoading();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    /**
     * Reloads on every resume, not just the first, so returning from refund, reorder or routed
     * pages shows fresh data. The id is set on the presenter before loading.
     */
    @Override
    public void onResume() {
        super.onResume();
        contactView.setOrderId(orderId);
        contactView.loadOrder(orderId);
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        super.onSaveInstanceState(outState);
    }

    /**
     * Hands teardown to the presenter that initListener attached.
     */
    @Override
    public void releaseResources() {
        contactView.release();
    }

    /**
     * A new adapter is made per call and shows only the passed list. The overlay is made visible
     * before the list is attached. Its rows use the single coupon delegate and send their events
     * to onItemEvent.
     */
    @Override
    public void showCoupons(List<ItemInfo> items) {
        couponInfoLayout.setVisibility(View.VISIBLE);
        couponAdapter = new MultiItemAdapter(getApplicationContext(), items);
        couponAdapter.registerItemType(new CouponInfoDelegate());
        couponAdapter.setItemListener(this);
        couponList.setLayoutManager(new LinearLayoutManager(getApplicationContext(),RecyclerView.VERTICAL,false));
        couponList.setAdapter(couponAdapter);
    }

    @Override
    public void showOrderItems(@NonNull List<ItemInfo> items) {
        // Clears the loading frame before the rows are swapped in. A rejected delivery would leave
        // loading visible, but this path always clears it.
        loadingFrame.reset();
        this.items.clear();
        this.items.addAll(items);
        orderAdapter.notifyDataSetChanged();
        // Whether the reorder bar shows depends on the order detail held by contactView, so this
        // assumes the presenter has stored it before delivering the order's rows. Coupon-pack, pin
        // and exchange orders never show the bar; every other order does.
        if((contactView.getOrderDetail().isOrderCoupon()||contactView.getOrderDetail().isOrderPin()||contactView.getOrderDetail().isExchangeOrder())){
            oneMoreLayout.setVisibility(View.GONE);
        }else {
            oneMoreLayout.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void showLoading() {
        loadingFrame.showNormalLoading();
    }

    @Override
    public void refreshView() {
        loadingFrame.reset();
    }

    @Override
    public void showOrderDetailTitle() {
        titleSticker.setTitle(StringUtils.getStringFromResource(R.string.order_detail));
    }

    /**
     * The code and message are not shown. The retry callback puts the loading state back and asks
     * the presenter to load the same orderId again.
     */
    @Override
    public void showError(int code, @Nullable String msg) {
        loadingFrame.reset();
        loadingFrame.showNetworkError(v -> {
            loadingFrame.showNormalLoading();
            contactView.loadOrder(orderId);
        });
    }

    /**
     * Refund status 31 always gets the fixed title "退单失败" ("refund failed"), whatever the server
     * description says. Any other status uses getRefundStatusDesc as the title, so status 20 with
     * the description "退款中" shows "退款中".
     */
    @Override
    public void showRefundDetail(OrderRefundStatusItem orderRefundStatusItem) {
        if (orderRefundStatusItem.getRefundStatus() == 31) {
            titleSticker.setTitle("退单失败");
        } else {
            titleSticker.setTitle(orderRefundStatusItem.getRefundStatusDesc());
        }
    }

    @Override
    public void showRefundStatus(OrderRefundStatusItem item) {
        titleSticker.setTitle(item.getRefundStatusDesc());
    }

    /**
     * Null until the presenter calls setShopInfo. Both refund paths check it, and with no shop
     * they open nothing.
     */
    public ShopInfo shopInfo;

    @Override
    public void setShopInfo(@NonNull ShopInfo shopInfo) {
        this.shopInfo = shopInfo;
    }

    /**
     * event is the integer code the row sent, data is the row item that fired it, and position is
     * its index in the adapter. Codes not listed fall through to default and are ignored.
     */
    @Override
    public void onItemEvent(int event, ItemInfo data, int position, Map<String, Object> extra) {
        switch (event) {
            // Delivery type 2 rows see the fee tip first, whatever the shop state. Other rows open
            // the confirm dialog only when shopInfo is known; otherwise the tap has no effect.
            case 1:
                // 外卖订单退单前先提示配送违约费
                if (data instanceof OrderOtherInfoItem && ((OrderOtherInfoItem) data).getDeliveryType() == 2) {
                    showTakeoutRefundDialog();
                } else if (shopInfo != null) {
                    showRefundConfirm(shopInfo);
                }
                break;
            // Scrolls the order list to the index the row reported.
            case 18:
                recyclerView.scrollToPosition(position);
                break;
            // Opens the shop phone list carried by the refund tip row itself, not the activity's
            // shopInfo.
            case 68:
                if (data instanceof OrderRefundTipItem) {
                    showPhoneList(((OrderRefundTipItem) data).getMxbcShop());
                }
                break;
            case 44:
                showCouponRefundDialog();
                break;
            case 45:
                showCouponRefundExpired();
                break;
            // Only asks the presenter to load. The coupons arrive later through showCoupons, which
            // opens the overlay.
            case 59:
                contactView.loadOrderCoupons(orderId);
                break;
            case 28:
                showDeliveryFeeDialog();
                break;
            // The dialog shows the gift's card image. A tap on the image closes the dialog and
            // routes to the gift's app URL, with both read from the same row.
            case 78:
                if (data instanceof OrderPayGiftItem) {
                    UserGuideDialog guideDialog = new UserGuideDialog(((OrderPayGiftItem) data).getOrderPayGiftBean().getCardUrl());
                    guideDialog.setConfirmListener(new UserGuideDialog.OnImageClickListener() {
                        @Override
                        public void onImageClick() {
                            guideDialog.dismiss();
                            Router.route(((OrderPayGiftItem) data).getOrderPayGiftBean().getAppUrl());
                        }
                    });
                    guideDialog.show(getSupportFragmentManager(), "pay_gift_rule");
                }
                break;
            case 48:
                showPinFeeDialog();
                break;
            // Shows the deduction entries of the gift card row that sent the event, read from its
            // trade info.
            case 83:
                OrderGiftCardItem item = (OrderGiftCardItem) data;
                new GiftCardDeductionDialog(item.getGiftCardTradeInfo().giftCardTradeItemVos)
                        .show(getSupportFragmentManager(), "gift_card_deduction_dialog");
                break;
            // Routes to the customer service URL that ApiConfig builds for this order id.
            case 50:
                Router.route(ApiConfig.getCustomerServiceUrl(orderId));
                break;
            case 17:
                if (data instanceof Banner) {
                    Router.route(((Banner) data).getAdUrl());
                }
                break;
            // With no exchange link configured, nothing happens. When a link exists, the app
            // routes there first and then records a click event whose element content is that
            // link.
            case 81:
                String path = ServiceLocator.getService(ConfigService.class).getPointExchangeLink();
                if (!TextUtils.isEmpty(path)) {
                    Router.route(path);
                    EventTracker.trackEvent(
                            this,
                            new ClickEventBuilder("coin_exchange_entrance")
                                    .setContent("订单完成页积分兑换")
                                    .putExtra("current_page_title", "订单完成页")
                                    .putExtra("element_area", "积分兑换入口")
                                    .putExtra("element_content", path));
                }
                break;
            // Shares using the joint cart id the presenter holds.
            case 49:
                if(contactView!=null) {
                    JointOrderShareHelper.shareJointOrder(contactView.getJointCartId());
                }
                break;
            // For marketingId "m1" and orderCode "c9" the path is
            // "/#/marketing/award-form?marketingId=m1&orderCode=c9". ApiConfig then sets the host
            // for the current environment before routing.
            case 84:
                Router.route(ApiConfig.rewriteHostForEnv(
                        String.format("/#/marketing/award-form?marketingId=%s&orderCode=%s", ((OrderPayGiftItem) data).getOrderPayGiftBean().getMarketingId(), contactView.getOrderDetail().orderCode)
                ));
                break;
            case 51:
                finish();
                break;
            default:
                break;
        }
    }

    /**
     * The dialog cannot be dismissed by back or an outside tap. The first callback opens the
     * refund-apply page with this order and shop ids, and the second shows the shop's phone
     * numbers.
     */
    private void showRefundConfirm(ShopInfo shopInfo) {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("确认继续退单吗？",
                "您的餐品已开始制作，请您先咨询门店做餐情况，如餐品已制作，您的订单将无法退款，请您到店取餐或与门店协商后再申请退款",
                "仍要退款",
                "联系门店",
                () -> ARouter.getInstance().build("/app/order/refund_apply")
                        .withString("orderId", orderId)
                        .withString("shopId", shopInfo.getShopId())
                        .navigation(getApplicationContext()),
                () -> showPhoneList(shopInfo));
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "refund_confirm_dialog");
    }

    /**
     * Shows the dialog on whatever activity is on top of ActivityStack, not necessarily this one.
     * It does nothing when that activity is not an AppCompatActivity or when the shop has no phone
     * numbers.
     */
    private void showPhoneList(ShopInfo shopInfo) {
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity instanceof AppCompatActivity
                && shopInfo.getPhone().size() > 0) {
            PhoneListDialog dialog = new PhoneListDialog(shopInfo.getPhone());
            dialog.show(((AppCompatActivity) activity).getSupportFragmentManager(), PhoneListDialog.class.getName());
        }
    }

    /**
     * Only the second callback acts, asking the presenter to refund the coupon-pack order. The
     * first callback is null.
     */
    private void showCouponRefundDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示",
                "券包退款后，所发放优惠券将全部失效，是否确认退款？",
                "取消",
                "确认",
                null,
                () -> {
                    contactView.refundCouponPackOrder(orderId);
                });
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "coupon_refund_dialog");
    }

    private void showDeliveryFeeDialog() {
        CommonDialog dialog = new CommonDialog();
        dialog.setLeftContent(true);
        // The dialog body comes from the presenter's getDeliveryFeeRule. The left button label is
        // empty.
        dialog.setup("配送费规则",
                contactView.getDeliveryFeeRule(),
                "",
                "确认",
                null,
                null);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "delivery_fee_info");
    }

    /**
     * Unlike the other dialogs here, this one can be dismissed by back or an outside tap.
     */
    private void showPinFeeDialog() {
        PinFeeInfoDialog pinFeeDialog = new PinFeeInfoDialog();
        pinFeeDialog.setCancelable(true);
        pinFeeDialog.show(getSupportFragmentManager(), "pin_fee_dialog");
    }

    /**
     * Confirming opens the refund-apply page only if shopInfo has arrived. Without it, confirming
     * does nothing.
     */
    private void showTakeoutRefundDialog() {
        // The first amount comes from the "defaultCancelFee" config, defaulting to 0 and cut to an
        // int, so 3.5 shows as 3. The second amount is whatever contactView.getCancelFee() returns.
        String tips = "若骑手已取餐，申请退单将扣除配送违约费，骑手送出1分钟内扣"
                + ServiceLocator.getService(ConfigService.class).getConfig("defaultCancelFee", 0).intValue()
                + "元，已送出1分钟后扣" + contactView.getCancelFee() + "元";
        RefundTipDialog tipDialog = new RefundTipDialog(tips);
        tipDialog.setConfirmListener((BaseActionDialog.ConfirmListener) () -> {
            if (shopInfo != null) {
                ARouter.getInstance().build("/app/order/refund_apply")
                        .withString("orderId", orderId)
                        .withString("shopId", shopInfo.getShopId())
                        .navigation(getApplicationContext());
            }
        });
        tipDialog.show(getSupportFragmentManager(), "order_takeout_refund");
    }

    /**
     * Single-button notice. Both callbacks are null, so confirming only closes it.
     */
    @Override
    public void showCouponRefundFailed() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示",
                "申请退单失败，请检查券包内优惠券是否被使用或占用",
                "",
                "确认",
                null,
                null);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "coupon_refund_fail");
    }

    /**
     * Reads the order detail four times, so the presenter must already hold it. The app fetches
     * the shop by the detail's shopId and routes with its orderType and orderCode, then records a
     * click with the order code as content.
     */
    @Override
    public void navigateToOneMoreOrder() {
        Router.fetchShopAndRoute(contactView.getOrderDetail().shopId, false, contactView.getOrderDetail().orderType,
                contactView.getOrderDetail().orderCode, false);
        EventTracker.trackEvent(
                this,
                new ClickEventBuilder("one_more_order")
                        .setZone("再来一单")
                        .setContent(contactView.getOrderDetail().orderCode));
    }

    /**
     * Reached both from event 45 and from the presenter. It uses the same fragment tag as
     * showCouponRefundDialog.
     */
    @Override
    public void showCouponRefundExpired() {
        CommonDialog dialog = new CommonDialog();
        dialog.setup("温馨提示",
                "券包订单已过可退款时间，请联系门店线下处理",
                "",
                "确认",
                null,
                null);
        dialog.setCancelable(false);
        dialog.show(getSupportFragmentManager(), "coupon_refund_dialog");
    }

    @Override
    public void showRange(int min, int max) {

    }
}
