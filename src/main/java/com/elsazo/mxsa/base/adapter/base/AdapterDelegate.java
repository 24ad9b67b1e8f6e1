/*
 * Base for item delegates: keeps the listener given to setAdapter and forwards item events to it,
 * leaving layout, binding and matching to subclasses.
 */
package com.elsazo.mxsa.base.adapter.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;

import java.util.Map;

public abstract class AdapterDelegate implements ItemDelegate<ItemInfo> {
    public static ChangeQuickRedirect changeQuickRedirect;

    public OnItemEventListener adapter;

    @Override
    public void setAdapter(OnItemEventListener adapter) {
        this.adapter = adapter;
    }

    public void dispatchEvent(int eventCode, ItemInfo data, int position, Map<String, Object> extra) {
        // If the proxy reports the call as handled, the forwarding below is skipped.
        if (PatchProxy.proxy(new Object[]{new Integer(eventCode), data, new Integer(position), extra}, this,
                changeQuickRedirect, false, 420, new Class[]{int.class, ItemInfo.class, int.class, Map.class},
                void.class).isSupported) {
            return;
        }
        // Events raised before setAdapter, or after a null listener was set, are dropped without
        // notice.
        if (adapter != null) {
            adapter.onItemEvent(eventCode, data, position, extra);
        }
    }
}
