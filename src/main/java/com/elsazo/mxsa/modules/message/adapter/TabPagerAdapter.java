/*
 * Supplies the message pages for the ViewPager, one per entry in a list of tab ids. The list is
 * the caller's own instance, so getCount and getItem follow its contents. Id 1 maps to
 * ExtendedMessageFragment, id 2 to DefaultMessageFragment, and any other id to an empty Fragment.
 */
package com.elsazo.mxsa.modules.message.adapter;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.modules.message.fragment.DefaultMessageFragment;
import com.elsazo.mxsa.modules.message.fragment.ExtendedMessageFragment;

import java.util.List;

public class TabPagerAdapter extends FragmentPagerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;

    public List<Integer> tabIds;

    public TabPagerAdapter(@NonNull FragmentManager fm, List<Integer> ids) {
        // Behavior 1 is BEHAVIOR_RESUME_ONLY_CURRENT_FRAGMENT, so only the visible page is moved
        // to the resumed state.
        super(fm, 1);
        tabIds = ids;
    }

    @Override
    @NonNull
    public Fragment getItem(int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 3052, new Class[]{Integer.TYPE}, Fragment.class);
        if (proxyResult.isSupported) {
            return (Fragment) proxyResult.result;
        }
        // The position indexes into tabIds, so it must be below getCount. For example, position 1
        // with ids [1, 2] gives id 2.
        int tab = tabIds.get(position);
        switch (tab) {
            case 1:
                return new ExtendedMessageFragment();
            case 2:
                return new DefaultMessageFragment();
            default:
                // An unknown id still yields a page, but a blank one.
                return new Fragment();
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3053, new Class[0], Integer.TYPE);
        if (proxyResult.isSupported) {
            return (Integer) proxyResult.result;
        }
        // A null or empty list gives zero pages instead of failing on the null.
        return tabIds == null || tabIds.isEmpty() ? 0 : tabIds.size();
    }
}
