/*
 * Supplies the order pages for the ViewPager in OrderTabFragment, one page per entry in the shared
 * tabTypes list. getCount returns the list size, and getItem turns the type at a position into its
 * page fragment.
 */
package com.elsazo.mxsa.modules.order.manage.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.order.manage.OrderTabFragment;
import com.elsazo.mxsa.modules.order.manage.fragment.OrderManageTabOneFragment;
import com.elsazo.mxsa.modules.order.manage.fragment.OrderManageTabThreeFragment;
import com.elsazo.mxsa.modules.order.manage.fragment.OrderManageTabTwoFragment;

import java.util.List;

public class OrderTabAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The same list instance as OrderTabFragment.tabTypes, stored without copying, so changes
     * there change the page count and the mapping here.
     */
    public List<Integer> tabTypes;


    public OrderTabAdapter(@NonNull FragmentManager fm, List<Integer> tabTypes) {
        // FragmentPagerAdapter behavior flag 1 lets only the current page fragment reach the
        // resumed state. The other pages stop at started.
        super(fm, 1);
        this.tabTypes = tabTypes;
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3307, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return ((Integer) proxyResult.result);
        }
        // A null or empty list gives zero pages; otherwise the size is returned, for example three
        // for the list built in OrderTabFragment.initData.
        return tabTypes == null || tabTypes.isEmpty() ? 0 : tabTypes.size();
    }

    @NonNull
    @Override
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect,false, 3306, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxyResult.isSupported) {
            return ((Fragment) proxyResult.result);
        }
        // Switches on the type stored at the position, not on the position itself, so reordering
        // tabTypes reorders the pages. An unknown type falls through to a blank Fragment instead
        // of failing.
        switch (tabTypes.get(position)) {
            case OrderTabFragment.TAB_WAIT_PAY:
                return new OrderManageTabOneFragment();
            case OrderTabFragment.TAB_HAVE_PAY:
                return new OrderManageTabTwoFragment();
            case OrderTabFragment.TAB_HAVE_REFUND:
                return new OrderManageTabThreeFragment();
            default:
                return new Fragment();
        }
    }
}
