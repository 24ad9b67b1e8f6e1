/*
 * Shows a dialog that lists the gift cards used on an order, with each card's name, card number
 * and deducted amount. The constructor wraps each trade item in a GiftCardDetailItem and stores it
 * in cardItems. bindViews then finds the close button and list and passes cardItems to an adapter,
 * which renders one row per card through GiftCardViewHolder.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.adapter.AbstractItemAdapter;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.order.pay.resp.OrderDetailResp;
import com.elsazo.mxsa.modules.order.status.wait.model.GiftCardDetailItem;

import java.util.ArrayList;
import java.util.List;

public class GiftCardDeductionDialog extends BaseActionDialog {

    public ImageView closeButton;
    public RecyclerView recyclerView;
    public final List<ItemInfo> cardItems = new ArrayList<>();

    public GiftCardDeductionDialog(List<OrderDetailResp.GiftCardTradeInfo.GiftCardTradeItemInfo> list) {
        this.cardItems.clear();
        // A null list throws NullPointerException here; an empty list gives a dialog with no rows.
        for (OrderDetailResp.GiftCardTradeInfo.GiftCardTradeItemInfo giftCardTradeItemInfo : list) {
            GiftCardDetailItem giftCardDetailItem = new GiftCardDetailItem();
            giftCardDetailItem.setGiftCardTradeItemInfo(giftCardTradeItemInfo);
            this.cardItems.add(giftCardDetailItem);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_gift_card_deduction;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // Cancelling is turned off, so the close button wired below is the way this dialog's own
        // code dismisses it.
        setCancelable(false);
        closeButton = (ImageView) findViewById(R.id.close_dialog);
        recyclerView = (RecyclerView) findViewById(R.id.card_list);
        closeButton.setOnClickListener(v -> dismiss());
        // The adapter is built on the top activity from ActivityStack rather than on this dialog's
        // context. The cast in renderItem holds because the constructor only ever adds
        // GiftCardDetailItem instances to cardItems.
        AbstractItemAdapter cardAdapter = new AbstractItemAdapter(ActivityStack.instance.getTopActivity(), cardItems) {
            @Override
            public void renderItem(BaseViewHolder helper, ItemInfo item, int position) {
                GiftCardDetailItem giftCardDetailItem = (GiftCardDetailItem) item;
                // A new holder is made on every render, so the three text views are looked up
                // again in the row's itemView each time.
                GiftCardViewHolder viewHolder = new GiftCardViewHolder(helper.itemView);
                viewHolder.bind(giftCardDetailItem);
            }

            @Override
            public int getItemLayoutRes() {
                return R.layout.item_gift_card_deduction_detail;
            }
        };
        LinearLayoutManager layoutManager = new LinearLayoutManager(getContext(), RecyclerView.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(cardAdapter);
    }


    public static class GiftCardViewHolder {

        public TextView cardNameView;
        public TextView cardCodeView;
        public TextView deductionAmountView;

        public GiftCardViewHolder(View view) {
            cardNameView = view.findViewById(R.id.card_name);
            cardCodeView = view.findViewById(R.id.card_code);
            deductionAmountView = view.findViewById(R.id.deduction_amount);
        }

        public void bind(GiftCardDetailItem item) {
            // The trade info was set in the constructor for every item, so these reads find it
            // present for each row built from cardItems.
            cardNameView.setText(item.getGiftCardTradeItemInfo().templateName);
            cardCodeView.setText(String.format("卡号：%s", item.getGiftCardTradeItemInfo().cardNo));
            PriceUtils.setNumPrice(deductionAmountView, item.getGiftCardTradeItemInfo().giftCardDeductPrice);
        }
    }
}
