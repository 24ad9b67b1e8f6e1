/*
 * Supplies a static divider row for the home list: items of type 8 in group 1 inflate
 * item_home_divider and get no per-item binding.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * Home 界面模块分割控件
 */
public class HomeDividerDelegate extends AdapterDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_home_divider;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 8;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 1;
    }

    /**
     * There is nothing to bind; the inflated layout alone draws the divider.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo data, int position) {
    }
}
