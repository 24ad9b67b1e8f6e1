/*
 * Binds a part-refund row, showing refund amount, refund time and refund type. The adapter matches
 * items by item type 84 and group type 2, and onBindViewHolder builds a PartRefundHolder from the
 * item view and passes the cast item to bindItem.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderPartRefundItem;

public class OrderPartRefundDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 84;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_part_refund;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo info, int position) {
        // The holder is rebuilt on each bind, so its view lookups run again every time.
        PartRefundHolder vh = new PartRefundHolder(holder.itemView);
        OrderPartRefundItem item = (OrderPartRefundItem) info;
        vh.bindItem(item);
    }

    public static class PartRefundHolder {
        public TextView refundPrice;
        public TextView modifiedTime;
        public TextView refundType;

        public PartRefundHolder(View view) {
            refundPrice = view.findViewById(R.id.refund_price);
            modifiedTime = view.findViewById(R.id.modified_time);
            refundType = view.findViewById(R.id.refund_type);
        }

        public void bindItem(OrderPartRefundItem item){
            // A null item leaves the views unchanged, keeping whatever a recycled view showed.
            if(item == null) return;
            // The price helper writes refundPay into the price view, with false as its third
            // argument.
            PriceUtils.setPriceWithStrike(refundPrice,item.refundPay,false);
            // refundPayTime passes through the null-to-empty wrapper first, so a null time
            // shows empty; dashes become dots.
            modifiedTime.setText(StringUtils.nullToEmpty(item.refundPayTime).replace('-','.'));
            // A null refund type shows as empty text.
            refundType.setText(StringUtils.nullToEmpty(item.getRefundType()));
        }
    }
}
