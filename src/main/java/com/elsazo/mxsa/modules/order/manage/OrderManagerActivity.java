/*
 * Order-management screen: the ARouter route /app/order/manage opens this activity, and
 * createFragment returns a fresh OrderTabFragment on each call.
 */
package com.elsazo.mxsa.modules.order.manage;

import androidx.fragment.app.Fragment;

import com.alibaba.android.arouter.facade.annotation.Route;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.BaseFragmentActivity;

@Route(path = "/app/order/manage")
public class OrderManagerActivity extends BaseFragmentActivity {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public Fragment createFragment() {
        // If the patch hook handles the call, its fragment is returned instead of a new
        // OrderTabFragment.
        PatchProxyResult proxyResult =  PatchProxy.proxy(new Object[0], this, changeQuickRedirect,false, 3298, new Class[0], Fragment.class);
        if (proxyResult.isSupported) {
            return ((Fragment) proxyResult.result);
        }
        return new OrderTabFragment();
    }

    @Override
    public String getPageName() {
        return "OrderManagerPage";
    }
}
