/*
 * Adapter delegate for list items of item type 43 in group 2. It inflates a fixed tip layout for
 * them and binds no data and no clicks.
 */
package com.elsazo.mxsa.modules.order.address.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class CantTipDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 43;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_takeout_cant_tip;
    }

    /**
     * Left empty because the layout has nothing to fill in, so the row is shown as inflated and
     * sends no events.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {

    }
}
