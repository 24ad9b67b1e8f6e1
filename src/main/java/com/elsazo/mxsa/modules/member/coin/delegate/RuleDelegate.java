/*
 * Matches items of data group 6 with item type 7 and inflates the rule layout without binding any
 * item data to it.
 */
package com.elsazo.mxsa.modules.member.coin.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

@Deprecated
public class RuleDelegate extends AdapterDelegate {
    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 6;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int viewType) {
        return itemInfo.getDataItemType() == 7;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        // NO-op
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_coin_rule;
    }
}
