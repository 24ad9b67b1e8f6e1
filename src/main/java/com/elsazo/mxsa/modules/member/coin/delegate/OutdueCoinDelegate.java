/*
 * Renders the expiry notice row. It matches items of data group 6 with item type 12, casts each to
 * CoinLevelItem and writes the item's level into a fixed HTML sentence, with the number shown in
 * red.
 */
package com.elsazo.mxsa.modules.member.coin.delegate;

import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.member.coin.model.CoinLevelItem;

public class OutdueCoinDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 6;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int viewType) {
        return itemInfo.getDataItemType() == 12;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_coin_outdue;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        // A matched item that is not a CoinLevelItem throws ClassCastException at this cast.
        new OutdueCoinHolder(holder.itemView).bind((CoinLevelItem) itemInfo);
    }

    public static class OutdueCoinHolder {
        public TextView contentText;

        public OutdueCoinHolder(View itemView) {
            contentText = itemView.findViewById(R.id.content);
        }

        public void bind(CoinLevelItem item) {
            if (item == null) {
                return;
            }

            // The level fills the %s inside the font tag, so a level of 30 becomes a red "30" once
            // Html.fromHtml turns the markup into styled text.
            contentText.setText(Html.fromHtml(String.format("您有<font color=\"#E60012\">%s</font>个雪王币将于今年12月31日23:59过期，请尽快兑换使用", item.level)));
        }
    }
}
