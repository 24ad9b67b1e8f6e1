/*
 * Adapter delegate for type-3 items in group 2 that inflates the cart header layout and, when the
 * row is tapped, passes event code 7 with the bound item and position to dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;

// 购物车头部Delegate
public class CartHeaderDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int pos) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        holder.itemView.setOnClickListener(v -> {
            // The listener is set again on every bind, so it reports the item and position from
            // the latest bind.
            dispatchEvent(7, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_cart_header;
    }
}
