/*
 * Placeholder delegate that claims every item and position, inflates item_empty and binds nothing;
 * added last to a DelegateManager, it takes precedence over all delegates added before it.
 */
package com.elsazo.mxsa.base.adapter.base;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.glide.R;

public class EmptyDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.item_empty;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {

    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return true;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return true;
    }
}
