/*
 * Renders a status headline and a tip in one shared layout for two item types of group type 2.
 * bind checks the item type again to cast the item to OrderRefundStatusItem or
 * OrderCouponStatusItem. It then reads that class's own description and tip getters.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderCouponStatusItem;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem;

public class HeaderStatusDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // 23: refund status, 31: coupon status
        return item.getDataItemType() == 23 
                || item.getDataItemType() == 31;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_header_status;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // No cast is done here, unlike the other delegates, because the target class is only known
        // once bind has checked the item type.
        new HeaderStatusHolder(holder.itemView).bind(item);
    }

    public static class HeaderStatusHolder {
        public TextView statusText;
        public TextView tipText;

        public HeaderStatusHolder(View itemView) {
            this.statusText = itemView.findViewById(R.id.status_text);
            this.tipText =  itemView.findViewById(R.id.status_tip);
        }

        public void bind(ItemInfo info) {
            if (info == null) {
                return;
            }

            // Null values from either getter become empty strings, so the views are cleared rather
            // than left with older text. Any other item type leaves both views unchanged.
            if (info.getDataItemType() == 23) {
                OrderRefundStatusItem itemInfo = (OrderRefundStatusItem) info;
                this.statusText.setText(StringUtils.nullToEmpty(itemInfo.getRefundStatusDesc()));
                this.tipText.setText(StringUtils.nullToEmpty(itemInfo.getRefundTip()));
            } else if (info.getDataItemType() == 31) {
                OrderCouponStatusItem itemInfo = (OrderCouponStatusItem) info;
                this.statusText.setText(StringUtils.nullToEmpty(itemInfo.getStatusDesc()));
                this.tipText.setText(StringUtils.nullToEmpty(itemInfo.getTip()));
            }
        }
    }
}
