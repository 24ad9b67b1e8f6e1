/*
 * Reuses the take-order title row here, switching to its own layout and making the row span both
 * columns of the staggered grid before the parent binds it.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often.delegate;

import android.view.ViewGroup;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderTitleDelegate;

public class OrderTitleDelegate extends TakeOrderTitleDelegate {

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        setFullSpan(holder);
        super.onBindViewHolder(holder, item, position);
    }

    public void setFullSpan(BaseViewHolder holder) {
        ViewGroup.LayoutParams layoutParams = holder.itemView.getLayoutParams();
        // Under a non-staggered layout manager the params have no full-span flag and nothing
        // changes.
        if (layoutParams instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) layoutParams).setFullSpan(true);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_often_order_title;
    }

}
