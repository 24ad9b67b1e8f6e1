/*
 * Abstract base for order-menu fragments. It holds the listeners a host sets (item events, scroll
 * events, menu callback) and the currently selected tab, and leaves the product adapter and
 * product updates to subclasses. Subclasses forward their events to these listeners. onDestroy
 * drops all three listener references before handing over to the framework teardown. Page tracking
 * is off for any subclass that does not override the two tracking methods.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.base;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.BaseFragment;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.modules.order.menu.fragment.MenuFragmentCallback;
import com.elsazo.mxsa.modules.order.widget.HorizontalTabView;

import java.util.List;

public abstract class BaseMenuFragment extends BaseFragment implements OnItemEventListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    public RecyclerView.OnScrollListener scrollListener;
    /**
     * Receives item events that a subclass does not handle itself. It may be null, so callers
     * check it before forwarding.
     */
    public OnItemEventListener listener;
    public MenuFragmentCallback menuListener;
    /**
     * The tab this fragment shows. In this class it is read only by the debug log in onDestroy.
     */
    public HorizontalTabView.TabItem selectedTab;

    public abstract MultiItemAdapter<ItemInfo> getProductAdapter();

    public void setSelectedTab(HorizontalTabView.TabItem tabItem) {
        this.selectedTab = tabItem;
    }

    public HorizontalTabView.TabItem getSelectedTab() {
        return this.selectedTab;
    }

    public abstract void updateProducts(List<ItemInfo> list);

    @Override
    public void onDestroy() {
        // When PatchProxy reports this call as supported by a redirect, the method returns without
        // running its own body, and that includes super.onDestroy below.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4240, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The try block keeps a failure in the debug log line from stopping super.onDestroy from
        // running. A null selectedTab is one such failure.
        try {
            this.listener = null;
            this.menuListener = null;
            this.scrollListener = null;
            if (AppConfig.getInstance().isDebug()) {
                Logger.info(String.format("Fragment 销毁: %s - %s - %s", this.selectedTab.getShopId(), this.selectedTab.getCategoryName(), getClass().getSimpleName()));
            }
        } catch (Exception unused) {
        }
        super.onDestroy();
    }

    @Override
    public String getPageName() {
        return "";
    }

    @Override
    public boolean isPageTrackEnabled() {
        return false;
    }

    public void setListener(OnItemEventListener onItemEventListener) {
        this.listener = onItemEventListener;
    }

    public void setScrollListener(RecyclerView.OnScrollListener scrollListener) {
        this.scrollListener = scrollListener;
    }

    public void setMenuListener(MenuFragmentCallback menuListener) {
        this.menuListener = menuListener;
    }
}
