/*
 * Renders the gift-card row of the order pay-confirm list for items of data group 2 and item type
 * 105. Each bind casts the item to OrderPayGiftCardInfoItem, builds a view holder and picks one of
 * three display states. A tap on the row is passed on through dispatchEvent with code 86, the item
 * and its position.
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
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftCardInfoItem;

public class GiftCardInfoDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo info, int position) {
        return info.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo info, int position) {
        return info.getDataItemType() == 105;
    }



    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo info, int position) {
        final OrderPayGiftCardInfoItem infoItem = (OrderPayGiftCardInfoItem) info;
        // The holder is rebuilt from itemView on every bind and keeps no state, but the views keep
        // whatever visibility an earlier bind gave them.
        GiftCardInfoHolder giftCardInfoHolder = new GiftCardInfoHolder(holder.itemView);
        holder.itemView.setOnClickListener(v -> dispatchEvent(86, info, position, null));
        giftCardInfoHolder.bind(infoItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.delegate_order_pay_gift_card;
    }

    public static class GiftCardInfoHolder {
        public TextView noSupportText;
        public TextView deductionAmountText;
        public TextView availableNumberText;
        public LinearLayout cardLayout;
        public ImageView moreIcon;

        public GiftCardInfoHolder(View itemView) {
            noSupportText = itemView.findViewById(R.id.no_support);
            availableNumberText = itemView.findViewById(R.id.available_number);
            deductionAmountText = itemView.findViewById(R.id.deduction_amount);
            cardLayout = itemView.findViewById(R.id.card_layout);
            moreIcon = itemView.findViewById(R.id.more_icon);
        }

        public void bind(OrderPayGiftCardInfoItem infoItem) {
            // With no deduction object, or a supportGiftCard flag of 0, only the not-supported
            // text is shown. The early return leaves the more icon, count text and amount layout
            // untouched.
            if (infoItem.getDeductVo() == null || infoItem.getDeductVo().getSupportGiftCard() == 0) {
                noSupportText.setVisibility(View.VISIBLE);
                return;
            }

            noSupportText.setVisibility(View.GONE);
            moreIcon.setVisibility(View.VISIBLE);

            // No selected cards shows the tap-to-view prompt in place of the amount layout.
            if (infoItem.getSelectedCount() == 0) {
                availableNumberText.setVisibility(View.VISIBLE);
                cardLayout.setVisibility(View.GONE);
                availableNumberText.setText("点击查看");
            } else {
                // For example, usedCount 1500 hides the count text and passes 1500 to PriceUtils
                // for the amount view. selectedCount 3 with usedCount 0 shows "3张可用" instead.
                if (infoItem.getUsedCount() > 0) {
                    availableNumberText.setVisibility(View.GONE);
                    cardLayout.setVisibility(View.VISIBLE);
                    PriceUtils.setPrice(deductionAmountText, infoItem.getUsedCount());
                } else {
                    availableNumberText.setVisibility(View.VISIBLE);
                    cardLayout.setVisibility(View.GONE);
                    availableNumberText.setText(String.format("%s张可用", infoItem.getSelectedCount()));
                }

            }
        }
    }
}
