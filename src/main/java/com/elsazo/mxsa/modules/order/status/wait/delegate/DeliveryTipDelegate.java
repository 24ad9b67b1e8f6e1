/*
 * Binds the delivery tip row, matched by item type 58 and group type 2. It writes a fixed
 * privacy-protection notice into one TextView, followed by the item's privateNo.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderDeliveryTipItem;

public class DeliveryTipDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 58;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        OrderDeliveryTipItem tipItem = (OrderDeliveryTipItem) item;
        DeliveryTipViewHolder tipViewHolder = new DeliveryTipViewHolder(holder.itemView);
        tipViewHolder.bind(tipItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_delivery_tip;
    }

    public static class DeliveryTipViewHolder {
        public TextView deliveryTip;

        public DeliveryTipViewHolder(View itemView) {
            deliveryTip = itemView.findViewById(R.id.delivery_tip);

        }

        public void bind(OrderDeliveryTipItem item) {
            // When the item is null or privateNo is empty, no text is set, and the view keeps its
            // layout text or whatever an earlier bind wrote.
            if (item == null) {
                return;
            }

            if (TextUtils.isEmpty(item.privateNo)) {
                return;
            }
            // The notice and the number are joined with a newline, so the number always shows on
            // its own line below the notice.
            String text = "订单享受号码隐私保护，请注意接听配送电话\n" + item.privateNo;
            deliveryTip.setText(text);
        }
    }
}
