/*
 * Binds the delivery and packaging fee rows of the order confirmation list from an
 * OrderDeliveryInfoItem. onBindViewHolder wraps the row in a DeliveryInfoViewHolder, fills it
 * through bindItem, and sends event 28 when the fee info icon is tapped.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderDeliveryInfoItem;

public class OrderDeliveryInfoDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 87;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, final int position) {
        OrderDeliveryInfoItem model = (OrderDeliveryInfoItem) itemInfo;
        DeliveryInfoViewHolder viewHolder = new DeliveryInfoViewHolder(holder.itemView);
        viewHolder.bindItem(model);
        // The info icon's listener is set again on each bind so that it carries the current item
        // and position.
        viewHolder.deliveryFeeInfo.setOnClickListener(view -> dispatchEvent(28, itemInfo, position, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_delivery_info;
    }

    /**
     * Holds the two fee rows; the meal row is shown or hidden together with the delivery row.
     */
    public static class DeliveryInfoViewHolder {

        public LinearLayout deliveryLayout;
        public ImageView deliveryFeeInfo;
        public TextView moreDeliveryFee;
        public TextView deliveryFee;
        public LinearLayout mealLayout;
        public TextView mealFee;

        public DeliveryInfoViewHolder(View view) {
            deliveryLayout = view.findViewById(R.id.delivery_layout);
            deliveryFeeInfo = view.findViewById(R.id.delivery_fee_info);
            moreDeliveryFee = view.findViewById(R.id.more_delivery_fee);
            deliveryFee = view.findViewById(R.id.delivery_fee);
            mealLayout = view.findViewById(R.id.meal_layout);
            mealFee = view.findViewById(R.id.meal_fee);
        }

        /**
         * hasDeliveryFee alone controls both rows: when it is false, the delivery and meal rows
         * are both hidden and no prices are written.
         */
        public void bindItem(OrderDeliveryInfoItem item) {
            if (item == null) {
                return;
            }
            if (item.hasDeliveryFee) {
                deliveryLayout.setVisibility(View.VISIBLE);
                // The fixed cost is struck through only when it exceeds the charged fee; for
                // example, a fixed cost of 6 and a fee of 3 shows 6 struck and 3, while equal
                // values show only the fee.
                if (item.fixDeliveryCost > item.deliveryFee) {
                    moreDeliveryFee.setVisibility(View.VISIBLE);
                    PriceUtils.setPriceWithStrike(moreDeliveryFee, item.fixDeliveryCost, true);
                } else {
                    moreDeliveryFee.setVisibility(View.GONE);
                }
                PriceUtils.setPrice(deliveryFee, item.deliveryFee);

                mealLayout.setVisibility(View.VISIBLE);
                // The meal fee is written whenever delivery fees apply, including when its value
                // is 0.
                PriceUtils.setPrice(mealFee, item.mealFee);
            } else {
                deliveryLayout.setVisibility(View.GONE);
                mealLayout.setVisibility(View.GONE);
            }
        }
    }
}
