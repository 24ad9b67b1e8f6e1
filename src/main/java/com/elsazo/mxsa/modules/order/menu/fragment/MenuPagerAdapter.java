/*
 * ViewPager2 adapter that gives each tab in tabItems its own menu fragment. Category "-1" gets a
 * ClassicMenuFragment, "-2" an OftenFragment, and any other category a DynamicMenuFragment.
 * createFragment passes the current listener, scroll listener and callback to each new fragment
 * and records it in pageHolders. containsItem drops holders for tabs that are no longer in the
 * list. The lookup and update methods find fragments by sale category through pageHolders, so they
 * do nothing, or return null or empty, until that page's fragment has been created. The setters
 * affect only fragments created after they are called.
 */
package com.elsazo.mxsa.modules.order.menu.fragment;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.adapter.FragmentStateAdapter;

import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.order.menu.adapter.OrderTabAdapter;
import com.elsazo.mxsa.modules.order.menu.fragment.base.BaseMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.classic.ClassicMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.DynamicMenuFragment;
import com.elsazo.mxsa.modules.order.menu.fragment.often.OftenFragment;
import com.elsazo.mxsa.modules.order.menu.model.OrderTabItem;
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;

public class MenuPagerAdapter extends FragmentStateAdapter {
    public static final String ALL_CATEGORY_ID = "-1";
    public static final String OFTEN_CATEGORY_ID = "-2";

    /**
     * The list passed to the constructor is stored as is, and getItemCount, getItemId and
     * containsItem all read it.
     */
    public final List<HorizontalTabView.TabItem> tabItems;
    /**
     * Keyed by the tab's item id and filled only in createFragment; an entry is removed once its
     * tab is no longer in tabItems, so no holder outlives its tab.
     */
    public final Map<Long, PageHolder> pageHolders = new HashMap<>();
    /**
     * This OnItemEventListener is handed to each new fragment through setListener.
     */
    public OnItemEventListener sharedAdapter;
    /**
     * This scroll listener is handed to each new fragment through setScrollListener.
     */
    public RecyclerView.OnScrollListener recycledViewPool;
    public MenuFragmentCallback callback;

    public MenuPagerAdapter(Fragment fragment, List<HorizontalTabView.TabItem> items) {
        super(fragment);
        this.tabItems = items;
    }

    public void setSharedAdapter(OnItemEventListener adapter) {
        sharedAdapter = adapter;
    }

    /**
     * Returns 0 when no tab in tabItems matches the category, so 0 cannot tell "first tab" from
     * "not found".
     */
    public int indexOfCategory(String categoryId) {
        // Any exception, for example from a null tabItems, is printed and the method falls through
        // to 0.
        try {
            for (int i = 0; i < tabItems.size(); i++) {
                if (Objects.equals(tabItems.get(i).getSaleCategoryId(), categoryId)) {
                    return i;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return 0;
    }

    /**
     * Returns a copy of the "all" page's product items. The list is empty if that page or its
     * adapter does not exist yet, or if any exception is thrown.
     */
    public List<ItemInfo> getAllItems() {
        List<ItemInfo> items = new ArrayList<>();
        try {
            BaseMenuFragment fragment = findFragment(ALL_CATEGORY_ID);
            if (fragment != null) {
                MultiItemAdapter<ItemInfo> adapter = fragment.getProductAdapter();
                if (adapter != null) items.addAll(adapter.getItems());
            }
        } catch (Exception ignored) {}
        return items;
    }

    public OrderTabAdapter getProductAdapter() {
        BaseMenuFragment fragment = findFragment(ALL_CATEGORY_ID);
        if (fragment instanceof ClassicMenuFragment) {
            return ((ClassicMenuFragment) fragment).getTabAdapter();
        }
        return null;
    }

    @SuppressLint("NotifyDataSetChanged")
    public void notifyAllChanged() {
        try {
            // When the "all" page or its adapter is missing, the exception is swallowed and
            // nothing is refreshed.
            findFragment(ALL_CATEGORY_ID).getProductAdapter().notifyDataSetChanged();
        } catch (Exception ignored) {}
    }

    @Override
    public int getItemCount() {
        return tabItems != null ? tabItems.size() : 0;
    }

    @Override
    public long getItemId(int position) {
        try {
            // Using the tab's own id lets ViewPager2 keep each fragment tied to its tab when tabs
            // move. These ids must match what containsItem checks. If the lookup fails, the id
            // falls back to the base behaviour.
            return tabItems.get(position).getItemId();
        } catch (Exception e) {
            return super.getItemId(position);
        }
    }

    public void setRecycledViewPool(RecyclerView.OnScrollListener pool) {
        this.recycledViewPool = pool;
    }

    public void setCallback(MenuFragmentCallback callback) {
        this.callback = callback;
    }

    @Override
    @NonNull
    public Fragment createFragment(int position) {
        HorizontalTabView.TabItem item = tabItems.get(position);
        BaseMenuFragment fragment;
        if (Objects.equals(item.getSaleCategoryId(), ALL_CATEGORY_ID)) {
            fragment = new ClassicMenuFragment();
        } else if (Objects.equals(item.getSaleCategoryId(), OFTEN_CATEGORY_ID)) {
            fragment =new OftenFragment();
        } else {
            fragment = new DynamicMenuFragment();
        }
        fragment.setSelectedTab(item);
        fragment.setListener(sharedAdapter);
        fragment.setScrollListener(recycledViewPool);
        fragment.setMenuListener(callback);
        PageHolder holder = new PageHolder(fragment);
        holder.setTabItem(item);
        // Overwrites any earlier holder for this tab, so lookups always see the newest fragment
        // for a tab.
        pageHolders.put(item.getItemId(), holder);
        // The log line is built only when logging is enabled.
        if (AppConfig.getInstance().isLogEnabled()) {
            Logger.info(String.format("Fragment 创建: %s - %s - %s",
                    item.getShopId(), item.getCategoryName(), fragment.getClass().getSimpleName()));
        }
        return fragment;
    }

    @Override
    public boolean containsItem(long itemId) {
        // ViewPager2 calls this to decide whether to keep the fragment for an id. Returning false
        // also removes the holder, which keeps pageHolders in step with tabItems. For example,
        // once the tab with id 5 leaves tabItems, containsItem(5) removes holder 5 and
        // findFragment no longer returns it.
        for (HorizontalTabView.TabItem item : tabItems) {
            if (itemId == item.getItemId()) {
                if (AppConfig.getInstance().isLogEnabled()) {
                    Logger.info(String.format("Fragment contains: %s - %s - %s",
                            item.getShopId(), item.getCategoryName(), itemId));
                }
                return true;
            }
        }
        pageHolders.remove(itemId);
        return false;
    }

    public BaseMenuFragment findFragment(String categoryId) {
        try {
            // HashMap iteration order is unspecified, so if two tabs share a category, which one
            // is returned is not fixed. Null means no created page has that category, or an
            // exception was printed.
            for (PageHolder holder : pageHolders.values()) {
                if (Objects.equals(holder.getTabItem().getSaleCategoryId(), categoryId)) {
                    return holder.getFragment();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void updateTab(int tabPos, OrderTabItem orderTabItem) {
        // The tab position and item are passed on only when the "all" page exists.
        BaseMenuFragment fragment = findFragment(ALL_CATEGORY_ID);
        if (fragment instanceof ClassicMenuFragment) {
            ((ClassicMenuFragment) fragment).selectTab(tabPos, orderTabItem);
        }
    }

    public void updateAllItems(List<ItemInfo> items) {
        // Every created classic page receives the items for its tabs, and other page types are
        // skipped.
        for (PageHolder holder : pageHolders.values()) {
            if (holder.getFragment() instanceof ClassicMenuFragment) {
                ((ClassicMenuFragment) holder.getFragment()).updateTabs(items);
            }
        }
    }

    public void updateItems(String categoryId, List<ItemInfo> items) {
        BaseMenuFragment fragment = findFragment(categoryId);
        // Nothing happens if no page for this category has been created yet.
        if (fragment != null) fragment.updateProducts(items);
    }

    /**
     * Pairs a created fragment with the tab it was made for. createFragment sets the tab right
     * after construction, and findFragment relies on that to compare categories.
     */
    public static class PageHolder {
        public HorizontalTabView.TabItem tabItem;
        public final BaseMenuFragment fragment;

        public PageHolder(BaseMenuFragment fragment) {
            this.fragment = fragment;
        }

        public BaseMenuFragment getFragment() {
            return fragment;
        }

        public HorizontalTabView.TabItem getTabItem() {
            return tabItem;
        }

        public void setTabItem(HorizontalTabView.TabItem tabItem) {
            this.tabItem = tabItem;
        }
    }
}
