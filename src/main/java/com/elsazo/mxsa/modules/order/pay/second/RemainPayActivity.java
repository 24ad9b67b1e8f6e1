/*
 * Shows an existing unpaid order, counts down its remaining pay time and lets the user pay the
 * rest through Alipay or WeChat Pay. The order id arrives as an intent extra; initData reads it
 * and wires a delegate-based adapter, and initPresenters then asks RemainPayPresenterImpl for the
 * order detail. The presenter answers through RemainPayView callbacks that fill the list, start
 * the countdown, launch payment, or report payment success or failure. initData depends on the
 * views found in initViews, initPresenters depends on orderId and loadingFrame, and onResume uses
 * the timer and presenter created in initPresenters, so that order of setup is required.
 */
package com.elsazo.mxsa.modules.order.pay.second;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.base.utils.ResourceUtils;
import com.elsazo.mxsa.base.utils.TimeUtils;
import com.elsazo.mxsa.base.utils.AppInstallUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.countdown.CountDownListener;
import com.elsazo.mxsa.modules.common.countdown.CountDownTimer;
import com.elsazo.mxsa.modules.common.countdown.CountDownTimerImpl;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.order.pay.coupon.delegate.CouponDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.ProductDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.OrderInfoDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.AddressDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.ExchangeDelegate;
import com.elsazo.mxsa.modules.order.pay.first.delegate.PayWayDelegate;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.pay.second.contact.RemainPayPresenter;
import com.elsazo.mxsa.modules.order.pay.second.contact.RemainPayView;
import com.elsazo.mxsa.modules.order.pay.second.contact.RemainPayPresenterImpl;
import com.elsazo.mxsa.modules.order.wait.OrderWaitTakeAwayActivity;
import com.elsazo.mxsa.modules.payservice.PayService;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;
import com.elsazo.mxsa.modules.track.builder.PageEventBuilder;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class RemainPayActivity extends TitleActivity implements ActionListener, CountDownListener, RemainPayView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void start(Context context, String orderId) {
        // PatchProxy.proxy looks for a replacement registered through changeQuickRedirect under
        // this method's index. When one handles the call, isSupported is true and the body below
        // is skipped. Most methods in this class open the same way, each with its own index.
        if (PatchProxy.proxy(new Object[]{context, orderId}, null, changeQuickRedirect, true, 3008, new Class[]{Context.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        Intent intent = new Intent(context, RemainPayActivity.class);
        // The key "orderId" must match the one read by getStringExtra in initData.
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private TextView remainTimeText;
    private TextView payButton;
    private RecyclerView recyclerView;
    private LoadingFrame loadingFrame;

    private CartGoodsAdapter adapter;
    /**
     * This list is shared with the adapter by reference. onDataLoaded refills it in place so that
     * the adapter and isLastItem keep seeing the same object; assigning a new list would leave
     * both reading stale data.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private CountDownTimer countDownTimer;
    private RemainPayPresenter presenter;
    private String orderId;
    /**
     * Set true in onRestart and never reset, so once the activity has come back from the stopped
     * state, onPayFailed re-enables the pay button for the rest of this instance's life.
     */
    private boolean restarted = false;

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3009, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.initViews();

        remainTimeText = findViewById(R.id.remain_pay_time);
        payButton = findViewById(R.id.pay_action);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3010, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        orderId = getIntent().getStringExtra("orderId");
        // An empty or missing id ends the screen before the adapter is built, since every
        // presenter request is keyed by this id.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }

        setTitle(ResourceUtils.getString(R.string.page_order_pay));

        adapter = new CartGoodsAdapter(this, items);
        adapter.addDelegate(new CouponDelegate());
        adapter.addDelegate(new OrderInfoDelegate());
        adapter.addDelegate(new PayWayDelegate());
        adapter.addDelegate(new ProductDelegate());
        adapter.addDelegate(new ExchangeDelegate());
        adapter.addDelegate(new AddressDelegate());
        adapter.setActionListener(this);

        // The decoration is given isLastItem as its predicate, so it is evaluated against the
        // current contents of items.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(i -> this.isLastItem(i), 12));
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    private boolean isLastItem(int index) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{index}, this, changeQuickRedirect, false, 3029, new Class[]{int.class}, Boolean.TYPE);
        if (proxy.isSupported) {
            return (boolean) proxy.result;
        }

        // With five items only index 4 matches. With an empty list the right side is -1, so no
        // index matches.
        return index == items.size() - 1;
    }

    @Override
    public void initPresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3011, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        countDownTimer = new CountDownTimerImpl();
        // The listener is set before any start call, so every tick reaches onTick.
        countDownTimer.setListener(this);

        presenter = new RemainPayPresenterImpl();
        presenter.attachView(this);
        presenter.loadOrderDetail(orderId);
        // The loading view stays up until onDataLoaded or onLoadFailed hides it.
        loadingFrame.showLoading();
    }

    @Override
    public void bindListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3012, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.bindListeners();

        payButton.setOnClickListener(view -> onPayClick(view));
    }

    private void onPayClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3028, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        // The overlay stays up while the presenter creates the payment. It is hidden by startPay's
        // not-installed branches, onPayFailed or hideLoading.
        loadingFrame.showOverlayLoading();
        presenter.payOrder(orderId);
    }

    @Override
    public void onRestart() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3013, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onRestart();
        // Called when the activity returns from the stopped state, for example after the user
        // comes back from the payment app.
        restarted = true;
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3014, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        super.onResume();
        // Resumes the countdown paused in onStop. After 1000 ms, enablePayRunnable re-enables the
        // button and asks the presenter to refresh the pay state.
        countDownTimer.resume();
        presenter.onViewResume();
        runDelayed(enablePayRunnable, 1000);
    }

    @Override
    public void onStop() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3015, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Paused before super.onStop so no tick writes to the text view while the activity is
        // hidden.
        countDownTimer.pause();
        super.onStop();
    }

    @Override
    public void onDestroy() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3016, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Removes the pending runnable, cancels the timer and detaches the presenter before
        // super.onDestroy, so no delayed callback or presenter result reaches views of a destroyed
        // activity.
        ThreadPoolManager.getInstance().removeTask(enablePayRunnable);
        countDownTimer.cancel();
        presenter.detachView();
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "RemainPayPage";
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_remain_pay;
    }

    @Override
    public void onTick(long remainSecond, long millisUntilFinished) {
        if (PatchProxy.proxy(new Object[]{remainSecond, millisUntilFinished}, this, changeQuickRedirect, false, 3017, new Class[]{long.class, long.class}, Void.TYPE).isSupported) {
            return;
        }

        // Only millisUntilFinished is shown; TimeUtils.formatTime turns it into the displayed
        // text.
        remainTimeText.setText(TimeUtils.formatTime(millisUntilFinished));
    }

    @Override
    public void onCountDownFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3018, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // Shows the formatted zero value at the end instead of whatever the last tick left.
        remainTimeText.setText(TimeUtils.formatTime(0L));
    }

    @Override
    public void onLoadFailed(int code, String message) {
        if (PatchProxy.proxy(new Object[]{code, message}, this, changeQuickRedirect, false, 3019, new Class[]{int.class, String.class}, Void.TYPE).isSupported) {
            return;
        }

        loadingFrame.hide();
        // The error view's retry button repeats the initial load for the same orderId.
        loadingFrame.showError(view -> onRetryClick(view));
    }

    private void onRetryClick(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3027, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }

        presenter.loadOrderDetail(orderId);
        loadingFrame.showLoading();
    }

    @Override
    public void onDataLoaded(List<AdapterItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3020, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }

        loadingFrame.hide();

        this.items.clear();
        this.items.addAll(items);
        // A full rebind is needed because the whole list was replaced. It also lets the sticky
        // decoration pick up the new last item.
        this.adapter.notifyDataSetChanged();
    }

    @Override
    public void scheduleCountDown(long remainSeconds, boolean needLoadingOrderState) {
        if (PatchProxy.proxy(new Object[]{remainSeconds, needLoadingOrderState}, this, changeQuickRedirect, false, 3021, new Class[]{long.class, boolean.class}, Void.TYPE).isSupported) {
            return;
        }

        // Each call restarts the timer from the remaining seconds the presenter supplies. The
        // needLoadingOrderState argument is not passed on.
        countDownTimer.start(remainSeconds, 500);
    }

    @Override
    public void startPay(OrderDetailResp resp) {
        if (PatchProxy.proxy(new Object[]{resp}, this, changeQuickRedirect, false, 3022, new Class[]{OrderDetailResp.class}, Void.TYPE).isSupported) {
            return;
        }

        // The payment method is read from the shared cache under "payType". Only the exact string
        // "alipay" selects Alipay; null or any other value, for example "wechat", takes the WeChat
        // branch.
        String payType = (String) ((CacheService) ServiceLocator.getService(CacheService.class)).getCache("payType");
        if ("alipay".equals(payType)) {
            if (!AppInstallUtils.isAlipayInstalled()) {
                // If the chosen app is missing, the overlay is hidden, a dialog is shown and the
                // button is re-enabled. The method returns without marking the presenter as
                // paying, so the user can pay again after installing the app.
                loadingFrame.hide();
                ((PayService) ServiceLocator.getService(PayService.class)).showNotInstallAlipayDialog();
                payButton.setEnabled(true);
                return;
            }

            ((PayService) ServiceLocator.getService(PayService.class)).alipay(resp.getOid(), resp.getShopId(), resp.getAmount());
        } else {
            if (!AppInstallUtils.isWechatInstalled()) {
                loadingFrame.hide();
                ((PayService) ServiceLocator.getService(PayService.class)).showNotInstallWechatDialog();
                payButton.setEnabled(true);
                return;
            }

            ((PayService) ServiceLocator.getService(PayService.class)).wechatPay(resp.getOid(), resp.getShopId(), resp.getAmount());
        }

        // The button stays disabled from launch until enablePayRunnable runs, on the next onResume
        // or after a failure once restarted, which blocks a second payment while one is in flight.
        payButton.setEnabled(false);
        presenter.setPaying(true);

        // The payType label comes from getPayTypeName, which reads the same cache key, so both
        // always agree.
        EventTracker.trackEvent(this, new ClickEventBuilder("order_pay").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 1));
    }

    @Override
    public void onPaySuccess(String orderId) {
        if (PatchProxy.proxy(new Object[]{orderId}, this, changeQuickRedirect, false, 3023, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }

        // The wait screen is opened with source "remain_pay", and this page then finishes so that
        // Back does not return to a paid order.
        OrderWaitTakeAwayActivity.start(this, orderId, "remain_pay");

        EventTracker.trackEvent(this,
                new PageEventBuilder("pay_result").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 1).setStatus(true));

        finish();
    }

    private String getPayTypeName() {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3024, new Class[0], String.class);
        if (proxy.isSupported) {
            return (String) proxy.result;
        }

        String payType = (String) ((CacheService) ServiceLocator.getService(CacheService.class)).getCache("payType");
        // Returns the label "支付宝" for "alipay" and "微信" for any other value, including null,
        // matching the branch choice in startPay.
        if ("alipay".equals(payType)) {
            return "支付宝";
        }

        return  "微信";
    }

    @Override
    public void onStringResult(String unPayAmount) {

    }

    @Override
    public void onPayFailed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3025, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadingFrame.hide();
        EventTracker.trackEvent(this,
                new PageEventBuilder("pay_result").setPage("订单支付页").putExtra("payType", getPayTypeName()).putExtra("source", 1).setStatus(false));

        // Only after a restart is the button re-enabled, 3000 ms later. Otherwise it stays in the
        // state startPay left until the next onResume posts the runnable.
        if (restarted) {
            runDelayed(enablePayRunnable, 3000);
        }
    }

    @Override
    public void hideLoading() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3026, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        loadingFrame.hide();
    }

    /**
     * One runnable is shared by onResume (1000 ms delay) and onPayFailed (3000 ms delay), and
     * removed in onDestroy. It is created with the activity, so it exists before any lifecycle
     * callback runs.
     */
    private Runnable enablePayRunnable = new Runnable() {
        public static ChangeQuickRedirect changeQuickRedirect;

        @Override
        public void run() {
            if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3030, new Class[0], Void.TYPE).isSupported) {
                return;
            }

            payButton.setEnabled(true);
            if (presenter != null) {
                presenter.refreshPayState();
            }
        }
    };

    @Override
    public void onAction(int action, AdapterItem item, int position, Map<String, Object> ext) {

    }

}
