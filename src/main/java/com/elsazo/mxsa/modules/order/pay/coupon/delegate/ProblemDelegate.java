/*
 * Renders a problem entry for item type 30 in group type 2 with the item_coupon_problem layout.
 * Binding writes the item's tip into the text view, and a tap anywhere on the row hands the item's
 * action to Router.route.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.coupon.model.ProblemItem;
import com.elsazo.mxsa.modules.route.Router;

public class ProblemDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int type) {
        return item.getDataItemType() == 30;
    }

    @Override
    public boolean isForPosition(ItemInfo group, int type) {
        return group.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_problem;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // Captured by the click listener, so each row routes the action of the item it was last
        // bound with; a non-ProblemItem makes the cast throw.
        final ProblemItem problemItem = (ProblemItem) item;
        ProblemViewHolder viewHolder = new ProblemViewHolder(holder.itemView);
        viewHolder.bind(problemItem);

        holder.itemView.setOnClickListener((v) -> {
            Router.route(problemItem.getAction());
        });
    }

    public static class ProblemViewHolder {
        public TextView tip;
        public ProblemViewHolder(View itemView) {
            tip = itemView.findViewById(R.id.text);
        }

        /**
         * A null item leaves the text as it was.
         */
        public void bind(ProblemItem item) {
            if (item == null)
                return;

            tip.setText(item.getTip());
        }
    }
}
