/*
 * Drives the checkout screen for a cart. It reads the cart cached under "cart_resp_cache", hands
 * it to an OrderPayPresenter, and renders whatever rows the presenter pushes back through the
 * OrderPayView callbacks, using one adapter with many delegates. Row actions raised by the
 * delegates arrive in onAction and lead into coupon, combo and remark flows, each ending in a
 * presenter call. Paying runs in two stages: the pay button asks the presenter to create an order
 * with the current coupon code, and once onOrderCreated fires, the button is rebound to request
 * payment again for that same order id. The pay type is read from the cache key "payType" at each
 * step, and any value other than "alipay" is handled as WeChat.
 */
package com.elsazo.mxsa.modules.order.pay.first;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.AppInstallUtils;
import com.elsazo.mxsa.base.utils.ResourceUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.PriceFormatter;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.ConfirmDialog;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseComboAttributeActivity;
import com.elsazo.mxsa.modules.order.menu.choose.ComboChooseListener;
import com.elsazo.mxsa.modules.order.menu.model.ComboDetailProduct;
import com.elsazo.mxsa.modules.order.menu.model.ComboProduct;
import com.elsazo.mxsa.modules.order.menu.resp.CartResp;
import com.elsazo.mxsa.modules.order.menu.resp.Coupon;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.CouponDelegate;
import com.elsazo.mxsa.modules.order.pay.first.contact.OrderPayPresenter;
import com.elsazo.mxsa.modules.order.pay.first.contact.OrderPayPresenterImpl;
import com.elsazo.mxsa.modules.order.pay.first.contact.OrderPayView;
import com.elsazo.mxsa.modules.order.pay.first.delegate.AddressDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.DeliveryDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.ExchangeDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.FeeDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.InvoiceDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.OrderInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.PayWayDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.ProductDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.RemarkDelegate;
import com.elsazo.mxsa.modules.order.pay.resp.CreateOrderResp;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.pay.second.RemainPayActivity;
import com.elsazo.mxsa.modules.order.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.modules.shop.near.contact.ShopNearPresenter;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.PageEventBuilder;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPayActivity extends TitleActivity implements ActionListener, ComboChooseListener, OrderPayView {

    /**
     * Backing list shared with the adapter. showItems replaces its contents in place, so the
     * adapter keeps the same reference. isLastItem measures positions against this list.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private CartGoodsAdapter adapter;
    private OrderPayPresenter presenter;
    private TextView takeAwayTipView;
    private TextView payButton;
    private RecyclerView productList;
    private LoadingFrame loadingFrame;
    private TextView finalPriceView;
    /**
     * Cart snapshot taken from the cache in initData. When it is null the screen finishes at once,
     * which is why initPresenter and onOrderCreated check it before use.
     */
    private CartResp cartResp;
    /**
     * Last trimmed text of the coupon field, saved when its row was detached. getCouponCode falls
     * back to it while that row is not laid out.
     */
    private String couponCode;

    public static void start(Context context) {
        context.startActivity(new Intent(context, OrderPayActivity.class));
    }

    @Override
    public void initViews() {
        super.initViews();

        takeAwayTipView = (TextView) findViewById(R.id.take_away_tip);
        payButton = (TextView) findViewById(R.id.pay_action);
        productList = (RecyclerView) findViewById(R.id.recyclerView);
        loadingFrame = (LoadingFrame) findViewById(R.id.loading);
        finalPriceView = (TextView) findViewById(R.id.final_price);
    }

    @Override
    public void initData() {
        // The cart reaches this screen only through the cache. Without it there is nothing to
        // price or show, so the activity finishes before any list setup.
        cartResp = (CartResp) ((CacheService) ServiceLocator.get(CacheService.class)).getCache("cart_resp_cache");
        if (cartResp == null) {
            finish();
            return;
        }

        setTitleText(ResourceUtils.getString(R.string.page_order_pay));

        // Sets the initial tip text. updateTakeAwayTip and showOrderStatus overwrite it later.
        takeAwayTipView.setText(String.format("预计%s分钟后可取", cartResp.getProductsCount()));

        adapter = new CartGoodsAdapter<>(this, items);
        // Each delegate renders its own kind of AdapterItem. Taps inside rows come back to
        // onAction because this activity is set as the action listener just below.
        adapter.addDelegate(new CouponDelegate())
                .addDelegate(new OrderInfoDelegate())
                .addDelegate(new PayWayDelegate())
                .addDelegate(new FeeDelegate())
                .addDelegate(new RemarkDelegate())
                .addDelegate(new InvoiceDelegate())
                .addDelegate(new DeliveryDelegate())
                .addDelegate(new ProductDelegate())
                .addDelegate(new ExchangeDelegate())
                .addDelegate(new AddressDelegate());
        adapter.setActionListener(this);
        // The decoration gets a predicate that is true only for the last index of items, plus a
        // 12dp size.
        productList.addItemDecoration(new StickyHeaderDecoration(position -> isLastItem(position), ScreenUtils.dp(12)));
        productList.addOnChildAttachStateChangeListener(new RecyclerView.OnChildAttachStateChangeListener() {
            @Override
            public void onChildViewAttachedToWindow(View view) {
            }

            // A row leaving the screen can no longer be found by tag, so the coupon field's
            // trimmed text is captured as it detaches. getCouponCode can then still return what
            // the user typed after scrolling away.
            @Override
            public void onChildViewDetachedFromWindow(View view) {
                EditText codeView = (EditText) view.findViewWithTag("coupon");
                if (codeView != null) {
                    couponCode = codeView.getText().toString().trim();
                }
            }
        });
        productList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        productList.setAdapter(adapter);
    }

    private boolean isLastItem(int position) {
        return position == items.size() - 1;
    }

    @Override
    public void initPresenter() {
        // The view is attached before the cart is set, so presenter callbacks can reach this
        // activity. setCart is skipped when no cart was cached.
        presenter = new OrderPayPresenterImpl();
        presenter.attachView(this);
        if (cartResp != null) {
            presenter.setCart(cartResp);
        }
    }

    @Override
    public void bindListeners() {
        super.bindListeners();

        payButton.setOnClickListener(v -> onPayClick(v));
    }

    /**
     * Before any network call, checks that the app for the cached pay type is installed. A missing
     * or unrecognised payType falls into the WeChat check. After the checks pass, the button stays
     * disabled until onCreateOrderError or onNetworkError enables it again.
     */
    private void onPayClick(View v) {
        String payType = (String) ((CacheService) ServiceLocator.get(CacheService.class)).getCache("payType");
        if ("alipay".equals(payType)) {
            if (!AppInstallUtils.isAlipayInstalled()) {
                ((PayService) ServiceLocator.get(PayService.class)).showNotInstallAlipayDialog();
                return;
            }
        } else {
            if (!AppInstallUtils.isWechatInstalled()) {
                ((PayService) ServiceLocator.get(PayService.class)).showNotInstallWechatDialog();
                return;
            }
        }
        v.setEnabled(false);
        loadingFrame.showLoading();
        presenter.pay(getCouponCode());
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so coming back from the coupon web page, the combo chooser or the
        // remark screen asks the presenter to refresh. The refresh is posted 200 ms later rather
        // than run inline.
        postDelayed(() -> refreshPayInfo(), 200);
    }

    private void refreshPayInfo() {
        presenter.refresh();
    }

    @Override
    public void onStop() {
        super.onStop();
    }

    @Override
    public void onRelease() {
        presenter.release();
    }

    @Override
    public void onDestroy() {
        ((CacheService) ServiceLocator.get(CacheService.class)).clearKey("cart_resp_cache");
        super.onDestroy();
    }

    @Override
    public void showItems(List<AdapterItem> items) {
        // A null or empty list leaves the current rows on screen instead of clearing them.
        if (items == null || items.isEmpty()) {
            return;
        }
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onOrderCreated(CreateOrderResp data) {
        // Once an order exists, the cart's shop is saved through ShopNearPresenter, provided both
        // the cart and its shop are present.
        if (cartResp != null && cartResp.getMxbcShop() != null) {
            new ShopNearPresenter().saveShop(cartResp.getMxbcShop());
        }
        presenter.payOrder(data.getOid());

        // Later taps on the pay button re-request payment for this order id instead of creating a
        // new order. This retry path does not disable the button.
        payButton.setOnClickListener(v -> onRetryPayClick(data, v));
    }

    private void onRetryPayClick(CreateOrderResp data, View v) {
        loadingFrame.showLoading();
        presenter.payOrder(data.getOid());
    }

    @Override
    public void onCreateOrderError(int code, String error) {
        loadingFrame.hideLoading();
        // Codes 43007 and 43010 show the server message as given, and 45001 shows the
        // create_order_failed string. For any other code, one exact error text is replaced by the
        // coupon_lock_tip string, and everything else is shown as received.
        switch (code) {
            case 43007:
                ToastUtils.show(error);
                break;
            case 43010:
                ToastUtils.show(error);
                break;
            case 45001:
                ToastUtils.show(ResourceUtils.getString(R.string.create_order_failed));
                break;
            default:
                if (TextUtils.equals("券已锁定", error)) {
                    ToastUtils.show(ResourceUtils.getString(R.string.coupon_lock_tip));
                } else {
                    ToastUtils.show(error);
                }
        }
        // Re-enables the button that onPayClick disabled, so the user can try again.
        payButton.setEnabled(true);
    }

    @Override
    public void onNetworkError() {
        loadingFrame.hideLoading();
        ToastUtils.show(ResourceUtils.getString(R.string.netowrk_error));
        payButton.setEnabled(true);
    }

    @Override
    public void showOrderStatus(OrderDetailResp order) {
        loadingFrame.hideLoading();
        takeAwayTipView.setText(StringUtils.nullToEmpty(order.getOrderStatusDesc()));
    }

    @Override
    public void onPayParamsReady(OrderDetailResp order) {
        // Forwards only the order id, shop id and amount from the detail response to startPay.
        startPay(order.getOid(), order.getShopId(), order.getAmount());
    }

    @Override
    public void startPay(String orderId, String shopId, double amount) {
        String payType = (String) ((CacheService) ServiceLocator.get(CacheService.class)).getCache("payType");
        // Uses the same payType rule as onPayClick: only "alipay" goes to Alipay, and every other
        // value goes to WeChat. The double amount is cast to int before it is passed on.
        if ("alipay".equals(payType)) {
            ((PayService) ServiceLocator.get(PayService.class)).alipay(orderId, shopId, (int) amount);
        } else {
            ((PayService) ServiceLocator.get(PayService.class)).wechatPay(orderId, shopId, (int) amount);
        }
        // The click event is recorded after payment is handed to PayService. It is tagged with the
        // pay-type label and source 0.
        EventTracker.trackEvent(this, new ClickEventBuilder("order_pay").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 0));
    }

    @Override
    public void onCouponSelected(Coupon item) {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onRemainPay(String orderId) {
        // Opens the remaining-payment screen for the order, records a pay_result page event with
        // status false, and closes this screen.
        RemainPayActivity.start(this, orderId);
        EventTracker.trackEvent(this, new PageEventBuilder("pay_result").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 0).setStatus(false));
        finish();
    }

    @Override
    public void onTakeAwayPaid(String orderId) {
        // Opens the take-away waiting screen, passing this class's simple name, then records
        // pay_result with status true and closes this screen.
        OrderWaitTakeAwayActivity.start(this, orderId, OrderPayActivity.class.getSimpleName());
        EventTracker.trackEvent(this, new PageEventBuilder("pay_result").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 0).setStatus(true));
        finish();
    }

    /**
     * Only "alipay" maps to the Alipay label. Any other value, including null, returns the WeChat
     * label, matching the branch taken in startPay.
     */
    private String getPayTypeName() {
        String payType = (String) ((CacheService) ServiceLocator.get(CacheService.class)).getCache("payType");
        if ("alipay".equals(payType)) {
            return "支付宝";
        } else {
            return "微信";
        }
    }

    @Override
    public void onFinalPriceChanged(double price) {
        PriceFormatter.setPrice(finalPriceView, price, 6);
    }

    @Override
    public void onOrderCancelled() {
        ToastUtils.show(ResourceUtils.getString(R.string.order_cancel));
        finish();
    }

    @Override
    public void updateTakeAwayTip(int minutes) {
        takeAwayTipView.setText(String.format("预计%s分钟后可取", minutes));
    }

    @Override
    public void onAction(int actionId, AdapterItem item, int position, Map<String, Object> extras) {
        // Action ids are sent by the list delegates
        switch (actionId) {
            case 25:
                // Selects the combo item with flag false. Case 24 and onComboChosen use true.
                if (item instanceof ComboDetailProduct && presenter != null) {
                    chooseComboProduct((ComboDetailProduct) item);
                }
                break;
            case 15:
                openCouponSelector();
                break;
            case 14:
                presenter.clearCoupon();
                break;
            case 16:
                showCouponConflictDialog();
                break;
            case 24:
                if (item instanceof ComboDetailProduct) {
                    ComboDetailProduct comboDetailProduct = (ComboDetailProduct) item;
                    // If the combo's product has groups, the user must choose them in the chooser
                    // first. With no groups, the item is selected at once with the same true flag
                    // that onComboChosen passes.
                    if (comboDetailProduct.getProduct().getProductGroups().size() > 0) {
                        openComboChooser(item);
                    } else if (presenter != null) {
                        presenter.selectComboProduct(comboDetailProduct, true);
                    }
                }
                break;
            case 21:
                if (presenter != null) {
                    Intent intent = new Intent(this, OrderRemarkActivity.class);
                    intent.putExtra("remark", presenter.getRemark());
                    // The request code equals action id 21, and onActivityResult matches on that
                    // value to pick up the edited remark.
                    startActivityForResult(intent, 21);
                }
                break;
        }
    }

    /**
     * The chooser receives this activity and the item through cache keys, not intent extras.
     * Because this activity is stored as the listener, the chosen combo is expected back through
     * onComboChosen.
     */
    public void openComboChooser(AdapterItem item) {
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("on_combo_choose_listener", this);
        ((CacheService) ServiceLocator.get(CacheService.class)).saveCache("key_combo_goods_item", item);
        ChooseComboAttributeActivity.start(this);
    }

    public void chooseComboProduct(ComboDetailProduct product) {
        if (presenter != null) {
            presenter.selectComboProduct(product, false);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only a remark result with RESULT_OK and non-null data updates the presenter. A cancelled
        // edit keeps the previous remark, and other request codes go to the superclass.
        if (requestCode == 21 && resultCode == RESULT_OK && data != null) {
            String remark = data.getStringExtra("remark");
            if (presenter != null) {
                presenter.setRemark(remark);
            }
        } else {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    private void showCouponConflictDialog() {
        ConfirmDialog confirmDialog = new ConfirmDialog();
        // Only the confirm action has a callback, and it opens the same coupon selector as action
        // 15.
        confirmDialog.configure("温馨提示", "优惠券不与当前优惠活动叠加", "取消", "确定", null, () -> openCouponSelector());
        confirmDialog.show(getSupportFragmentManager(), "coupon_use_dialog");
    }

    private void openCouponSelector() {
        // Coupon choice happens in a routed web page that sends no result to this method. The
        // refresh posted from onResume runs after the user returns.
        ARouter.getInstance()
                .build("/app/web")
                .withString("url", "https://shop.example/#/select-coupon")
                .navigation(this);
    }

    private String getCouponCode() {
        // The coupon code is read from whichever list view carries the tag "coupon". When that row
        // is not currently laid out, the value kept when it was detached is used. It is trimmed.
        EditText codeView = (EditText) productList.findViewWithTag("coupon");
        return codeView != null ? codeView.getText().toString().trim() : couponCode;
    }

    @Override
    public void onComboProductSelected(ComboProduct product) {

    }

    @Override
    public void onComboChosen(ComboDetailProduct product) {
        if (presenter != null) {
            presenter.selectComboProduct(product, true);
        }
    }

    /**
     * Both list-change callbacks rebind the whole adapter, because rows can be added, removed or
     * changed in ways the presenter does not describe by position.
     */
    @Override
    public void onListChanged() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onListUpdated() {
        adapter.notifyDataSetChanged();
    }

    @Override
    public String getPageName() {
        return "OrderPayPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_pay;
    }
}
