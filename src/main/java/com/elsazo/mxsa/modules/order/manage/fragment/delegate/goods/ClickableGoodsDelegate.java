package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import android.view.View;
import android.view.ViewParent;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * Base for the goods delegates. Each subclass calls bindClick on its item view so that the item
 * behaves like a tap on the enclosing row.
 */
public abstract class ClickableGoodsDelegate extends AdapterDelegate {

    /**
     * The goods cells carry no group; each subclass tells its own item by class in isForViewType.
     */
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return true;
    }

    /**
     * A null view is ignored. Calling this again on a recycled view replaces its earlier listener,
     * so repeated binds do not stack.
     */
    public void bindClick(final View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3421, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        if (view == null) {
            return;
        }
        // A click on the item is forwarded to the view two levels up
        view.setOnClickListener((v) -> {
            if (PatchProxy.proxy(new Object[]{view, v}, this, changeQuickRedirect, false, 3422, new Class[]{View.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The forwarding is run inline in the listener, on the main thread.
            ViewParent parent = view.getParent();
            if (parent != null && parent.getParent() instanceof View) {
                ((View) parent.getParent()).performClick();
            }
        });
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
