/*
 * Binds wait-for-pickup rows of group type 2 and item type 2. It fills shop, time, price, count,
 * take code and the nested goods list, and shows the refund button only inside a time window that
 * depends on takeType. Taps on the row and on the take-away button both dispatch event 11, while
 * the refund button dispatches event 1, each with the item and position.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;

/**
 * 待取单Delegate
 */
@Deprecated
public class WaitTakeAwayDelegate extends OrderBaseDelegate {

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        // Same group type as the refund delegate; item type 2 rather than 4 separates the two.
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo item, final int position) {
        super.onBindViewHolder(holder, item, position);

        // The holder is rebuilt over the reused row view on each bind, and the cast requires the
        // item to be an OrderItem.
        WaitTakeAwayHolder h = new WaitTakeAwayHolder(holder.itemView);
        h.bind((OrderItem) item);

        // The row and the take-away button send the same event code 11, so listeners cannot tell
        // the two taps apart.
        holder.itemView.setOnClickListener(v -> {
            dispatchEvent(11, item, position, null);
        });

        h.refundView.setOnClickListener(v -> {
            dispatchEvent(1, item, position, null);
        });

        h.takeAwayView.setOnClickListener(v -> {
            dispatchEvent(11, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_wait_take_away;
    }

    public static class WaitTakeAwayHolder {
        public TextView shopNameView;
        public TextView timeView;
        public TextView priceView;
        public TextView takeCodeView;
        public TextView totalView;
        public TextView refundView;
        public TextView takeAwayView;

        public RecyclerView recyclerView;

        public WaitTakeAwayHolder(View itemView) {
            shopNameView = itemView.findViewById(R.id.shop_name);
            timeView = itemView.findViewById(R.id.time);
            priceView = itemView.findViewById(R.id.price);
            takeCodeView = itemView.findViewById(R.id.take_code);
            totalView = itemView.findViewById(R.id.total);
            refundView = itemView.findViewById(R.id.refund);
            takeAwayView = itemView.findViewById(R.id.take_away);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderItem item) {
            if (item == null) {
                return;
            }

            shopNameView.setText(StringUtils.nullToEmpty(item.getOrderDetail().shopName));
            timeView.setText(StringUtils.nullToEmpty(item.getOrderDetail().orderTime));

            PriceUtils.setPrice(priceView, item.getOrderDetail().price);
            totalView.setText(StringUtils.nullToEmpty(item.getProductNumber()));

            takeCodeView.setText(StringUtils.nullToEmpty(item.getOrderDetail().takeNo));

            setupGoodsList(recyclerView, item.getOrderDetail().orderDetailList);

            // The refund button shows only for a positive price inside the window for its
            // takeType: takeType 1 needs isWithinMinute, takeType 2 needs isWithinTenMinutes.
            // Example: takeType 2 with price 0 hides it whatever the time, and any other takeType
            // always hides it. Every branch sets visibility because the row view is reused.
            if (item.getOrderDetail().takeType == 1 && DateUtils.isWithinMinute(item.getOrderDetail().orderTime) && item.getOrderDetail().price > 0) {
                refundView.setVisibility(View.VISIBLE);
            } else if (item.getOrderDetail().takeType == 2 && DateUtils.isWithinTenMinutes(item.getOrderDetail().orderTime) && item.getOrderDetail().price > 0) {
                refundView.setVisibility(View.VISIBLE);
            } else {
                refundView.setVisibility(View.GONE);
            }
        }
    }
}
