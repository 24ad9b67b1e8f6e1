/*
 * Binds the row that expands or collapses the product list on the order confirmation page.
 * onBindViewHolder builds a MoreOrLessViewHolder to set its label and arrow from the item, and a
 * tap anywhere on the row sends event 13.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderMoreOrLessItem;

public class OrderMoreOrLessDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 14;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, final int position) {
        MoreOrLessViewHolder viewHolder = new MoreOrLessViewHolder(holder.itemView);
        viewHolder.bindItem((OrderMoreOrLessItem) itemInfo);
        // The whole row is the tap target, not only the text, and the listener is replaced on each
        // bind.
        holder.itemView.setOnClickListener(view -> dispatchEvent(13, itemInfo, position, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_more_or_less;
    }

    public static class MoreOrLessViewHolder {
        public TextView textView;

        public MoreOrLessViewHolder(View view) {
            textView = view.findViewById(R.id.text);
        }

        @SuppressLint("DefaultLocale")
        public void bindItem(OrderMoreOrLessItem item) {
            if (item == null) {
                return;
            }
            if (item.isShowMore()) {
                textView.setText(StringUtils.getStringFromResource(R.string.pack_up_more));
                // setCompoundDrawablesWithIntrinsicBounds takes start, top, end and bottom
                // resource ids, where 0 means no drawable.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_up, 0);
            } else {
                textView.setText(StringUtils.getStringFromResource(R.string.expanded_more));
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_down, 0);
            }
        }
    }
}
