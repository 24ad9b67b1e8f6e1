/*
 * Shows the cancellation fee and the refund amount of a takeout order, for items with data item
 * type 46 in group 2. Each bind builds a TakeoutRefundFeeViewHolder from the item view and passes
 * it the cast OrderTakeoutRefundFeeItem. The row has no click handling.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderTakeoutRefundFeeItem;

public class TakeoutRefundFeeDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 46;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_takeout_refund_fee;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        TakeoutRefundFeeViewHolder viewHolder = new TakeoutRefundFeeViewHolder(holder.itemView);
        OrderTakeoutRefundFeeItem refundFeeItem = (OrderTakeoutRefundFeeItem) item;
        viewHolder.bind(refundFeeItem);
    }

    public static class TakeoutRefundFeeViewHolder {
        public TextView cancelFee;
        public TextView refundPay;

        public TakeoutRefundFeeViewHolder(View itemView) {
            cancelFee = itemView.findViewById(R.id.cancel_fee);
            refundPay = itemView.findViewById(R.id.refundPay);
        }

        public void bind(OrderTakeoutRefundFeeItem item) {
            // A null item leaves both text views showing whatever they showed before.
            if (item == null) {
                return;
            }
            // The two amounts use different PriceUtils formatters: setCutoffPrice for the cancel
            // fee and setPrice for the refund.
            PriceUtils.setCutoffPrice(cancelFee, item.getCancelFee());
            PriceUtils.setPrice(refundPay, item.getRefundPay());
        }
    }
}
