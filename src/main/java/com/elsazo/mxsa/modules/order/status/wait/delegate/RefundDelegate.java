/*
 * Renders a refund row for items with item type 22 and group type 2, using the item_order_refund
 * layout. Binding casts the item to RefundItem, fills a tip view and an action view, and sets a
 * click listener on the tip view that forwards event code 1 through dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.status.wait.model.RefundItem;

public class RefundDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 22;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_refund;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        RefundItem item = (RefundItem) data;
        RefundViewHolder refundViewHolder = new RefundViewHolder(holder.itemView);
        refundViewHolder.bind(item);
        // The listener is replaced on every bind and captures this bind's data and position, so a
        // click reports the item most recently bound to the view.
        refundViewHolder.tipView.setOnClickListener(v -> {
            dispatchEvent(1, data, position, null);
        });
    }


    public static class RefundViewHolder {
        public TextView tipView;
        public TextView actionView;

        public RefundViewHolder(View view) {
            tipView = view.findViewById(R.id.tip);
            actionView = view.findViewById(R.id.action);
        }

        public void bind(RefundItem item) {
            // A null item skips only the text updates; the click listener above is still attached.
            if (item == null) {
                return;
            }
            tipView.setText(item.getTip());
            actionView.setText(item.getAction());
        }
    }
}
