/*
 * A SafeRunnable task that performs a click on the grandparent of the stored view. This is the
 * same two-levels-up forwarding that bindClick does inline. It returns without acting when the
 * parent or grandparent is missing.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.safe.SafeRunnable;

public class ParentClickTask extends SafeRunnable {
    public final ClickableGoodsDelegate delegate;
    public final View view;

    public ParentClickTask(ClickableGoodsDelegate delegate, View view) {
        this.delegate = delegate;
        this.view = view;
    }

    @Override
    public void execute() throws Exception {
        // Both getParent calls are checked for null before the cast below, so a view that is
        // detached, or has no grandparent, is ignored.
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3423, new Class[0], Void.TYPE).isSupported || view.getParent() == null || view.getParent().getParent() == null) {
            return;
        }
        // The grandparent is cast to View without a type check.
        View v = (View) view.getParent().getParent();
        v.performClick();
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
