/*
 * Renders the expand/collapse toggle row for sold-out entries in the pay-confirm list, matching
 * data group 2 and item type 79. The label and arrow follow the item's show-more flag. A tap
 * dispatches event code 54 with the item and position, so the flag is changed outside this
 * delegate.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutTipItem;

public class OrderSoldOutTipDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo info, int index) {
        return info.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo info, int index) {
        return info.getDataItemType() == 79;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo info, int index) {
        final OrderSoldOutTipItem infoItem = (OrderSoldOutTipItem) info;

        final SoldOutTipHolder soldOutTipHolder = new SoldOutTipHolder(holder.itemView);
        soldOutTipHolder.bind(infoItem);
        // Binding and attaching the listener are independent, so their order here does not matter.
        holder.itemView.setOnClickListener(v -> dispatchEvent(54, info, index, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_sold_out_tip;
    }

    public static class SoldOutTipHolder {
        public TextView tipText;

        public SoldOutTipHolder(View itemView) {
            tipText = itemView.findViewById(R.id.text);
        }

        @SuppressLint("DefaultLocale")
        public void bind(OrderSoldOutTipItem infoItem) {
            // A null item leaves the text and arrow as an earlier bind set them.
            if (infoItem == null) {
                return;
            }

            // Show-more true means the list is open, so the row offers the close text with an up
            // arrow, and the down arrow otherwise.
            if (infoItem.isShowMore()) {
                tipText.setText(StringUtils.getStringFromResource(R.string.close_soldout));
                tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_up, 0);
            } else {
                tipText.setText(StringUtils.getStringFromResource(R.string.open_soldout));
                tipText.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_down, 0);
            }
        }
    }
}
