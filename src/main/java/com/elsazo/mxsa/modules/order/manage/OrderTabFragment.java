/*
 * Shows three order tabs above a ViewPager and keeps the tab selection and the pager page in step.
 * initView binds the three TabItemView objects. initData registers this fragment as their listener
 * and builds the pager over tabTypes. initOthers wires the page listener and a help icon. A tab
 * tap goes through onTabSelected, which moves the pager and updates every tab. A swipe goes
 * through onPageSelected into updateTabState, which only updates the tabs. Both paths share
 * selectedType and skip work when the type is unchanged.
 */
package com.elsazo.mxsa.modules.order.manage;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseTitleFragment;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.order.manage.adapter.OrderTabAdapter;
import com.elsazo.mxsa.modules.order.manage.tab.TabItemView;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;

import java.util.ArrayList;
import java.util.List;

public class OrderTabFragment extends BaseTitleFragment implements TabItemView.TabSelectionListener {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Tab type codes. tabTypes lists them in page order and OrderTabAdapter maps each to its page
     * fragment. A new tab therefore needs a constant, its views, a tabTypes entry and an adapter
     * case.
     */
    public static final int TAB_WAIT_PAY = 1;
    public static final int TAB_HAVE_PAY = 2;
    public static final int TAB_HAVE_REFUND = 3;
    /**
     * Page position i shows tab type tabTypes.get(i). initData fills it with 1, 2, 3, so position
     * 0 is TAB_WAIT_PAY.
     */
    public List<Integer> tabTypes = new ArrayList<>();
    public List<TabItemView> tabs = new ArrayList<>();

    public ViewPager viewPager;
    /**
     * Starts at 0, which matches no tab constant, so the first selection of any of the three tabs
     * passes the change check.
     */
    public int selectedType = 0;

    @Override
    public boolean isBackEnabled() {
        return true;
    }

    @Override
    public void initView() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3299, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        super.initView();
        actionIcon = (ImageView) findView(R.id.page_img_action);
        viewPager = (ViewPager) findView(R.id.order_viewpager);
        // Each TabItemView gets its container, label and sign views, plus its tab type as the last
        // argument. applySelection is later compared against that type.
        tabs.add(new TabItemView(findView(R.id.tab_order_wait_pay), (TextView) findView(R.id.tab_order_wait_pay_text), findView(R.id.tab_order_wait_pay_sign), TAB_WAIT_PAY));
        tabs.add(new TabItemView(findView(R.id.tab_order_have_pay), (TextView) findView(R.id.tab_order_have_pay_text), findView(R.id.tab_order_have_pay_sign), TAB_HAVE_PAY));
        tabs.add(new TabItemView(findView(R.id.tab_order_have_refund), (TextView) findView(R.id.tab_order_have_refund_text), findView(R.id.tab_order_have_refund_sign), TAB_HAVE_REFUND));
    }

    @Override
    public void initData() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3300, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        setTitle(StringUtils.getStringFromResource(R.string.page_manage_order));
        for (TabItemView tabItem : tabs) {
            // Registers this fragment as each tab's TabSelectionListener, so that tab selections
            // arrive at onTabSelected.
            tabItem.setListener(this);
        }
        tabTypes.add(TAB_WAIT_PAY);
        tabTypes.add(TAB_HAVE_PAY);
        tabTypes.add(TAB_HAVE_REFUND);
        // The same tabTypes list object is handed to the adapter. Its order therefore fixes both
        // the page order and the position lookup in onTabSelected.
        OrderTabAdapter adapter = new OrderTabAdapter(getChildFragmentManager(), tabTypes);
        viewPager.setAdapter(adapter);
        // Keeps one page on each side of the current page alive in the pager.
        viewPager.setOffscreenPageLimit(1);
        viewPager.setCurrentItem(0);
    }

    @Override
    public void initOthers() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3301, new Class[0], Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,false, 3304, new Class[]{Integer.TYPE}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Maps a swiped-to position back to its type; for example, position 2 gives
                // TAB_HAVE_REFUND. Only the tab state changes, since the pager is already on that
                // page.
                updateTabState(tabTypes.get(position));
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        // Sizes the action icon to 30 dp square before the icon and its click handler are set.
        ScreenUtils.setSize(findView(R.id.page_img_action), ScreenUtils.dpToPx(30), ScreenUtils.dpToPx(30));
        setActionIcon(R.drawable.icon_setting_problem, new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect,false, 3305, new Class[]{View.class}, Void.TYPE);
                if (proxyResult.isSupported) {
                    return;
                }
                // Routes to the customer service URL that ApiConfig builds from an empty argument.
                Router.route(ApiConfig.getCustomerServiceUrl(""));
            }
        });
    }

    @Override
    public void onTabSelected(int type) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect,false, 3303, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        // Ignores a tap on the tab that is already selected, so a repeated tap neither moves the
        // pager nor reapplies the selection.
        if (selectedType != type) {
            // Linear search for the page whose type matches. A type absent from tabTypes leaves
            // the pager where it is but still updates the tabs and selectedType.
            for (int i = 0; i<tabTypes.size(); i++) {
                if (type == tabTypes.get(i)) {
                    // Changing the page can also notify the page listener added in initOthers,
                    // which passes the same type to updateTabState.
                    viewPager.setCurrentItem(i);
                }
            }
            for (TabItemView tabItem : tabs) {
                tabItem.applySelection(type);
            }
            selectedType = type;
        }
    }

    /**
     * Tab-only counterpart of onTabSelected, used for swipes. It updates every TabItemView and
     * selectedType but never moves the pager, so a page change is not fed back into the pager.
     */
    public void updateTabState(int type) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{type}, this, changeQuickRedirect,false, 3302, new Class[]{Integer.TYPE}, Void.TYPE);
        if (proxyResult.isSupported) {
            return;
        }
        if (selectedType != type) {
            for (TabItemView tabItem : tabs) {
                tabItem.applySelection(type);
            }
            selectedType = type;
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_order_tab;
    }

    @Override
    public boolean isPageTrackEnabled() {
        return false;
    }

    @Override
    public String getPageName() {
        return "OrderPage";
    }
}
