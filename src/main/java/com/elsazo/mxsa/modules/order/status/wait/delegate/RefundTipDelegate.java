/*
 * Shows a refund notice row with an underlined contact-shop link, for items with data item type 57
 * in group 2. The delegate builds a RefundTipViewHolder from the item view, binds the cast
 * OrderRefundTipItem and then attaches the link's click handler.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundTipItem;

public class RefundTipDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 57;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_refund_tip;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        RefundTipViewHolder tipViewHolder = new RefundTipViewHolder(holder.itemView);
        tipViewHolder.bind((OrderRefundTipItem) item);
        // The listener is attached even when the item is null and bind returned early. It
        // dispatches event 68 with position 0 rather than the bound position.
        tipViewHolder.contractShop.setOnClickListener(v -> {
            dispatchEvent(68, item, 0, null);
        });
    }

    public static class RefundTipViewHolder {
        public TextView contractShop;

        public RefundTipViewHolder(View view) {
            contractShop = view.findViewById(R.id.contract_shop);
        }

        public void bind(OrderRefundTipItem item) {
            if (item == null) {
                return;
            }
            // setFlags replaces the paint's whole flag set with only the underline flag.
            contractShop.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }
    }
}
