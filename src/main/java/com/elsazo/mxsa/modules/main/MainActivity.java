/*
 * Hosts the four main tabs as a ViewPager paged by MainTabAdapter and kept in step with a TabView.
 * The TabView reports taps through onTabSelected, and selectTab moves both views for callers
 * outside the page. On creation the page starts locating and opens any route that was saved for
 * later; the location listeners report back through onLocationUpdated and onLocationRefreshed.
 * loadHomeRights fetches the rights of the user's level and opens RightsActivity with them.
 */
package com.elsazo.mxsa.modules.main;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.location.location.Location;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.main.adapter.MainTabAdapter;
import com.elsazo.mxsa.modules.main.tab.TabActionListener;
import com.elsazo.mxsa.modules.main.tab.TabModel;
import com.elsazo.mxsa.modules.main.tab.TabView;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.member.model.MemberRights;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.member.detail.model.RightItem;
import com.elsazo.mxsa.modules.member.rights.RightsActivity;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.elsazo.threadpool.ThreadPoolManager;
import com.alibaba.fastjson.JSONArray;

import java.util.ArrayList;
import java.util.List;

/**
 * The main page [/home/index]: the home, menu, order and mine tabs.
 */
public class MainActivity extends BaseActivity implements TabActionListener {

    /**
     * An intent extra that holds a tab id. It is read in initFragment and again in onNewIntent.
     */
    public static final String KEY_SELECT_TAB = "select_tab";

    public ViewPager pager;
    public TabView tabView;
    public MainTabAdapter tabAdapter;

    @Override
    public int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    public String getPageName() {
        return "首页";
    }

    @Override
    public void initView() {
        pager = findViewById(R.id.main_pager);
        tabView = findViewById(R.id.main_tabs);
    }

    @Override
    public void initFragment() {
        List<TabModel> tabs = new ArrayList<>();
        tabs.add(new TabModel(MainTabs.TAB_HOME_TAG, MainTabs.TAB_HOME_ID, getString(R.string.tab_home), R.drawable.tab_home, false));
        tabs.add(new TabModel(MainTabs.TAB_TAKE_ORDER_TAG, MainTabs.TAB_TAKE_ORDER_ID, getString(R.string.tab_take_order), R.drawable.tab_take_order, false));
        tabs.add(new TabModel(MainTabs.TAB_ORDER_TAG, MainTabs.TAB_ORDER_ID, getString(R.string.tab_order), R.drawable.tab_order, false));
        tabs.add(new TabModel(MainTabs.TAB_MINE_TAG, MainTabs.TAB_MINE_ID, getString(R.string.tab_mine), R.drawable.tab_mine, false));
        tabAdapter = new MainTabAdapter(getSupportFragmentManager(), tabs);
        // The limit equals the tab count, so no tab's fragment is ever torn down while the user
        // switches tabs.
        pager.setOffscreenPageLimit(tabs.size());
        pager.setAdapter(tabAdapter);
        // With no extra, the home tab opens first.
        int tabId = getIntent().getIntExtra(KEY_SELECT_TAB, MainTabs.TAB_HOME_ID);
        tabView.setTabs(tabs, tabId);
        tabView.setTabActionListener(this);
        // The tab id is mapped to the pager position, and false switches pages without an
        // animation.
        pager.setCurrentItem(tabAdapter.indexOfTabId(tabId), false);
    }

    @Override
    public void onCreate(@Nullable Bundle bundle) {
        super.onCreate(bundle);
        // The first fix goes to MainLocationListener; startLocation2 later uses a different
        // listener for refreshes.
        ServiceLocator.getService(LocationService.class).startLocation(this, new MainLocationListener(this));
        // A link that came while the app was not running (Router, the splash ad) waits for this
        // page: it is opened once the page is up, and only once.
        String delayedRoute = PreferenceUtils.getInstance().getString(Router.DELAY_ROUTE_PATH_KEY, "");
        if (!TextUtils.isEmpty(delayedRoute)) {
            PreferenceUtils.getInstance().remove(Router.DELAY_ROUTE_PATH_KEY);
            ThreadPoolManager.getInstance().post(() -> Router.route(delayedRoute));
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // setIntent makes later getIntent calls see the new extras instead of those of the first
        // launch.
        setIntent(intent);
        // Without the extra, the current tab is kept.
        if (intent.hasExtra(KEY_SELECT_TAB)) {
            selectTab(intent.getIntExtra(KEY_SELECT_TAB, MainTabs.TAB_HOME_ID));
        }
    }

    public void selectTab(int tabId) {
        // Both views move here; onTabSelected covers the reverse case, where the TabView has
        // already changed.
        tabView.setSelectTab(tabId);
        pager.setCurrentItem(tabAdapter.indexOfTabId(tabId), false);
    }

    @Override
    public void onTabSelected(@NonNull TabModel tabModel) {
        pager.setCurrentItem(tabAdapter.indexOfTab(tabModel), false);
    }

    @Override
    public void onNewPageRequested(@NonNull TabModel tabModel) {
    }

    /**
     * Locates again, for a pull to refresh on the home tab.
     */
    public void startLocation2() {
        ServiceLocator.getService(LocationService.class).startLocation(this, new MainLocationUpdateListener(this));
    }

    public void onLocationUpdated(Location location) {
        // Both callbacks store the location in the LocationService; they differ only in which
        // listener calls them.
        ServiceLocator.getService(LocationService.class).setLocation(location);
    }

    public void onLocationRefreshed(Location location) {
        ServiceLocator.getService(LocationService.class).setLocation(location);
    }

    /**
     * Opens the member rights page.
     */
    /**
     * The member rights entry of the home and menu tabs: the rights of the member's own level, opened
     * on the first.
     */
    public void loadHomeRights() {
        // With no user info the level is 0, and the rights of level 0 are requested.
        UserInfo userInfo = ServiceLocator.getService(AccountService.class).getUserInfo();
        final int level = userInfo == null ? 0 : userInfo.getCustomerLevel();
        NetworkManager.getInstance().getAccountApi().getMemberRights(level).subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONArray array) {
                List<RightItem> items = new ArrayList<>();
                for (MemberRights rights : array.toJavaList(MemberRights.class)) {
                    // Entries of other levels, and entries without categories, are skipped.
                    if (rights.levelType != level || rights.categoryRights == null) {
                        continue;
                    }
                    for (MemberRights.CategoryRights category : rights.categoryRights) {
                        // A null rights list counts as empty, so its category adds no items.
                        for (MemberRights.CategoryRights.Rights right : category.rights == null ? new ArrayList<MemberRights.CategoryRights.Rights>() : category.rights) {
                            RightItem item = new RightItem();
                            item.right = right;
                            item.level = level;
                            items.add(item);
                        }
                    }
                }
                // An empty result opens nothing, and a finishing page starts no new activity.
                if (!items.isEmpty() && !isFinishing()) {
                    RightsActivity.start(MainActivity.this, items, 0);
                }
            }
        });
    }
}
