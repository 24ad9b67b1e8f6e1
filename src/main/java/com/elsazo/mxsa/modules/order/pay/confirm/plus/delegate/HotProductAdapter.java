/*
 * A horizontal RecyclerView adapter that shows each HotProduct of one HomeHotProductItem as an
 * item_hot_product row. CityHotProductHolder.bind creates it. Both the item count and the binding
 * read item.hotProducts. Each bound row gets a HotProductClickListener that sends taps, with the
 * row position, to itemListener.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeHotProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.plus.delegate.PlusHotProductDelegate.CityHotProductHolder;

public class HotProductAdapter extends RecyclerView.Adapter {

    /**
     * The owning holder is stored but not read anywhere in this class.
     */
    public final CityHotProductHolder holder;
    public final Context context;
    public final HomeHotProductItem item;
    public final OnItemEventListener itemListener;

    public HotProductAdapter(CityHotProductHolder holder, Context context, HomeHotProductItem item, OnItemEventListener itemListener) {
        this.holder = holder;
        this.context = context;
        this.item = item;
        this.itemListener = itemListener;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(context).inflate(R.layout.item_hot_product, parent, false);
        return new CityHotProductHolder.ProductViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, @SuppressLint("RecyclerView") int position) {
        // A new ProductViewHolder wraps the recycled view on every bind, so the view lookups run
        // again each time instead of reusing the passed holder.
        new CityHotProductHolder.ProductViewHolder(viewHolder.itemView)
                .bind(item.hotProducts.get(position));
        // A new listener is attached on each bind, so a recycled row reports its current position
        // rather than the one it was first bound at.
        viewHolder.itemView.setOnClickListener(new HotProductClickListener(this, position));
    }

    @Override
    public int getItemCount() {
        // Would throw on a null list. bind returns early for null or empty lists, so this adapter
        // is only created when there is at least one product.
        return item.hotProducts.size();
    }
}
