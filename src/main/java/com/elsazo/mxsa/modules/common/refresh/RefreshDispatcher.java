/*
 * Relays refresh gesture states from RefreshHeaderView and RefreshFooterView to one static
 * RefreshListener, so code outside the views can react to pull, release, refreshing and reset.
 * Every dispatch method reads the same listener field and skips the call while it is null.
 */
package com.elsazo.mxsa.modules.common.refresh;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

@Deprecated
public class RefreshDispatcher {

    public static RefreshListener listener;
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Replaces any earlier listener, since one listener is shared by all headers and footers;
     * passing null stops delivery.
     */
    public static void setListener(RefreshListener refreshListener){
        listener = refreshListener;
    }

    public static void dispatchPullDown() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1361, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null)
            listener.onPullDown();
    }

    public static void dispatchRelease() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1362, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null)
            listener.onRelease();
    }

    public static void dispatchRefreshing() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1363, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null)
            listener.onRefreshing();
    }

    public static void dispatchReset() {
        if (PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 1364, new Class[0], void.class).isSupported) {
            return;
        }
        if (listener != null)
            listener.onReset();
    }


}
