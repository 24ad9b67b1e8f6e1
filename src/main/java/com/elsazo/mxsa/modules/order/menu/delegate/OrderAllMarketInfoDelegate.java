/*
 * Binds a row that embeds a vertical RecyclerView of market-info entries. onBindViewHolder builds
 * a new holder each time. bind copies the item's marketInfoItems into the holder's list, creates a
 * MultiItemAdapter over that list with MarketUnfoldDelegate as its only registered row type, and
 * attaches it with a vertical layout manager. No item listener is set on the nested adapter in
 * this file.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.MarketInfoItem;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllMarketInfoItem;

import java.util.ArrayList;
import java.util.List;

public class OrderAllMarketInfoDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 71;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_all_market_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        OrderAllMarketInfoHolder marketHolder = new OrderAllMarketInfoHolder(holder.itemView);
        marketHolder.bind((OrderAllMarketInfoItem) itemInfo, holder.itemView.getContext());
    }

    public static class OrderAllMarketInfoHolder {

        public RecyclerView recyclerView;
        public OrderAllMarketInfoItem item;

        public MultiItemAdapter adapter;
        /**
         * This list object is handed to the nested adapter, and updateItems fills it before the
         * adapter is created.
         */
        public List<ItemInfo> items = new ArrayList<>();

        public OrderAllMarketInfoHolder(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        /**
         * Returns without touching the RecyclerView when context or info is null. Otherwise every
         * call creates a new adapter and layout manager, which replace any left by an earlier bind
         * of the same view.
         */
        public void bind(OrderAllMarketInfoItem info, Context context) {
            if (context == null || info == null) {
                return;
            }
            this.item = info;
            updateItems(info);
            adapter = new MultiItemAdapter<>(context, items);
            adapter.registerItemType(new MarketUnfoldDelegate());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        /**
         * Clearing first keeps a repeated call from adding duplicates. A null marketInfoItems
         * leaves the list empty, so the nested list has no rows.
         */
        private void updateItems(OrderAllMarketInfoItem info) {
            items.clear();
            List<MarketInfoItem> marketInfoItems = info.marketInfoItems;
            if (marketInfoItems != null) {
                items.addAll(marketInfoItems);
            }
        }
    }
}
