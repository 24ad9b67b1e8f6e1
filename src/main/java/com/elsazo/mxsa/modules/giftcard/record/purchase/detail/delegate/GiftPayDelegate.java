/*
 * Binds the pay-gift row of the order detail list, matched by item type 105 and group type 2. It
 * fills a text with a fixed prefix followed by the reward name, and a tap on the exchange view
 * becomes event 2, sent through dispatchEvent with the item and its position.
 */
package com.elsazo.mxsa.modules.giftcard.record.purchase.detail.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.giftcard.record.purchase.detail.model.GiftCardPayGiftItem;

public class GiftPayDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 105;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        GiftCardPayGiftItem giftItem = (GiftCardPayGiftItem) item;
        // The listener is set on each bind and captures this bind's item and position, replacing
        // any earlier listener, so a recycled row reports the item it currently shows.
        GiftPayHolder holder = new GiftPayHolder(viewHolder.itemView);
        // event 2: exchange clicked
        holder.exchange.setOnClickListener(view -> {
            dispatchEvent(2, item, position, null);
        });
        holder.bind(giftItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_gift_card_pay_gift;
    }

    public static class GiftPayHolder {

        public TextView payContent;

        public TextView exchange;

        public GiftPayHolder(View view) {
            payContent = view.findViewById(R.id.pay_content);
            exchange = view.findViewById(R.id.exchange);
        }

        public void bind(GiftCardPayGiftItem item) {
            payContent.setText("恭喜您获得" + item.getPayGiftInfo().getRewardName());
        }

    }

}
