/*
 * A LinearLayoutManager whose horizontal scrolling can be switched off. canScrollHorizontally
 * reports true only when horizontalScrollable is set and the parent would scroll horizontally,
 * which for LinearLayoutManager means horizontal orientation. Vertical scrolling keeps the
 * parent's behavior.
 */
package com.elsazo.mxsa.modules.order;

import android.content.Context;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class UnableScrollLayoutManager extends LinearLayoutManager {
    public static ChangeQuickRedirect changeQuickRedirect;
    public boolean horizontalScrollable;

    public UnableScrollLayoutManager(Context context, int orientation, boolean horizontalScrollable) {
        // The layout is never reversed.
        super(context, orientation, false);
        this.horizontalScrollable = horizontalScrollable;
    }

    @Override
    public boolean canScrollHorizontally() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3183, new Class[0], Boolean.TYPE);
        if (redirect.isSupported) {
            return (Boolean) redirect.result;
        }
        if (horizontalScrollable && super.canScrollHorizontally()) {
            return true;
        }
        return false;
    }
}
