/*
 * Builds the main screen's pager pages from the tab models and keeps only tabs not flagged as new
 * pages. Pager positions index into that filtered list. Tab ids pick the fragment class, and each
 * tab's tag names its fragment, which lets getFragmentAt look a page up through the fragment
 * manager.
 */
package com.elsazo.mxsa.modules.main.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;

import com.elsazo.mxsa.modules.main.MainTabs;
import com.elsazo.mxsa.modules.main.fragment.home.HomeFragment;
import com.elsazo.mxsa.modules.main.fragment.mine.MineFragment;
import com.elsazo.mxsa.modules.main.fragment.order.OrderFragment;
import com.elsazo.mxsa.modules.main.fragment.takeorder.TakeOrderFragment;
import com.elsazo.mxsa.modules.main.tab.TabModel;

import java.util.ArrayList;
import java.util.List;

public class MainTabAdapter extends FragmentPagerBase {

    public List<TabModel> tabs;

    public MainTabAdapter(@NonNull FragmentManager fm, List<TabModel> list) {
        super(fm, 1);

        tabs = new ArrayList<>();
        tabs.clear();
        for (TabModel model : list) {
            // Tabs that open as separate pages are left out, so a position counts only the tabs
            // kept here.
            if (!model.isNewPage()) {
                tabs.add(model);
            }
        }
    }

    public int indexOfTab(TabModel tab) {
        return tabs.indexOf(tab);
    }

    public Fragment getFragmentAt(int index) {
        // Finds an already-added fragment by the tag that getFragmentTag builds for this
        // position's item id, and returns null if none is attached.
        return fragmentManager.findFragmentByTag(getFragmentTag(getItemId(index)));
    }

    public int indexOfTabId(int tabId) {
        TabModel model = null;
        for (TabModel tab : tabs) {
            if (tab.getTabId() == tabId) {
                model = tab;
                break;
            }
        }
        // An unknown id falls back to position 0; for tabs [home(1), order(3)], id 3 gives 1 and
        // id 2 gives 0.
        return model != null ? indexOfTab(model) : 0;
    }

    public TabModel getTabAt(int index) {
        if (index >= 0 && index < tabs.size()) {
            return tabs.get(index);
        }
        // Out-of-range positions give null instead of throwing.
        return null;
    }

    @Override
    public int getCount() {
        return tabs.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        if (position >= 0 && position < tabs.size()) {
            TabModel tab = tabs.get(position);
            return createFragment(tab);
        }
        // An out-of-range position gets a blank Fragment.
        return new Fragment();
    }

    @Override
    public String getFragmentTag(long itemId) {
        if (itemId >= 0 && itemId <= tabs.size()) {
            // Using the tab's own tag ties each page to a stable name that getFragmentAt can look
            // up.
            return tabs.get((int) itemId).getTabTag();
        }

        return super.getFragmentTag(itemId);
    }

    private Fragment createFragment(TabModel tab) {
        switch (tab.getTabId()) {
            case MainTabs.TAB_HOME_ID:
                return new HomeFragment();
            case MainTabs.TAB_TAKE_ORDER_ID:
                return new TakeOrderFragment();
            case MainTabs.TAB_ORDER_ID:
                return new OrderFragment();
            case MainTabs.TAB_MINE_ID:
                return new MineFragment();
            // Ids not defined in MainTabs produce a blank Fragment.
            default:
                return new Fragment();
        }
    }
}
