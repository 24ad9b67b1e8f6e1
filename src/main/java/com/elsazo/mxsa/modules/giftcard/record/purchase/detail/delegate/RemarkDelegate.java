/*
 * Binds the remark row of the order detail list, matched by item type 4 and group type 7. It shows
 * the order number and order time, and sends event 1 with the item and position when the refund
 * view is tapped. It shares group 7 with CardOrderContentDelegate, and the item type tells the two
 * apart.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.OrderDetailRemarkItem;

public class RemarkDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 4;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 7;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        OrderDetailRemarkItem remarkItem = (OrderDetailRemarkItem) item;
        // Each bind builds a new holder and sets a new refund listener, replacing the one left
        // from the row's previous item, so a tap reports the current item and position.
        RemarkHolder holder = new RemarkHolder(viewHolder.itemView);
        // event 1: refund clicked
        RemarkHolder.getRefundView(holder).setOnClickListener(view -> {
            dispatchEvent(1, item, position, null);
        });
        holder.bind(remarkItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_order_detail_remark;
    }

    public static class RemarkHolder {

        public TextView orderNumValue;

        public TextView buyTimeValue;

        public TextView refundView;

        public RemarkHolder(View view) {
            orderNumValue = view.findViewById(R.id.order_num_value);
            buyTimeValue = view.findViewById(R.id.buy_time_value);
            refundView = view.findViewById(R.id.refund);
        }

        /**
         * Static accessor for the holder's refund view; onBindViewHolder uses it to attach the
         * click listener.
         */
        public static TextView getRefundView(RemarkHolder holder) {
            return holder.refundView;
        }

        public void bind(OrderDetailRemarkItem item) {
            orderNumValue.setText(item.getOrderNo());
            buyTimeValue.setText(item.getOrderTime());
        }

    }

}
