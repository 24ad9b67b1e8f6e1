/*
 * Adapter delegate for entrance rows, which are items of item type 1 in group -1. It shows the
 * item's title and turns a tap into an adapter event for whatever listener handles dispatched
 * events.
 */
package com.elsazo.mxsa.test.panel.delegate;

import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.test.panel.model.PanelItemModel;

/**
 * 测试面板入口项，点击时分发事件
 */
public class EntranceDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo model, int position) {
        return model.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo model, int position) {
        return model.getDataGroupType() == -1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // Items of item type 1 must be PanelItemModel; any other class fails this cast at bind
        // time.
        final PanelItemModel model = (PanelItemModel) item;
        TextView title = (TextView) holder.itemView.findViewById(R.id.entrance_title);
        title.setText(model.getTitle());

        holder.itemView.setOnClickListener(v -> {
            // Event code 1 carries the tapped item and the position captured when the row was
            // bound, with no extra payload.
            dispatchEvent(1, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_test_entrance;
    }

}
