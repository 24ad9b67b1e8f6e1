/*
 * Subclasses OrderTabFragment and keeps its behaviour, but reports an empty page name and returns
 * false from isBackEnabled.
 */
package com.elsazo.mxsa.modules.main.fragment.order;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.mxsa.modules.order.manage.OrderTabFragment;

public class OrderFragment extends OrderTabFragment {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public String getPageName() {
        return "";
    }
    @Override
    public boolean isBackEnabled() {
        return false;
    }

}
