/*
 * Renders the settings group row, item type 4 in group 3, as a nested grid with four columns. Each
 * bind builds a new MultiItemAdapter over the group's settingItems, with SettingItemDelegate
 * registered as its only item type. The inner adapter's item listener is wired to this delegate's
 * adapter, so clicks in the cells are passed outward.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.delegate;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.main.fragment.mine.model.SettingGroupItem;
import com.elsazo.mxsa.modules.member.widget.ItemSpacingDecoration;

public class SettingGroupDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 3;
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 4;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        // 设置 RecyclerView
        RecyclerView recyclerview = viewHolder.itemView.findViewById(R.id.setting_recyclerView);
        setupRecyclerView(viewHolder, recyclerview, (SettingGroupItem) item, position);
    }

    private void setupRecyclerView(BaseViewHolder viewHolder, RecyclerView recyclerView, SettingGroupItem item, int position) {
        // The inner adapter and the GridLayoutManager are created on every bind. A reused row
        // therefore replaces its old grid rather than updating it.
        MultiItemAdapter adapter = new MultiItemAdapter<>(viewHolder.getContext(), item.settingItems)
                .registerItemType(new SettingItemDelegate());
        // Passes the adapter field inherited from AdapterDelegate as the inner adapter's item
        // listener, so event 3 dispatched by a cell is delivered to it.
        adapter.setItemListener(this.adapter);
        GridLayoutManager gridLayoutManager = new GridLayoutManager(
                recyclerView.getContext(),
                4, RecyclerView.VERTICAL, false);
        // The spacing decoration is added only when none is present. Because the RecyclerView can
        // survive across binds, adding it on every bind would stack the spacing.
        if (recyclerView.getItemDecorationCount() == 0) {
            recyclerView.addItemDecoration(new ItemSpacingDecoration(2, 24));
        }
        recyclerView.setLayoutManager(gridLayoutManager);
        recyclerView.setAdapter(adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_mine_setting_group;
    }
}
