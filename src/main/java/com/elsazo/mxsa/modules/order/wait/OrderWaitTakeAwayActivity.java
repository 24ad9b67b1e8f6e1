/*
 * Shows one order, identified by the orderId and from extras, as a RecyclerView list whose rows
 * come from OrderWaitPresenter. start packs both extras into the Intent, and initData reads them
 * back and closes the screen if either is empty; it then wires the adapter to the shared items
 * list. initPresenters attaches the presenter and the lifecycle delegate, shows the loading frame
 * and requests the order. The presenter answers through the OrderWaitView methods below: replacing
 * rows, setting take code and time, showing dialogs, or closing the screen. onResume asks it to
 * refresh again, and row events come back through onAction.
 */
package com.elsazo.mxsa.modules.order.wait;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.activity.stack.ActivityStack;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.base.utils.ResourceUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.delegate.LifecycleDelegate;
import com.elsazo.mxsa.modules.common.delegate.LifecycleDelegateImpl;
import com.elsazo.mxsa.modules.common.delegate.PopupAdListener;
import com.elsazo.mxsa.modules.common.delegate.ShopItemDelegate;
import com.elsazo.mxsa.modules.common.model.PopupAd;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.dialog.BaseDialogFragment;
import com.elsazo.mxsa.modules.dialog.FavourableCommentDialog;
import com.elsazo.mxsa.modules.main.dialog.PopupAdDialog;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.finish.OrderFinishActivity;
import com.elsazo.mxsa.modules.order.wait.contact.OrderWaitPresenter;
import com.elsazo.mxsa.modules.order.wait.contact.OrderWaitPresenterImpl;
import com.elsazo.mxsa.modules.order.wait.contact.OrderWaitView;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderAdDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderCouponDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderFooterDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderHeadDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderProgressDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderTipDelegate;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.webview.WebViewActivity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 外卖订单待接单页面
 */
public class OrderWaitTakeAwayActivity extends TitleActivity implements
        ActionListener, PopupAdListener, OrderWaitView {

    /**
     * Every PatchProxy.proxy call in this class passes this field; when the returned result
     * reports isSupported, the method returns early, or returns the proxied result, instead of
     * running its own body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both extras must be non-empty, because initData finishes the screen when TextUtils.isEmpty
     * is true for either of them, which covers both null and "".
     */
    public static void start(Context context, String orderId, String from) {
        // This key must match the one initData passes to getStringExtra, or from reads back as
        // null and the screen closes.
        String str = "from";
        if (PatchProxy.proxy(new Object[]{context, orderId, from}, null, changeQuickRedirect, true, 3142, new Class[]{Context.class, String.class, String.class}, Void.TYPE).isSupported) {
            return;
        }
        Intent intent = new Intent(context, OrderWaitTakeAwayActivity.class);
        intent.putExtra("orderId", orderId);
        intent.putExtra(str, from);
        context.startActivity(intent);
    }

    private RecyclerView recyclerView;
    private TextView takeCodeView;
    private LoadingFrame loadingFrame;
    private OrderWaitPresenter presenter;
    private CartGoodsAdapter adapter;
    private String orderId, from;
    /**
     * This single list instance is handed to the adapter and is only mutated in place. Because of
     * that, the adapter, the sticky decoration's isLastItem predicate and showItems all see the
     * same contents.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private ShopInfo shop;
    /**
     * Holds the Bundle given to onCreate so that initPresenters can forward it to
     * lifecycleDelegate.onCreate.
     */
    private Bundle savedState;
    private LifecycleDelegate lifecycleDelegate;
    private TextView orderTimeView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 3143, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onCreate(savedInstanceState);
        this.savedState = savedInstanceState;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_wait;
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3144, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initViews();
        takeCodeView = findViewById(R.id.take_code);
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
        orderTimeView = findViewById(R.id.order_feature_time);
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3145, new Class[0], Void.TYPE).isSupported) {
            return;
        }

        // initViews must already have run, since the rest of this method uses recyclerView.
        // initPresenters depends on the orderId and from read here.
        orderId = getIntent().getStringExtra("orderId");
        from = getIntent().getStringExtra("from");
        if (TextUtils.isEmpty(orderId) || TextUtils.isEmpty(from)) {
            finish();
            return;
        }

        setTitleText(ResourceUtils.getString(R.string.page_order_wait));

        // 初始化适配器和委托
        adapter = new CartGoodsAdapter<>(this, items);
        adapter.addDelegate(new OrderHeadDelegate())
                .addDelegate(new OrderProgressDelegate())
                .addDelegate(new OrderCouponDelegate())
                .addDelegate(new ShopItemDelegate())
                .addDelegate(new OrderAdDelegate())
                .addDelegate(new OrderTipDelegate())
                .addDelegate(new OrderFooterDelegate());
        // Events raised by the delegates reach this activity's onAction.
        adapter.setActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // The decoration asks isLastItem at draw time, so the answer follows the current items
        // list rather than the list at setup time.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(position -> isLastItem(position), 32));

        recyclerView.setAdapter(adapter);
    }

    /**
     * Returns true only for the final index. With 5 items, only position 4 matches. With an empty
     * list, size - 1 is -1, so no position matches.
     */
    private boolean isLastItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3164, new Class[]{Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return position == items.size() - 1;
    }

    @Override
    public void initPresenters() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3146, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The presenter is attached before loadOrder so that its callbacks have a view. The
        // loading frame shown here is hidden again by showItems or showError.
        presenter = new OrderWaitPresenterImpl();
        presenter.attach(this);
        lifecycleDelegate = new LifecycleDelegateImpl();
        lifecycleDelegate.attach(this);
        lifecycleDelegate.onCreate(savedState);
        loadingFrame.showLoading();
        presenter.loadOrder(orderId, from);
    }

    @Override
    public void initListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3147, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initListeners();
    }

    @Override
    public void setShop(ShopInfo shop) {
        // Kept only for onAction's first case, which does nothing while this is still null.
        this.shop = shop;
    }

    @Override
    public void showItems(List<AdapterItem> items) {
        if (PatchProxy.proxy(new Object[]{items}, this, changeQuickRedirect, false, 3148, new Class[]{List.class}, Void.TYPE).isSupported) {
            return;
        }
        // The adapter's own list is cleared and refilled, then fully redrawn. The argument must
        // not be this.items itself, because clear() would empty it before addAll copies it.
        loadingFrame.hideLoading();
        this.items.clear();
        this.items.addAll(items);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void showError(int errorCode, String errorMsg) {
        if (PatchProxy.proxy(new Object[]{new Integer(errorCode), errorMsg}, this, changeQuickRedirect, false, 3149, new Class[]{Integer.TYPE, String.class}, Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(errorMsg);
        loadingFrame.hideLoading();
        // Retry reuses the orderId and from from the first load, so a retry repeats exactly the
        // same request.
        loadingFrame.showRetry(this::retryLoad);
    }

    /**
     * The View argument only satisfies the click callback shape and is ignored.
     */
    private void retryLoad(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3163, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        loadingFrame.showLoading();
        presenter.loadOrder(orderId, from);
    }

    @Override
    public void setTakeCode(String takeCode) {
        if (PatchProxy.proxy(new Object[]{takeCode}, this, changeQuickRedirect, false, 3150, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        takeCodeView.setText(takeCode);
    }

    @Override
    public void showOrderInvalid() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3151, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ToastUtils.show(ResourceUtils.getString(R.string.order_invalid));
        finish();
    }

    @Override
    public void goToFinish() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3152, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // This screen finishes after opening the finish screen for the same orderId, so back
        // navigation does not return here.
        OrderFinishActivity.start(this, orderId);
        finish();
    }

    @Override
    public void onBackPressed() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3153, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Before the normal back handling, ActivityStack is asked to finish activities registered
        // under WebViewActivity's simple name.
        ActivityStack.finishByName(WebViewActivity.class.getSimpleName());
        super.onBackPressed();
    }

    @Override
    public void setOrderTime(String timeStr) {
        if (PatchProxy.proxy(new Object[]{timeStr}, this, changeQuickRedirect, false, 3154, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        orderTimeView.setText(timeStr);
    }

    @Override
    public void showPopupAd(PopupAd popupAd) {
        if (PatchProxy.proxy(new Object[]{popupAd}, this, changeQuickRedirect, false, 3155, new Class[]{PopupAd.class}, Void.TYPE).isSupported) {
            return;
        }
        BaseDialogFragment popupAdDialog = new PopupAdDialog(popupAd);
        // The dialog is made non-cancelable and shown under the tag "order_popup_ad" in the
        // support fragment manager.
        popupAdDialog.setCancelable(false);
        popupAdDialog.showDialog(getSupportFragmentManager(), "order_popup_ad");
    }

    @Override
    public void showFavourableDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3156, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        FavourableCommentDialog favourableDialog = new FavourableCommentDialog();
        favourableDialog.setCancelable(false);
        favourableDialog.showDialog(getSupportFragmentManager(), "favourable_dialog");
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3157, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.onResume();
        // Runs on every return to the foreground, not just the first. This is in addition to the
        // loadOrder from initPresenters, and it passes only orderId.
        lifecycleDelegate.onResume();
        presenter.refreshOrder(orderId);
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3158, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The delegate is paused before super.onPause, mirroring onResume, where super runs first.
        lifecycleDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 3159, new Class[]{Bundle.class}, Void.TYPE).isSupported) {
            return;
        }
        super.onSaveInstanceState(outState);
        // The delegate writes its own state into the same outState after super, and that state
        // comes back later as savedState.
        lifecycleDelegate.onSaveInstanceState(outState);
    }

    @Override
    public void onRelease() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3160, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Teardown order: the delegate is destroyed first, then the presenter is detached.
        lifecycleDelegate.onDestroy();
        presenter.detach();
    }

    @Override
    public TextureMapView getMapView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3161, new Class[0], TextureMapView.class);
        if (result.isSupported) {
            return (TextureMapView) result.result;
        }
        // Searches the RecyclerView's current child views for the tag "map_view". findViewWithTag
        // returns null when no attached row carries it, for example when that row is scrolled off
        // or not yet bound.
        return recyclerView.findViewWithTag("map_view");
    }

    @Override
    public void onAction(int actionType, AdapterItem item, int position, Map<String, Object> data) {
        if (PatchProxy.proxy(new Object[]{new Integer(actionType), item, new Integer(position), data}, this, changeQuickRedirect, false, 3162, new Class[]{Integer.TYPE, AdapterItem.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first case opens the shop and closes this screen, but only once setShop has supplied
        // a shop. Case 18 scrolls to the reporting row. Case 17 opens the URL of a Banner item and
        // is ignored for any other item type. Any other action type does nothing.
        switch (actionType) {
            case 1:
                if (shop == null) return;
                Router.openShop(orderId, shop);
                finish();
                break;
            case 18:
                recyclerView.scrollToPosition(position);
                break;
            case 17:
                if (item instanceof Banner) {
                    Router.openUrl(((Banner) item).getAdUrl());
                }
        }
    }

    @Override
    public String getPageName() {
        return "WaitTakeAwayPage";
    }
}
