/*
 * Binds the logout row, item type 6 in group 3. The whole row is clickable, and a tap sends event
 * 5 with the item and position to the adapter's listener. Unlike the other mine rows, it uses a
 * plain lambda listener rather than a single-click or debounce wrapper.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class LogoutDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 6;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 3;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, final ItemInfo item, final int position) {
        viewHolder.itemView.setOnClickListener(v -> dispatchEvent(5, item, position, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_logout;
    }
}
