/*
 * Shows the gift-card deduction and, once the order is finished, the payment made on top of it,
 * for items with data item type 102 in group 2. onBindViewHolder casts the item to
 * OrderGiftCardItem, builds a GiftCardViewHolder from the item view and binds it. It also makes
 * the card view dispatch event 83 with the item and position when clicked.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderGiftCardItem;

public class GiftCardTradeDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 102;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_gift_card_trade_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        OrderGiftCardItem giftCardItem = (OrderGiftCardItem) item;
        GiftCardViewHolder viewHolder = new GiftCardViewHolder(holder.itemView);
        viewHolder.bind(giftCardItem);
        viewHolder.cardView.setOnClickListener(view -> {
            dispatchEvent(83, item, position, null);
        });
    }

    public static class GiftCardViewHolder {
        public TextView deductionAmount;
        public TextView payAmount;
        public TextView payName;
        public ImageView payIcon;
        public LinearLayout payView;
        public LinearLayout cardView;

        public GiftCardViewHolder(View itemView) {
            deductionAmount = itemView.findViewById(R.id.deduction_amount);
            payAmount = itemView.findViewById(R.id.pay_amount);
            payName = itemView.findViewById(R.id.pay_name);
            payIcon = itemView.findViewById(R.id.pay_icon);
            payView = itemView.findViewById(R.id.pay_view);
            cardView = itemView.findViewById(R.id.card_view);
        }

        public void bind(OrderGiftCardItem item) {
            // The deduction amount is set from the gift card trade info's deduct total whether or
            // not the order is finished.
            PriceUtils.setPrice(deductionAmount, item.getGiftCardTradeInfo().giftCardDeductTotalPrice);
            // Unfinished orders hide the whole payment row, so no pay amount or pay name is shown.
            if (item.isOrderFinish()) {
                payView.setVisibility(View.VISIBLE);
                // Only these two pay type strings change the icon. For any other type the icon
                // stays as the layout or an earlier bind left it.
                if (item.getPayType().equals("微信")) {
                    payIcon.setImageResource(R.drawable.icon_pay_wechat);
                }
                if (item.getPayType().equals("支付宝")) {
                    payIcon.setImageResource(R.drawable.icon_pay_alipay);
                }
                // The label appends 支付 to the pay type, so 支付宝 becomes 支付宝支付.
                payName.setText(String.format("%s支付", item.getPayType()));
                PriceUtils.setPrice(payAmount, item.getRealPrice());
            } else {
                payView.setVisibility(View.GONE);
            }
        }
    }
}
