/*
 * Picks an exposure helper by the RecyclerView's layout manager; the helper registers itself as a
 * scroll listener while it is constructed, so the returned helper is already tracking scrolls.
 */
package com.elsazo.mxsa.base.adapter.exposure;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class ExposureHelperFactory {

    public static ChangeQuickRedirect changeQuickRedirect;

    public static ExposureHelper create(RecyclerView view) throws IllegalArgumentException {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 430,
                new Class[]{RecyclerView.class}, ExposureHelper.class);
        if (result.isSupported) {
            return (ExposureHelper) result.result;
        }
        RecyclerView.LayoutManager layoutManager = view.getLayoutManager();
        // Subclasses such as GridLayoutManager also pass; a null or any other layout manager falls
        // through to the exception.
        if (layoutManager instanceof LinearLayoutManager) {
            return new LinearExposureHelper(view);
        }
        throw new IllegalArgumentException("LayoutManager must be LinearLayoutManager");
    }
}
