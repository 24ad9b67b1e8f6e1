/*
 * Shows nearby shops in a list by reusing ShopItemHolder from the near-shop delegate to bind each
 * ShopNearItem into the item_list_shop layout, and forwards a row tap to dispatchItemEvent with
 * event type 0, the item and its position.
 */
package com.elsazo.mxsa.modules.shop.search.adapter;

import android.content.Context;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.shop.near.delegate.NearShopItemDelegate.ShopItemHolder;
import com.elsazo.mxsa.modules.shop.near.model.ShopNearItem;

import java.util.List;

public class ShopNearAdapter extends AbstractItemAdapter {

    public ShopNearAdapter(Context context, List<ItemInfo> list) {
        super(context, list);
    }

    @Override
    public int getItemLayoutRes() {
        return R.layout.item_list_shop;
    }

    @Override
    public void renderItem(BaseViewHolder holder, final ItemInfo itemInfo,
                              final int position) {
        // Every item must be a ShopNearItem; a new holder is built on each render rather than kept
        // on the view.
        ShopNearItem shopNearItem = (ShopNearItem) itemInfo;
        ShopItemHolder shopItemHolder = new ShopItemHolder(holder.itemView);
        shopItemHolder.bindData(shopNearItem);
        holder.itemView.setOnClickListener(v -> {
            dispatchItemEvent(0, itemInfo, position, null);
        });
    }
}
