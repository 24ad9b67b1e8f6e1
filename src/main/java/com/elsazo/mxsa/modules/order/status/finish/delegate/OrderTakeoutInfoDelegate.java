/*
 * Binds a takeout delivery row, showing consignee name with phone and the delivery address. Items
 * match by item type 44 and group type 2. On each bind, onBindViewHolder builds a
 * TakeoutInfoHolder over the item view and bindItem fills both text views from the cast item.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderTakeoutInfoItem;

public class OrderTakeoutInfoDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 44;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }
    @Override
    public int getLayoutId() {
        return R.layout.item_order_takeout_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo info, int position) {
        // A new holder is created per bind and finds both views again from itemView.
        TakeoutInfoHolder vh = new TakeoutInfoHolder(holder.itemView);
        OrderTakeoutInfoItem item = (OrderTakeoutInfoItem) info;
        vh.bindItem(item);
    }

    public static class TakeoutInfoHolder {
        public TextView address;
        public TextView consignee;

        public TakeoutInfoHolder(View view) {
            address = view.findViewById(R.id.order_address);
            consignee = view.findViewById(R.id.order_consignee);
        }

        public void bindItem(OrderTakeoutInfoItem item) {
            // With a null item the method returns and both views keep their earlier text.
            if(item == null) return;
            // Name and phone are joined with one space, so consignee "X" and phone "123" show as
            // "X 123".
            consignee.setText(StringUtils.nullToEmpty(item.getConsigneeName() + " " + item.getPhone()));
            // A null address shows as empty text.
            address.setText(StringUtils.nullToEmpty(item.getAddress()));
        }
    }
}
