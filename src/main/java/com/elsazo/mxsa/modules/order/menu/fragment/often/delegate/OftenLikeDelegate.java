/*
 * Binds a product row for items whose data item type is 97 and data group type is 2. It reuses the
 * parent product binding, then sets the row's top margin: the first two items (index 0 and 1) get
 * an 8dp gap above them, and later items get none.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.delegate;

import android.view.ViewGroup;

import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate.ProductItemDelegate;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.YouLikeItem;

/**
 * 你可能喜欢的
 */
public class OftenLikeDelegate extends ProductItemDelegate {

    @Override
    public boolean isForViewType(ItemInfo bean, int position) {
        return bean.getDataItemType() == 97;
    }

    @Override
    public boolean isForPosition(ItemInfo bean, int position) {
        return bean.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder itemHolder, ItemInfo bean, int position) {
        ProductViewHolder holder = new ProductViewHolder(itemHolder.itemView);
        YouLikeItem mItem = (YouLikeItem) bean;
        // The parent binding runs first, so the tag and margin set below are applied after it has
        // filled the row.
        super.onBindViewHolder(itemHolder, mItem, position);
        holder.itemView.setTag(mItem);
        ViewGroup.LayoutParams params = holder.itemView.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            // Index 1 gets an 8dp top margin and index 2 gets 0. The 0 is written explicitly so
            // that a margin set when this view was bound earlier does not stay on it.
            if (mItem.getIndex() < 2) {
                ((ViewGroup.MarginLayoutParams) params).topMargin = ScreenUtils.dpToPx(8);
            } else {
                ((ViewGroup.MarginLayoutParams) params).topMargin = 0;
            }
            // Calling setLayoutParams again makes the view apply the changed margin.
            holder.itemView.setLayoutParams(params);
        }
    }
}
