/*
 * Adapter delegate for items of item type 0 in group -1. It inflates the divider layout and binds
 * no data, so the row shows only what that layout draws.
 */
package com.elsazo.mxsa.test.panel.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * 分隔线
 */
public class DividerDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 0;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_divider;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo model, int position) {
    }

}
