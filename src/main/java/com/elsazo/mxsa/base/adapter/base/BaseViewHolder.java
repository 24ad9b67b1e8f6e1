/*
 * Row holder for a RecyclerView that is built from a layout id or from an existing view, caches
 * child views by id, and forwards item events to a listener set with setAdapter. Its proxied
 * methods first offer the call to PatchProxy and return the proxy's result instead when it reports
 * the call as handled.
 */
package com.elsazo.mxsa.base.adapter.base;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;

import java.util.Map;

public class BaseViewHolder extends RecyclerView.ViewHolder {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Same view as the one given to the superclass, so getItemView and findView work from the row
     * root.
     */
    public View itemView;

    public Context context;

    /**
     * Cache of child views keyed by view id, filled lazily by findView.
     */
    public SparseArray<View> views;

    public OnItemEventListener adapter;

    public BaseViewHolder(Context context, View itemView) {
        super(itemView);
        this.context = context;
        this.itemView = itemView;
        this.views = new SparseArray<>();
    }

    public View getItemView() {
        return itemView;
    }

    public static BaseViewHolder inflate2(Context context, ViewGroup viewGroup, int layoutId) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, viewGroup, new Integer(layoutId)}, null,
                changeQuickRedirect, true, 427, new Class[]{Context.class, ViewGroup.class, int.class},
                BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        // attachToRoot is false, so the parent only supplies layout params; the RecyclerView
        // attaches the row itself when it lays it out.
        View itemView = LayoutInflater.from(context).inflate(layoutId, viewGroup, false);
        return new BaseViewHolder(context, itemView);
    }

    public static BaseViewHolder wrap(Context context, View view) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, view}, null, changeQuickRedirect, true, 426,
                new Class[]{Context.class, View.class}, BaseViewHolder.class);
        if (result.isSupported) {
            return (BaseViewHolder) result.result;
        }
        return new BaseViewHolder(context, view);
    }

    public <T> T findView(int id) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{new Integer(id)}, this, changeQuickRedirect, false,
                428, new Class[]{int.class}, Object.class);
        if (result.isSupported) {
            return (T) result.result;
        }
        // A cache hit skips the tree search, so a second call with the same id returns the stored
        // view at once; a null result is stored too, but reads back as a miss and is searched
        // again.
        View view = views.get(id);
        if (view == null) {
            view = itemView.findViewById(id);
            views.append(id, view);
        }
        // The cast is unchecked, so asking for the wrong view type fails with ClassCastException
        // where the caller uses the result.
        return (T) view;
    }

    public Context getContext() {
        return context;
    }

    public void setAdapter(OnItemEventListener adapter) {
        this.adapter = adapter;
    }

    public void dispatchEvent(int eventCode, ItemInfo data, int position, Map<String, Object> extra) {
        if (PatchProxy.proxy(new Object[]{new Integer(eventCode), data, new Integer(position), extra}, this,
                changeQuickRedirect, false, 429, new Class[]{int.class, ItemInfo.class, int.class, Map.class},
                void.class).isSupported) {
            return;
        }
        if (adapter != null) {
            adapter.onItemEvent(eventCode, data, position, extra);
        }
    }

}
