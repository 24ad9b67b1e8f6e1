/*
 * Shop picker reached at /app/choose/shop. It lists nearby shops, followed by a titled section of
 * often-visited shops, in one multi-type RecyclerView backed by items. Loading is a chain.
 * initPresenter asks for nearby shops at the current location. onNearShopsLoaded merges them into
 * items, reads the cached often-visited list and either posts a load task to a handler thread or
 * reports an empty list at once. onOftenShopsLoaded then appends that section or shows the empty
 * view. Tapping a shop row opens the menu page only when its openHour is 1.
 */
package com.elsazo.mxsa.modules.shop.near;

import android.os.Handler;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.mxsa.R;
import com.elsazo.mxsa.base.adapter.MultiTypeAdapter;
import com.elsazo.mxsa.base.adapter.OnItemClickListener;
import com.elsazo.mxsa.base.adapter.model.DataItem;
import com.elsazo.mxsa.base.thread.HandlerThreadManager;
import com.elsazo.mxsa.base.thread.TaskManager;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.modules.base.decoration.LastItemSpaceDecoration;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.common.widget.LoadingFrame;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.model.ShopInfo;
import com.elsazo.mxsa.modules.shop.location.ShopLocationActivity;
import com.elsazo.mxsa.modules.shop.near.delegate.OftenShopDelegate;
import com.elsazo.mxsa.modules.shop.near.delegate.ShopNearDelegate;
import com.elsazo.mxsa.modules.shop.near.delegate.ShopTitleDelegate;
import com.elsazo.mxsa.modules.shop.near.item.RefreshableItem;
import com.elsazo.mxsa.modules.shop.near.model.OftenShopItem;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.shop.near.model.ShopTitleItem;
import com.elsazo.mxsa.modules.shop.near.presenter.LoadOftenShopsTask;
import com.elsazo.mxsa.modules.shop.near.presenter.NearShopPresenter;
import com.elsazo.mxsa.modules.shop.near.presenter.NearShopPresenterImpl;
import com.elsazo.mxsa.modules.shop.near.presenter.NearShopView;
import com.elsazo.mxsa.modules.shop.near.presenter.OftenShopPresenter;
import com.elsazo.mxsa.modules.shop.near.presenter.OftenShopPresenterImpl;
import com.elsazo.mxsa.modules.shop.near.presenter.OftenShopView;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import k.c.a.a.a.v5;

import kotlin.collections.EmptyList;

@Route(path = "/app/choose/shop")
public class ShopNearActivity extends BaseActivity implements NearShopView, OnItemClickListener, OftenShopView {

    public RecyclerView recyclerView;
    public LoadingFrame loadingFrame;
    public EmptyView emptyView;

    public NearShopPresenter nearPresenter;
    public OftenShopPresenter oftenShopPresenter;

    public MultiTypeAdapter adapter;

    /**
     * The location is read from this service for the first near-shop load and for every error
     * retry.
     */
    public LocationService locationService = (LocationService) ServiceManager.getService("com.elsazo.mxsa.modules.location.location.LocationServiceImpl");

    /**
     * Backing list for the adapter. Every change is followed by notifyDataSetChanged, and the
     * decoration and the locate button both read its size.
     */
    public List<DataItem> items = new ArrayList<>();

    /**
     * True from the moment the search page is opened until the next onRestart.
     */
    public boolean returningFromSearch = false;

    @Override
    public String getPageName() {
        return "ShopNearPage";
    }

    @Override
    public int getLayoutId() {
        return 2131427385;
    }

    @Override
    public void initViews() {
        super.initViews();

        recyclerView = findViewById(R.id.recycler);
        loadingFrame = findViewById(R.id.loading_frame);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void initListener() {
        findViewById(R.id.search_shop).setOnClickListener(view -> {
            ARouter.getInstance().build("/app/search/shop").withString("from", "near").navigation(this);
            returningFromSearch = true;
        });
        findViewById(R.id.locate).setOnClickListener(view -> {
            // The locate button does nothing until the presenter exists. With an empty list it
            // shows a message instead of starting ShopLocationActivity with the presenter's shops.
            if (nearPresenter != null) {
                if (items.isEmpty()) {
                    v5.o("无附近门店");
                } else {
                    ShopLocationActivity.start(this, ((NearShopPresenterImpl) nearPresenter).shops);
                }
            }
        });
    }

    @Override
    public void initPresenter() {
        // Both presenters are attached before the load so results have a view to reach. This
        // near-shop load is the first link of the chain that later adds the often-visited shops.
        nearPresenter = new NearShopPresenterImpl();
        ((NearShopPresenterImpl) nearPresenter).attach(this);
        oftenShopPresenter = new OftenShopPresenterImpl();
        ((OftenShopPresenterImpl) oftenShopPresenter).attach(this);

        ((NearShopPresenterImpl) nearPresenter).loadNearShops(locationService.getLocation());
    }

    @Override
    public void initData() {
        adapter = new MultiTypeAdapter(this, items);
        // These three delegates cover the three row types that the load callbacks put into items:
        // nearby shop, often-visited shop and section title.
        adapter.addDelegate(new ShopNearDelegate());
        adapter.addDelegate(new OftenShopDelegate());
        adapter.addDelegate(new ShopTitleDelegate());
        adapter.onItemClickListener = this;
        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        // Adds spacing only under the last row. With 5 items, only position 4 gets it, and an
        // empty list gets none.
        recyclerView.addItemDecoration(new LastItemSpaceDecoration(position -> !items.isEmpty() && position == items.size() - 1, v5.b(20)));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onItemClick(int position, DataItem model, int viewType, Map<String, Object> payloads) {
        // Rows of any other type, such as titles, leave shop null, and the tap is ignored.
        ShopInfo shop = null;
        if (model instanceof ShopNearItem) {
            shop = ((ShopNearItem) model).getMxbcShop();
        } else if (model instanceof OftenShopItem) {
            shop = ((OftenShopItem) model).getMxbcShop();
        }
        if (shop != null) {
            // Any openHour other than 1 is treated as closed, and the menu page is not opened.
            if (shop.getOpenHour() == 1) {
                ARouter.getInstance().build("/app/take/menu").withSerializable("shop", shop).navigation(this);
            } else {
                v5.o("门店休息中");
            }
        }
    }

    /**
     * Clears each presenter's view reference, so results delivered afterwards have no view to
     * reach.
     */
    @Override
    public void detachPresenters() {
        ((NearShopPresenterImpl) nearPresenter).view = null;
        ((OftenShopPresenterImpl) oftenShopPresenter).view = null;
    }

    @Override
    public void onNearShopsLoaded(List<DataItem> nearShops) {
        loadingFrame.hideLoading();

        // A null or empty result leaves the current rows untouched. Otherwise the new shops come
        // first, followed by old rows that are RefreshableItem and do not ask for deletion. For
        // example, new [n1, n2] with old [r1 kept, r2 flagged, x not refreshable] becomes [n1, n2,
        // r1].
        if (null != nearShops && !nearShops.isEmpty()) {
            List<DataItem> allShops = new ArrayList<>(nearShops);
            for (DataItem item : items) {
                if (item instanceof RefreshableItem && !((RefreshableItem) item).needRefreshDelete()) {
                    allShops.add(item);
                }
            }
            items.clear();
            items.addAll(allShops);
            adapter.notifyDataSetChanged();
        }

        // This step runs after every near-shop result, even an empty one, so whether to show the
        // empty view is decided in onOftenShopsLoaded.
        if (oftenShopPresenter != null) {
            OftenShopPresenterImpl presenter = (OftenShopPresenterImpl) oftenShopPresenter;
            // EmptyList.INSTANCE is passed as the default, so cacheShops is not null when nothing
            // is stored.
            List cacheShops = presenter.preferenceService.getProperty("key_often_go_shop", EmptyList.INSTANCE);
            if (!cacheShops.isEmpty()) {
                TaskManager.getInstance();
                LoadOftenShopsTask task = new LoadOftenShopsTask(presenter, cacheShops);
                HandlerThreadManager handlerThreadManager = HandlerThreadManager.getInstance();
                // prepare runs before handler is read. If handler is still null, the task is not
                // posted and no often-visited result comes from this call.
                handlerThreadManager.prepare();
                Handler handler = handlerThreadManager.handler;
                if (handler != null) {
                    handler.post(task);
                }
            } else {
                // With no cache, the empty result is delivered at once and goes through
                // presenter.view, so a detached screen receives nothing.
                OftenShopView view = presenter.view;
                if (view != null) {
                    view.onOftenShopsLoaded(EmptyList.INSTANCE);
                }
            }
        }
    }

    @Override
    public void onOftenShopsLoaded(List<ShopInfo> shops) {
        if (!shops.isEmpty()) {
            // The title and the shops are appended after the existing rows, which places them
            // below the nearby shops.
            items.add(new ShopTitleItem(v5.d(2131689725), false));

            for (ShopInfo shop : shops) {
                OftenShopItem item = new OftenShopItem();
                item.setMxbcShop(shop);
                items.add(item);
            }
            adapter.notifyDataSetChanged();
        } else {
            // The empty view is shown only when neither nearby nor often-visited loading produced
            // any row.
            if (items.isEmpty()) {
                emptyView.setVisibility(android.view.View.VISIBLE);
                emptyView.iconView.setImageResource(2131165512);
                emptyView.textView.setText(v5.d(2131689537));
            }
        }
    }

    @Override
    public void onLoadError(int errorCode, String error) {
        // Retry shows loading again and repeats only the near-shop load with a fresh location. The
        // often-visited step then follows from that result.
        loadingFrame.showError(view -> {
            loadingFrame.showLoading();
            ((NearShopPresenterImpl) nearPresenter).loadNearShops(locationService.getLocation());
        });
    }

    @Override
    public void showContent() {
        loadingFrame.showLoading();
    }

    @Override
    public void onRestart() {
        super.onRestart();

        if (returningFromSearch) {
            // Passing 0 and 0 removes the transition animation when returning from search. The
            // flag is reset so later restarts animate normally.
            overridePendingTransition(0, 0);
            returningFromSearch = false;
        }
    }
}
