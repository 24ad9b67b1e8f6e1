/*
 * Renders the header row of an order: the delegate claims items whose item type is 16 and group
 * type is 2, and inflates the item_order_wait_head layout. On each bind it casts the item to
 * OrderWaitHeadItem and passes it to a new HeadViewHolder. The holder looks up three text views
 * and fills them with the store name and the address, each after a fixed label, and with the order
 * time, which has no label.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderWaitHeadItem;

public class OrderWaitHeadDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 16;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_wait_head;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        // The cast assumes every type-16 item that reaches this delegate is an OrderWaitHeadItem;
        // any other class reporting that type would throw ClassCastException here.
        OrderWaitHeadItem item = (OrderWaitHeadItem) data;
        // A new holder is built on every bind, so the three findViewById lookups run each time.
        HeadViewHolder viewHolder = new HeadViewHolder(holder.itemView);
        viewHolder.bind(item);
    }

    public static class HeadViewHolder {

        public TextView shopName;
        public TextView shopLocation;
        public TextView orderTime;

        public HeadViewHolder(View itemView) {
            shopName = itemView.findViewById(R.id.shop_name);
            shopLocation = itemView.findViewById(R.id.shop_location);
            orderTime = itemView.findViewById(R.id.order_time);
        }

        @SuppressLint("SetTextI18n")
        public void bind(OrderWaitHeadItem item) {
            // With no item or no shop, none of the three views is written, so they keep whatever
            // text they showed before.
            if (item == null || item.getMxbcShop() == null) {
                return;
            }
            shopName.setText("门店：" + StringUtils.nullToEmpty(item.getMxbcShop().getStoreName()));
            shopLocation.setText("地址："+StringUtils.nullToEmpty(item.getMxbcShop().getAddress()));
            orderTime.setText(StringUtils.nullToEmpty(item.getOrderTimeStr()));

        }
    }
}
