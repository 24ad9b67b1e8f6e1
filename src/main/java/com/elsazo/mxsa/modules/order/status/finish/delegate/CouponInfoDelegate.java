/*
 * Shows one coupon's details for items of group type 2 and item type 83: its name, issuing channel
 * and issue time, plus two optional markers. Binding casts the item to OrderCouponInfoItem and
 * reads every value from its coupon field. bind only ever makes the two markers visible and never
 * hides them.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderCouponInfoItem;

public class CouponInfoDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 83;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_coupon_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        new CouponInfoHolder(holder.itemView).bind((OrderCouponInfoItem) item);
    }
    
    public static class CouponInfoHolder {
        public TextView titleView;
        public TextView channelView;
        public TextView timeView;
        public TextView sellTypeView;
        public TextView canUseMoreView;

        public CouponInfoHolder(View itemView) {
            this.titleView = itemView.findViewById(R.id.coupon_title);
            this.channelView =  itemView.findViewById(R.id.coupon_channel);
            this.timeView = itemView.findViewById(R.id.coupon_time);
            this.sellTypeView = itemView.findViewById(R.id.sell_type);
            this.canUseMoreView = itemView.findViewById(R.id.can_use_more);
        }

        public void bind(OrderCouponInfoItem itemInfo) {
            if (itemInfo == null) {
                return;
            }

            // Past the item null check, the coupon field is dereferenced directly, so it must be
            // non-null.
            this.titleView.setText(itemInfo.coupon.couponName);
            this.channelView.setText(itemInfo.coupon.getChannelTypeStr());
            // This replaces the text set on the line above, so the channel view ends up showing
            // the prefixed channelSourceShow value.
            this.channelView.setText("发券渠道：" + itemInfo.coupon.channelSourceShow);
            this.timeView.setText("发券时间：" + itemInfo.coupon.createdTime);

            // When canUseMore is false, the marker keeps whatever visibility it already had.
            if (itemInfo.coupon.canUseMore()) {
                this.canUseMoreView.setVisibility(View.VISIBLE);
            }

            // The order-type text is fetched twice. When it is null or empty, the label keeps its
            // previous text and visibility.
            if (!TextUtils.isEmpty(itemInfo.coupon.getOrderTypeStr())) {
                this.sellTypeView.setVisibility(View.VISIBLE);
                this.sellTypeView.setText(itemInfo.coupon.getOrderTypeStr());
            }
        }
    }

}
