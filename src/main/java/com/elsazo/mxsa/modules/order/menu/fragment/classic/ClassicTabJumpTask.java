/*
 * Selects the tab in the target fragment's tab list whose text equals tabName. It reads the
 * fragment's tabAdapter field directly, so it must run only after that fragment's initData has
 * created the adapter.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.classic;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;

public class ClassicTabJumpTask extends SafeRunnable {
    public static ChangeQuickRedirect changeQuickRedirect;
    public final ClassicMenuFragment target;
    public final String tabName;

    public ClassicTabJumpTask(ClassicMenuFragment fragment, String str) {
        this.target = fragment;
        this.tabName = str;
    }

    @Override
    public void execute() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 4253, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        this.target.tabAdapter.selectTabByText(this.tabName);
    }
}
