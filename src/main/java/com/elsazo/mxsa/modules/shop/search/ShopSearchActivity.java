/*
 * Runs shop search as three lists that take turns on screen: history, places and shops, with
 * showList keeping exactly one visible. Words that are typed or picked from history are trimmed,
 * stored through the presenter and sent to the location service's place search. Picking a place
 * records its address in keyword and asks the presenter for the shops near it, and the presenter
 * answers through showResults and showHistory. The adapters and listeners need the views found in
 * initView, and the list callbacks set in initFragment call the presenter, which exists only once
 * initListener has run.
 */
package com.elsazo.mxsa.modules.shop.search;

import android.text.TextUtils;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.common.widget.EmptyView;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;
import com.elsazo.mxsa.modules.shop.search.adapter.PlaceAdapter;
import com.elsazo.mxsa.modules.shop.search.adapter.SearchHistoryAdapter;
import com.elsazo.mxsa.modules.shop.search.adapter.ShopNearAdapter;
import com.elsazo.mxsa.modules.shop.search.contact.IShopSearchPresenter;
import com.elsazo.mxsa.modules.shop.search.contact.SearchListView;
import com.elsazo.mxsa.modules.shop.search.contact.ShopSearchPresenter;
import com.elsazo.mxsa.modules.shop.search.model.SearchPlaceItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Shop search: the words find places (the location service's place search), a place gives the
 * shops near it. The shops go back to the page that opened the search through the
 * SearchResultCache it left under "search_result_key"; without one they are listed here and a
 * shop opens its menu. "from" tells where the search was opened ("near", "location").
 */
@Route(path = "/app/search/shop")
public class ShopSearchActivity extends BaseActivity implements SearchListView {

    /**
     * Key under which the opening page leaves its SearchResultCache in CacheService; showResults
     * looks it up again for every result.
     */
    public static final String SEARCH_RESULT_KEY = "search_result_key";

    public EditText searchText;
    public RecyclerView historyList;
    public RecyclerView placeList;
    public RecyclerView shopList;
    public EmptyView emptyView;

    /**
     * The adapters are built over these same list objects, so each update clears and refills a
     * list in place and then notifies its adapter. Putting a new list object in the field would
     * leave the adapter showing the old one.
     */
    public List<ItemInfo> historyItems = new ArrayList<>();
    public List<ItemInfo> placeItems = new ArrayList<>();
    public List<ItemInfo> shopItems = new ArrayList<>();
    public SearchHistoryAdapter historyAdapter;
    public PlaceAdapter placeAdapter;
    public ShopNearAdapter shopAdapter;

    public IShopSearchPresenter presenter;
    /**
     * Starts empty and is set only when a place is picked, so a result saved to the cache carries
     * that place's address, not the typed words.
     */
    public String keyword = "";

    @Override
    public int getLayoutId() {
        return R.layout.activity_shop_search;
    }

    @Override
    public String getPageName() {
        return "ShopSearchPage";
    }

    @Override
    public void initView() {
        searchText = findViewById(R.id.search_text);
        historyList = findViewById(R.id.history_list);
        placeList = findViewById(R.id.place_list);
        shopList = findViewById(R.id.shop_list);
        emptyView = findViewById(R.id.empty);
    }

    @Override
    public void initFragment() {
        historyAdapter = new SearchHistoryAdapter(this, historyItems);
        // A history pick fills the box with the old words and runs the place search, just as the
        // keyboard's search key does.
        historyAdapter.setListener(text -> {
            searchText.setText(text);
            searchPlaces(text);
        });
        historyList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        historyList.setAdapter(historyAdapter);

        placeAdapter = new PlaceAdapter(this, placeItems);
        // Only SearchPlaceItem rows react. keyword is set before searchShop, so it is already in
        // place when showResults saves the result.
        placeAdapter.setItemListener((eventType, itemInfo, position, params) -> {
            if (itemInfo instanceof SearchPlaceItem) {
                keyword = ((SearchPlaceItem) itemInfo).getLocation().getAddress();
                presenter.searchShop(((SearchPlaceItem) itemInfo).getLocation());
            }
        });
        placeList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        placeList.setAdapter(placeAdapter);

        shopAdapter = new ShopNearAdapter(this, shopItems);
        shopAdapter.setItemListener((eventType, itemInfo, position, params) -> {
            if (itemInfo instanceof ShopNearItem) {
                // Rows appear here only when no cache took the result, because only then are the
                // shops listed on this page.
                Router.openShop(((ShopNearItem) itemInfo).getMxbcShop().getShopId(), false, 1);
            }
        });
        shopList.setLayoutManager(new LinearLayoutManager(this, RecyclerView.VERTICAL, false));
        shopList.setAdapter(shopAdapter);
    }

    @Override
    public void initListener() {
        // setFrom is called before loadHistory and before any search can start, so the entry point
        // is set before the presenter is asked for anything.
        presenter = new ShopSearchPresenter();
        presenter.attachView(this);
        presenter.setFrom(getIntent().getStringExtra("from"));
        presenter.loadHistory();

        // Both the back arrow and the cancel button just close the page, and nothing is saved to
        // the cache.
        findViewById(R.id.page_back).setOnClickListener(v -> finish());
        findViewById(R.id.search_cancel).setOnClickListener(v -> finish());
        searchText.setOnEditorActionListener((TextView v, int actionId, android.view.KeyEvent event) -> {
            // Only the keyboard's search action is handled; returning false leaves every other
            // action to its default handling.
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                searchPlaces(searchText.getText().toString());
                return true;
            }
            return false;
        });
    }

    /**
     * Looks up the places that the words name, around the current location.
     */
    public void searchPlaces(String words) {
        // Null and blank input stop here. For example, "  tea " is searched and stored as "tea",
        // while "   " does nothing.
        String text = words == null ? "" : words.trim();
        if (TextUtils.isEmpty(text)) {
            return;
        }
        // The words are stored before the place search runs, so they are kept even when it finds
        // nothing.
        presenter.cacheSearchText(text);
        // The callback rebuilds placeItems from scratch, so places from an earlier search never
        // mix with new ones, and each item keeps the words that found it.
        ServiceLocator.getService(LocationService.class).searchLocation(text, 0, result -> {
            placeItems.clear();
            for (Location location : result) {
                SearchPlaceItem item = new SearchPlaceItem();
                item.setLocation(location);
                item.setKeyword(text);
                placeItems.add(item);
            }
            // The place list is switched in even when the result is empty, so history is hidden
            // either way, and the empty view then shows its text.
            showList(placeList);
            placeAdapter.notifyDataSetChanged();
            if (placeItems.isEmpty()) {
                emptyView.showNearShopText("暂无门店");
            } else {
                emptyView.hide();
            }
        });
    }

    /**
     * Shows the given list and hides the other two with GONE, so they take no space; passing any
     * other view hides all three.
     */
    private void showList(RecyclerView list) {
        historyList.setVisibility(list == historyList ? View.VISIBLE : View.GONE);
        placeList.setVisibility(list == placeList ? View.VISIBLE : View.GONE);
        shopList.setVisibility(list == shopList ? View.VISIBLE : View.GONE);
    }

    /**
     * Hands the shops back and closes only when an opener left a cache and at least one shop was
     * found; otherwise the shops are listed here. For example, when the page was opened with a
     * cache and the picked place has no shops, the page stays open on an empty shop list.
     */
    @Override
    public void showResults(@NonNull List<ItemInfo> list) {
        SearchResultCache cache = (SearchResultCache) ServiceLocator.getService(CacheService.class).getCache(SEARCH_RESULT_KEY);
        if (cache != null && !list.isEmpty()) {
            cache.save(keyword, list);
            finish();
            return;
        }
        shopItems.clear();
        shopItems.addAll(list);
        showList(shopList);
        shopAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the history rows and switches to the history list, hiding any places or shops that
     * were shown.
     */
    @Override
    public void showHistory(List<ItemInfo> list) {
        historyItems.clear();
        historyItems.addAll(list);
        showList(historyList);
        historyAdapter.notifyDataSetChanged();
    }

    /**
     * presenter.release() is the counterpart of the attachView call in initListener.
     */
    @Override
    public void releaseResources() {
        presenter.release();
    }
}
