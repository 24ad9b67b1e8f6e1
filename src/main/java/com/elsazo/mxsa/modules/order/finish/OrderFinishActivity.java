/*
 * Shows a finished order as a vertical RecyclerView of typed rows that a presenter builds, and
 * routes row actions back into the app. start() puts the order id in the intent; initList reads
 * it, closes the page if it is empty, and otherwise builds the delegate adapter over the items
 * list. initList and initPresenter rely on views found in initViews, so they must run after it.
 * initPresenter attaches the presenter and a lifecycle delegate restored from the saved bundle,
 * and onResume asks the presenter for the order each time the page resumes. The presenter reports
 * back through the OrderFinishView callbacks: showOrderItems replaces the rows, onLoadFailed arms
 * a retry, and setShop stores the shop used for reordering and tracking.
 */
package com.elsazo.mxsa.modules.order.finish;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.amap.api.maps.TextureMapView;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.ActionListener;
import com.elsazo.mxsa.base.adapter.CartGoodsAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterItem;
import com.elsazo.mxsa.base.utils.ResourceUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.delegate.LifecycleDelegate;
import com.elsazo.mxsa.modules.common.delegate.LifecycleDelegateImpl;
import com.elsazo.mxsa.modules.common.delegate.PopupAdListener;
import com.elsazo.mxsa.modules.common.delegate.ShopItemDelegate;
import com.elsazo.mxsa.modules.common.stick.StickyHeaderDecoration;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.order.finish.contact.OrderFinishPresenter;
import com.elsazo.mxsa.modules.order.finish.contact.OrderFinishPresenterImpl;
import com.elsazo.mxsa.modules.order.finish.contact.OrderFinishView;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishBannerDelegate;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishDetailDelegate;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishFooterDelegate;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishMapDelegate;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishStatusDelegate;
import com.elsazo.mxsa.modules.order.finish.delegate.OrderFinishSummaryDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderAdDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderCouponDelegate;
import com.elsazo.mxsa.modules.order.wait.delegate.OrderTipDelegate;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.track.EventTracker;
import com.elsazo.mxsa.modules.track.builder.ClickEventBuilder;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderFinishActivity extends TitleActivity implements ActionListener, PopupAdListener, OrderFinishView {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The id is stored under the "orderId" extra, which initList reads back.
     */
    public static void start(Context context, String orderId) {
        if (PatchProxy.proxy(new Object[]{context,orderId}, null, changeQuickRedirect, true, 2282, new Class[]{Context.class,String.class}, Void.TYPE).isSupported) return;
        Intent intent = new Intent(context, OrderFinishActivity.class);
        intent.putExtra("orderId", orderId);
        context.startActivity(intent);
    }

    private String orderId;
    /**
     * Passed to the adapter when it is created; showOrderItems refills this same list object
     * instead of assigning a new one, then notifies the adapter. isLastItem reads its size.
     */
    private List<AdapterItem> items = new ArrayList<>();
    private RecyclerView recyclerView;
    private CartGoodsAdapter adapter;
    private OrderFinishPresenter presenter;
    private LoadingFrame loadingFrame;
    /**
     * Kept from onCreate because the lifecycle delegate restores its state later, in
     * initPresenter.
     */
    private Bundle savedState;
    private LifecycleDelegate pageDelegate;
    /**
     * Set by the presenter through setShop and null until then; while it is null the reorder
     * action does nothing.
     */
    private ShopInfo shop;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 2283, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        // Stored before super.onCreate so that it is already set if the base class calls
        // initPresenter from there.
        savedState = savedInstanceState;
        super.onCreate(savedInstanceState);
    }

    @Override
    public void initViews() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2284, new Class[]{}, Void.TYPE).isSupported) return;
        super.initViews();
        recyclerView = findViewById(R.id.recyclerView);
        loadingFrame = findViewById(R.id.loading);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_order_finished;
    }

    @Override
    public String getPageName() {
        return "OrderFinishPage";
    }

    @Override
    public void initList() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2285, new Class[]{}, Void.TYPE).isSupported) return;
        orderId = getIntent().getStringExtra("orderId");
        // A missing or empty id closes the page at once, and the return skips adapter setup.
        if (TextUtils.isEmpty(orderId)) {
            finish();
            return;
        }
        setTitle(ResourceUtils.getString(R.string.order_page_finish));
        adapter = new CartGoodsAdapter(this, items);
        // Registers the delegates for the row kinds this page shows, including ones shared with
        // the waiting-order page and the shop item row.
        adapter.addDelegate(new OrderFinishStatusDelegate())
                .addDelegate(new OrderFinishDetailDelegate())
                .addDelegate(new OrderCouponDelegate())
                .addDelegate(new OrderFinishFooterDelegate())
                .addDelegate(new OrderAdDelegate())
                .addDelegate(new OrderFinishSummaryDelegate())
                .addDelegate(new OrderFinishMapDelegate())
                .addDelegate(new ShopItemDelegate())
                .addDelegate(new OrderTipDelegate())
                .addDelegate(new OrderFinishBannerDelegate());
        // Row actions come back through onAction below.
        adapter.setActionListener(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        // isLastItem tells the decoration which position holds the final row.
        recyclerView.addItemDecoration(new StickyHeaderDecoration(this::isLastItem, 32));
        recyclerView.setAdapter(adapter);
    }

    private boolean isLastItem(int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2299, new Class[]{int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Example: with 5 items only position 4 returns true; with an empty list size - 1 is -1,
        // so no position matches.
        return position == items.size() - 1;
    }

    @Override
    public void initPresenter() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2286, new Class[]{}, Void.TYPE).isSupported) return;
        presenter = new OrderFinishPresenterImpl();
        presenter.attachView(this);
        pageDelegate = new LifecycleDelegateImpl();
        pageDelegate.attach(this);
        // savedState is null on a fresh start.
        pageDelegate.restoreState(savedState);
        // The loading state stays until showOrderItems or onLoadFailed hides it.
        loadingFrame.showLoading();
    }

    @Override
    public void onResume() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2287, new Class[]{}, Void.TYPE).isSupported) return;
        super.onResume();
        // Loads again on every resume, not only the first, so the order is fetched again after
        // returning from another page.
        presenter.load(orderId);
        pageDelegate.onResume();
    }

    @Override
    public void onPause() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2288, new Class[]{}, Void.TYPE).isSupported) return;
        pageDelegate.onPause();
        super.onPause();
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        if (PatchProxy.proxy(new Object[]{outState}, this, changeQuickRedirect, false, 2289, new Class[]{Bundle.class}, Void.TYPE).isSupported) return;
        super.onSaveInstanceState(outState);
        // The delegate writes after super, into the same bundle that restoreState later receives.
        pageDelegate.saveState(outState);
    }

    @Override
    public void loadData() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2290, new Class[]{}, Void.TYPE).isSupported) return;
        presenter.load();
        pageDelegate.load();
    }

    @Override
    public void showOrderItems(List<AdapterItem> itemList) {
        if (PatchProxy.proxy(new Object[]{itemList}, this, changeQuickRedirect, false, 2291, new Class[]{List.class}, Void.TYPE).isSupported) return;
        // Replaces all rows at once, which is why a full notifyDataSetChanged follows.
        loadingFrame.hideLoading();
        items.clear();
        items.addAll(itemList);
        adapter.notifyDataSetChanged();
    }

    @Override
    public void onLoadFailed(int code, String msg) {
        if (PatchProxy.proxy(new Object[]{code,msg}, this, changeQuickRedirect, false, 2292, new Class[]{int.class,String.class}, Void.TYPE).isSupported) return;
        // The failure code and message are not shown here; the frame only gets a retry handler.
        loadingFrame.hideLoading();
        loadingFrame.setRetryListener(this::onRetryClick);
    }

    private void onRetryClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 2298, new Class[]{View.class}, Void.TYPE).isSupported) return;
        // Shows loading again and reloads the same order, repeating the flow used on resume.
        loadingFrame.showLoading();
        presenter.load(orderId);
    }

    @Override
    public void onDetailLoading() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2293, new Class[]{}, Void.TYPE).isSupported) return;
        // This callback and the other two detail callbacks all switch the title to the
        // order-detail string.
        setTitle(ResourceUtils.getString(R.string.order_detail));
    }

    @Override
    public void setShop(ShopInfo shop) {
        this.shop = shop;
    }

    @Override
    public void onDetailLoaded() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2294, new Class[]{}, Void.TYPE).isSupported) return;
        setTitle(ResourceUtils.getString(R.string.order_detail));
    }

    @Override
    public void onCouponDetailShown() {
        if (PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2295, new Class[]{}, Void.TYPE).isSupported) return;
        setTitle(ResourceUtils.getString(R.string.order_detail));
        // Reads shop, so setShop must have run before this callback.
        EventTracker.trackEvent(this, new ClickEventBuilder("page_coupon_sale").setPage("已购券包详情").putExtra("shopId", shop.getShopId()));
    }

    @Override
    public void onAction(int action, AdapterItem item, int position, Map<String, Object> map) {
        if (PatchProxy.proxy(new Object[]{action,item,position,map}, this, changeQuickRedirect, false, 2296, new Class[]{int.class,AdapterItem.class,int.class,Map.class}, Void.TYPE).isSupported) return;
        // Action codes not listed below fall through and do nothing.
        switch (action) {
            case 1:
                // Reordering needs the shop from setShop; without it the tap is ignored and the
                // page stays open.
                if (shop != null) {
                    Router.orderAgain(orderId, shop);
                    // Closes this page once the reorder flow has been started.
                    finish();
                }
                break;
            case 18:
                recyclerView.scrollToPosition(position);
                break;
            case 17:
                // Only Banner rows carry a URL; other items that send action 17 are ignored.
                if (item instanceof Banner) {
                    Router.openUrl(((Banner) item).getAdUrl());
                }
                break;
        }
    }

    @Override
    public TextureMapView getMapView() {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{}, this, changeQuickRedirect, false, 2297, new Class[]{}, TextureMapView.class);
        if (result.isSupported) {
            return (TextureMapView) result.result;
        }
        // Looks the map up by the tag "map_view" in the RecyclerView's current view tree, so it
        // returns null when no row with that tag is attached.
        return recyclerView.findViewWithTag("map_view");
    }
}
