/*
 * A horizontal strip that builds one TabItemView per TabModel, each given an equal share of the
 * screen width, and routes their clicks. setTabs copies the list and rebuilds every child,
 * disabling the selected tab and enabling the rest. Clicks return through onTabClick. A newPage
 * tab goes to onNewPageRequested and the selection stays put. Any other tab is selected first and
 * then passed to onTabSelected. The action listener is read at click time, so it may be set before
 * or after setTabs.
 */
package com.elsazo.mxsa.modules.main.tab;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

import java.util.ArrayList;
import java.util.List;

public class TabView extends LinearLayout implements TabClickListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * The strip keeps its own copy, since setTabs copies entries in, so later changes to the
     * caller's list have no effect here.
     */
    public List<TabModel> tabs = new ArrayList<>();
    public TabActionListener actionListener;

    public TabView(@NonNull Context context) {
        this(context, null);
    }

    public void setTabs(@NonNull List<TabModel> tabs, int selectTabId) {
        if (PatchProxy.proxy(new Object[]{tabs, new Integer(selectTabId)}, this, changeQuickRedirect, false, 2716, new Class[]{List.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        this.tabs.clear();
        this.tabs.addAll(tabs);
        renderTabs(selectTabId);
    }

    public void setSelectTab(int tabId) {
        if (PatchProxy.proxy(new Object[]{new Integer(tabId)}, this, changeQuickRedirect, false, 2717, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Selection is found from each child's TabModel tag, not from the tabs list. An id that
        // matches no child leaves every tab enabled.
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) instanceof TabItemView) {
                TabItemView tabItemView = (TabItemView) getChildAt(i);
                if (tabItemView.getTag() instanceof TabModel) {
                    if (((TabModel) tabItemView.getTag()).getTabId() == tabId) {
                        tabItemView.setEnabled(false);
                    } else {
                        tabItemView.setEnabled(true);
                    }
                }
            }
        }
    }

    public void setTabActionListener(TabActionListener actionListener) {
        this.actionListener = actionListener;
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TabView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setOrientation(HORIZONTAL);
    }

    /**
     * Removing all children first stops repeated setTabs calls from stacking duplicate cells.
     */
    private void renderTabs(int selectTabId) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectTabId)}, this, changeQuickRedirect, false, 2718, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        removeAllViews();
        int screenWidth = ScreenUtils.getScreenWidth();
        int tabCount = tabs.size();
        // Integer division splits the width evenly: 1080 px over 4 tabs gives 270 each, and 1080
        // over 7 gives 154 with 2 px left over. The list must be non-empty because its size is the
        // divisor.
        int tabWidth = screenWidth / tabCount;

        for (TabModel tab : tabs) {
            boolean isSelectTab = tab.getTabId() == selectTabId;
            addTabItem(tab, tabWidth, isSelectTab);
        }
    }

    private void addTabItem(TabModel tab, int tabWidth, boolean isSelectTab) {
        if (PatchProxy.proxy(new Object[]{tab, new Integer(tabWidth), new Byte(isSelectTab ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 2719, new Class[]{TabModel.class, Integer.TYPE, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        TabItemView tabItemView = new TabItemView(getContext());
        tabItemView.setupTabView(tab);
        // Each cell gets a fixed width and fills the strip's height.
        addView(tabItemView, new LayoutParams(tabWidth, LayoutParams.MATCH_PARENT));
        // Disabling the selected cell is how selection is shown and read back, and it also stops
        // repeat clicks on it.
        tabItemView.setEnabled(!isSelectTab);
        tabItemView.setTabClickListener(this);
    }

    @Override
    public void onTabClick(TabModel tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 2720, new Class[]{TabModel.class}, Void.TYPE).isSupported) {
            return;
        }
        // A newPage tab leaves the current selection as it was, and only the listener is told.
        if (tab.isNewPage()) {
            if (actionListener != null) {
                actionListener.onNewPageRequested(tab);
            }
        } else {
            // Selection is updated before the listener runs, so onTabSelected sees the strip
            // already showing the new tab.
            setSelectTab(tab.getTabId());
            if (actionListener != null) {
                actionListener.onTabSelected(tab);
            }
        }
    }
}
