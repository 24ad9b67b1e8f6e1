/*
 * Shows the view_crash_empty layout for items of type 2, with nothing bound per item.
 */
package com.elsazo.mxsa.test.crash.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class EmptyCrashDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        // Always true, so the item type alone decides whether this delegate handles a row.
        return true;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.view_crash_empty;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo model, int position) {

    }
}
