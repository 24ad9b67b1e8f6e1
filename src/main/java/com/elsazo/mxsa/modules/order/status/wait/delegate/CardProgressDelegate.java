/*
 * Binds a marketing progress card, matched by item type 35 and group type 2. It shows a name tip
 * and a valid-count tip, and a null tip is shown as empty text. Tapping the whole card routes to
 * the item's URL through Router. The detail view forwards its own taps to the card root, so both
 * taps lead to the same route.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.CardProgressItem;
import com.elsazo.mxsa.modules.route.Router;

/**
 * 营销进度
 */
public class CardProgressDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 35;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        CardProgressItem cardProgressItem = (CardProgressItem) item;
        CardProgressViewHolder progressViewHolder = new CardProgressViewHolder(holder.itemView);
        progressViewHolder.bind(cardProgressItem);
        // The listener is set on every bind and replaces the previous one, so a recycled card
        // always routes to the URL of the current item.
        progressViewHolder.root.setOnClickListener(v -> {
            Router.route(cardProgressItem.getUrl());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_card_progress;
    }

    public static class CardProgressViewHolder {
        public View root;
        public TextView name;
        public TextView desc;
        public TextView detail;

        public CardProgressViewHolder(View itemView) {
            // Root is the item view itself, so performClick on it runs the listener that
            // onBindViewHolder sets.
            this.root = itemView;
            name = itemView.findViewById(R.id.name);
            desc = itemView.findViewById(R.id.desc);
            detail = itemView.findViewById(R.id.detail);
        }

        public void bind(CardProgressItem item) {
            if (item == null) {
                return;
            }
            name.setText(StringUtils.nullToEmpty(item.getMarketingNameTip()));
            desc.setText(StringUtils.nullToEmpty(item.getValidNumTip()));
            detail.setOnClickListener(v -> {
                root.performClick();
            });
        }
    }
}
