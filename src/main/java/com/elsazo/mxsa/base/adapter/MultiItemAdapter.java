/*
 * RecyclerView adapter that hands per-item behaviour to delegates held in a DelegateManager.
 * getItemViewType asks the manager for a type, and onCreateViewHolder looks up the delegate for
 * that type and inflates its layout. onBindViewHolder passes the item to the manager for binding.
 * An unknown type falls back to EmptyDelegate and logs an error, so view creation still returns a
 * holder. The items list is held by reference, so callers change it directly and then notify the
 * adapter.
 */
package com.elsazo.mxsa.base.adapter;

import android.content.Context;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.DelegateManager;
import com.elsazo.mxsa.base.adapter.base.EmptyDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.track.EventTracker;

import java.util.List;

public class MultiItemAdapter<T extends ItemInfo> extends RecyclerView.Adapter {

    public Context context;
    public List<T> items;
    public OnItemEventListener itemListener;

    public DelegateManager itemTypeManager;

    public MultiItemAdapter(Context context, List<T> items) {
        this.context = context;
        // A null list is allowed and shows as empty, because getItemCount returns 0.
        this.items = items;
        itemTypeManager = new DelegateManager<>();
    }

    public void bindItem(BaseViewHolder holder, int position) {
        // Picks the item by the bind position but passes holder.getAdapterPosition() to the
        // delegate; during pending updates that value can differ, or be RecyclerView.NO_POSITION
        // (-1).
        itemTypeManager.onBindViewHolder(holder, items.get(position), holder.getAdapterPosition());
    }



    public Context getContext() {
        return context;
    }

    public List<T> getItems() {
        return items;
    }

    @Override
    public int getItemCount() {
        if (items == null) {
            return 0;
        }

        return items.size();
    }


    @Override
    public int getItemViewType(int position) {
        return itemTypeManager.getItemViewType(items.get(position), position);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The cast holds because createItemViewHolder only returns BaseViewHolder instances.
        bindItem((BaseViewHolder) holder, position);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createItemViewHolder(parent, viewType);
    }

    /**
     * Returns the adapter so calls can be chained.
     */
    public MultiItemAdapter registerItemType(ItemDelegate<T> itemDelegate) {
        itemTypeManager.addDelegate(itemDelegate);
        return this;
    }

    public MultiItemAdapter unregisterItemType(ItemDelegate<T> itemDelegate) {
        itemTypeManager.removeDelegate(itemDelegate);
        return this;
    }

    public BaseViewHolder createItemViewHolder(@NonNull ViewGroup parent, int viewType) {
        ItemDelegate delegate = itemTypeManager.getDelegate(viewType);

        if (delegate == null) {
            delegate = new EmptyDelegate();
            EventTracker.trackErrorLog("未知数据类型: " + viewType);
        }
        // Delegates get the listener only here, so set it before views are created.
        delegate.setAdapter(itemListener);
        return BaseViewHolder.inflate2(context, parent, delegate.getLayoutId());
    }

    public void setItemListener(OnItemEventListener listener) {
        this.itemListener = listener;
    }


}
