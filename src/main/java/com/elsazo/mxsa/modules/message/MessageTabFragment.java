/*
 * Shows two message lists in a ViewPager with a pair of custom tab headers, keeping header
 * selection and pager position in step. initView must run first, because it finds the pager and
 * builds the two TabItemView objects with ids 1 and 2. initData then adds this fragment as each
 * tab's listener, fills tabIds, sets the adapter and, for tabType 2, clicks the second tab.
 * Selection flows both ways: a tab choice moves the pager through onTabSelected, and a swipe
 * reports the page's id back through onTabSelected.
 */
package com.elsazo.mxsa.modules.message;

import android.view.View;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseTitleFragment;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.modules.message.adapter.TabPagerAdapter;
import com.elsazo.mxsa.modules.order.manage.tab.TabItemView;

import java.util.ArrayList;
import java.util.List;

public class MessageTabFragment extends BaseTitleFragment implements TabItemView.TabSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ViewPager viewPager;
    public List<TabItemView> tabs = new ArrayList<>();
    /**
     * Tab ids in page order. The index is the pager position and the value is the id that
     * TabPagerAdapter and TabItemView understand.
     */
    public List<Integer> tabIds = new ArrayList<>();

    /**
     * Chooses the opening tab. Only 2 is acted on, and it switches to the second tab after setup.
     */
    public int tabType = 2;

    public MessageTabFragment() {
        this(2);
    }

    public MessageTabFragment(int type) {
        super();
        this.tabType = type;
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_message_tab;
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean isPageTrackEnabled() {
        return false;
    }

    @Override
    public void initData() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3047, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        setTitle("消息通知");
        for (TabItemView tab : tabs) {
            tab.setListener(this);
        }
        // Order matters: position 0 gets id 1 and position 1 gets id 2, matching the tab views
        // built in initView.
        tabIds.add(1);
        tabIds.add(2);
        TabPagerAdapter adapter = new TabPagerAdapter(getChildFragmentManager(), tabIds);
        viewPager.setAdapter(adapter);
        viewPager.setCurrentItem(0);
        // With both ids added the size is 2, so the tab bar stays visible. It is only hidden if
        // fewer than two pages exist.
        if (tabIds.size() < 2) {
            findView(R.id.tab_layout).setVisibility(View.GONE);
        } else {
            if (tabType == 2) {
                // Posted with zero delay rather than run at once, so the click happens after the
                // current setup pass.
                runDelayed(new SafeRunnable() {
                    @Override
                    public void execute() throws Exception {
                        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3050, new Class[0], Void.TYPE).isSupported) {
                            return;
                        }
                        // Index 1 is the tab built with id 2. Its root is clicked as if the user
                        // tapped it.
                        tabs.get(1).getRoot().performClick();
                    }
                }, 0);
            }
        }
    }

    @Override
    public void initListener() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3048, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int i, float v, int i1) {
            }

            @Override
            public void onPageSelected(int i) {
                if (PatchProxy.proxy(new Object[]{i}, this, changeQuickRedirect, false, 3051, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                // Converts the pager position to a tab id, for example position 1 to id 2, so
                // headers update on swipe too.
                onTabSelected(tabIds.get(i));
            }

            @Override
            public void onPageScrollStateChanged(int i) {
            }
        });
    }

    @Override
    public void initView() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3046, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.initView();
        viewPager = (ViewPager) findView(R.id.viewpager);
        tabs.add(new TabItemView(findView(R.id.tab_1_layout),
                (TextView) findView(R.id.tab_1), findView(R.id.tab_1_sign), 1, true));
        tabs.add(new TabItemView(findView(R.id.tab_2_layout),
                (TextView) findView(R.id.tab_2), findView(R.id.tab_2_sign), 2, true));
    }

    @Override
    public void onTabSelected(int tab) {
        if (PatchProxy.proxy(new Object[]{tab}, this, changeQuickRedirect, false, 3049, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        for (int i = 0; i < tabIds.size(); i++) {
            // The Integer from the list is unboxed, so ids are compared by value and not by
            // reference.
            if (tab == tabIds.get(i)) {
                // Setting a page that is already current fires no page change, so the callback
                // from onPageSelected does not loop.
                viewPager.setCurrentItem(i);
            }
        }
        for (TabItemView tabItemView : tabs) {
            // Each tab decides its own selected look from the chosen id, so every header is
            // updated, not only the new one.
            tabItemView.applySelection(tab);
        }
    }
}
