/*
 * Binds refund-order rows of group type 2 and item type 4, filling shop, time, take code, price,
 * count, refund status and the nested goods list from the item's order detail. Orders passing the
 * 30-minute today check show the take code large, with price and total. Other orders hide those
 * two and show the price in the take-code view. A row tap dispatches event 12 with the item and
 * position.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.graphics.Typeface;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;

/**
 * 退款单列表Delegate
 */
@Deprecated
public class RefundOrderDelegate extends OrderBaseDelegate {

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        // Group type 2 is shared with the wait-take-away delegate; isForViewType narrows this one
        // to item type 4.
        return item.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 4;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo item, final int position) {
        super.onBindViewHolder(holder, item, position);
        // A fresh holder is built on each bind and keeps no state. The cast below requires an
        // OrderItem or throws ClassCastException.
        RefundOrderHolder h = new RefundOrderHolder(holder.itemView);
        h.bind((OrderItem) item);
        holder.itemView.setOnClickListener(v -> {
            dispatchEvent(12, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_in_refund;
    }

    public static class RefundOrderHolder {
        public TextView shopNameView;
        public TextView timeView;
        public TextView priceView;
        public TextView takeCodeView;
        public TextView totalView;
        public TextView refundView;
        public TextView takeCodeSignView;

        public RecyclerView recyclerView;

        public RefundOrderHolder(View itemView) {
            shopNameView = itemView.findViewById(R.id.shop_name);
            timeView = itemView.findViewById(R.id.time);
            priceView = itemView.findViewById(R.id.price);
            takeCodeView = itemView.findViewById(R.id.take_code);
            takeCodeSignView = itemView.findViewById(R.id.take_code_sign);
            totalView = itemView.findViewById(R.id.total);
            refundView = itemView.findViewById(R.id.refund);
            recyclerView = itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderItem item) {
            // A null item returns before any view is changed.
            if (item == null) {
                return;
            }

            shopNameView.setText(StringUtils.nullToEmpty(item.getOrderDetail().shopName));
            timeView.setText(StringUtils.nullToEmpty(item.getOrderDetail().orderTime));

            // 30min
            if (DateUtils.isWithinTodayWithMargin(item.getOrderDetail().orderTime, 1800000L)) {
                takeCodeSignView.setText("取餐码");
                setTopMargin(takeCodeView, 71);
                takeCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 24.0f);
                takeCodeView.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                takeCodeView.setTypeface(Typeface.DEFAULT, Typeface.NORMAL);

                takeCodeView.setText(StringUtils.nullToEmpty(item.getOrderDetail().takeNo));

                priceView.setVisibility(View.VISIBLE);
                totalView.setVisibility(View.VISIBLE);

                PriceUtils.setPrice(priceView, item.getOrderDetail().price);
                totalView.setText(StringUtils.nullToEmpty(item.getProductNumber()));
            } else {
                // Price and total are hidden here. The product number takes the sign label's
                // place, and the price moves into takeCodeView below.
                priceView.setVisibility(View.GONE);
                totalView.setVisibility(View.GONE);

                takeCodeSignView.setText(StringUtils.nullToEmpty(item.getProductNumber()));
                setTopMargin(takeCodeView, 81);
                takeCodeView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
                takeCodeView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
                takeCodeView.setTypeface(Typeface.DEFAULT, Typeface.BOLD);

                PriceUtils.setPrice(takeCodeView, item.getOrderDetail().price);
            }

            // Statuses 10 and 20 share the pending text and 30 shows refunded. Any other value,
            // including 0, falls to the failed text.
            switch (item.getOrderDetail().refundStatus) {
                case 10:
                case 20: {
                    refundView.setText("退单申请中");
                } break;
                case 30: {
                    refundView.setText("已退单");
                } break;
                default: {
                    refundView.setText("退单失败");
                } break;
            }

            // Must run after the switch. It overrides the text only for take-out orders with
            // deliveryType 2 and status 20. Example: such an order first gets the pending text,
            // then the agreed-refund text; with any other deliveryType it keeps the pending text.
            if (item.getOrderDetail().isOrderTakeOut() && item.getOrderDetail().deliveryType == 2 && item.getOrderDetail().refundStatus == 20) {

                refundView.setText("已同意退款");
            }

            setupGoodsList(recyclerView, item.getOrderDetail().orderDetailList);
        }

        /**
         * Only margin-capable layout params are changed; otherwise the view keeps its margin.
         * Reassigning the params makes the view lay out again with the new margin.
         */
        private void setTopMargin(View view, int dp) {
            if (view.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
                ViewGroup.MarginLayoutParams params = (ViewGroup.MarginLayoutParams) view.getLayoutParams();
                params.topMargin = ScreenUtils.dpToPx(dp);
                view.setLayoutParams(params);
            }
        }
    }
}
