/*
 * Renders a fixed rule row for items of item type 10 in group type 6. Binding ignores the item: it
 * only underlines the contract text and makes a tap on it route to the customer service URL.
 */
package com.elsazo.mxsa.modules.member.record.delegate;

import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;

public class CoinRecordRuleDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo dataItem, int position) {
        return dataItem.getDataGroupType() == 6;
    }

    @Override
    public boolean isForViewType(ItemInfo dataItem, int position) {
        return dataItem.getDataItemType() == 10;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo dataItem, int position) {
        RuleViewHolder viewHolder = new RuleViewHolder(holder.itemView);
        // Nothing from dataItem is used and no text is set here.
        viewHolder.bindRule();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coin_record_rule;
    }

    /**
     * @Description 领取规则Holder
     */
    public static class RuleViewHolder {

        public TextView contractView;

        public RuleViewHolder(View itemView) {
            contractView = itemView.findViewById(R.id.contract);
        }

        public void bindRule() {
            // setFlags replaces the paint's whole flag set with the underline flag alone, rather
            // than adding to it.
            contractView.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
            contractView.setOnClickListener(
                v -> {
                    // Each tap builds the URL anew through ApiConfig and hands it to Router.
                    Router.route(ApiConfig.getCustomerServiceUrl(""));
                }
            );
        }
    }
}
