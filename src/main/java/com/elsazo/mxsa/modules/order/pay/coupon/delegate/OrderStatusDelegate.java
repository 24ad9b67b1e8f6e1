/*
 * Renders the title row of an order page for item type 68 in group type 2, with
 * item_order_detail_title as its layout. onBindViewHolder wraps the row in a new TitleViewHolder
 * and fills the title, status tip and action image from the OrderStatusItem. It wires the back and
 * customer-service icons to adapter events 51 and 50.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderStatusItem;

public class OrderStatusDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int type) {
        return item.getDataItemType() == 68;
    }

    @Override
    public boolean isForPosition(ItemInfo group, int type) {
        return group.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_detail_title;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // The item must be an OrderStatusItem, or the cast throws ClassCastException.
        OrderStatusItem orderStatusItem = (OrderStatusItem) item;
        TitleViewHolder viewHolder = new TitleViewHolder(holder.itemView);
        viewHolder.bind(orderStatusItem);

        // Both icons only forward an event code with the item and position; this delegate does no
        // navigation itself.
        viewHolder.pageBack.setOnClickListener((v) -> {
            dispatchEvent(51, item, position, null);
        });

        viewHolder.customerService.setOnClickListener((v) -> {
            dispatchEvent(50, item, position, null);
        });
    }

    public static class TitleViewHolder {
        public TextView pageTitle;
        public TextView pageStatusTip;
        public ImageView pageBack;
        public ImageView pageImgAction;
        public ImageView customerService;

        public TitleViewHolder(View itemView) {
            pageTitle = itemView.findViewById(R.id.page_title);
            pageStatusTip = itemView.findViewById(R.id.page_status_tip);
            pageBack = itemView.findViewById(R.id.page_back);
            pageImgAction = itemView.findViewById(R.id.page_img_action);
            customerService = itemView.findViewById(R.id.customer_service);
        }

        /**
         * A null item changes nothing. A null title or status tip becomes an empty string, and
         * imgDrawable is always applied as a drawable resource id.
         */
        public void bind(OrderStatusItem item) {
            if (item == null) return;
            pageTitle.setText(StringUtils.nullToEmpty(item.title));
            pageStatusTip.setText(StringUtils.nullToEmpty(item.statusTip));
            pageImgAction.setImageResource(item.imgDrawable);
        }
    }
}
