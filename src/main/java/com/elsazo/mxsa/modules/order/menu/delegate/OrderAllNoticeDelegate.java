/*
 * onBindViewHolder makes a new holder on each bind and passes the delegate's adapter as the
 * listener. bind fills the holder's list from shopNotices, sets up a MultiItemAdapter with
 * NoticeUnfoldDelegate, and chooses the header title from a cached order type. The nested
 * NoticeUnfoldDelegate rows send their type 73 events to the listener passed in here.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.order.menu.model.OrderAllNoticeItem;
import com.elsazo.service.ServiceLocator;

import java.util.ArrayList;
import java.util.List;

/**
 * Hosts a vertical nested list of shop notices for data type 72 and forwards their events to this
 * delegate's adapter listener.
 */
public class OrderAllNoticeDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 72;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_all_notice_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        OrderAllNoticeHolder noticeHolder = new OrderAllNoticeHolder(holder.itemView);
        noticeHolder.bind((OrderAllNoticeItem) itemInfo, holder.itemView.getContext(), adapter);
    }

    public static class OrderAllNoticeHolder {

        public RecyclerView recyclerView;
        public TextView title;
        public OrderAllNoticeItem item;

        public MultiItemAdapter adapter;
        public List<ItemInfo> items = new ArrayList<>();

        public OrderAllNoticeHolder(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
            title = view.findViewById(R.id.title);
        }

        /**
         * Returns early when context or item is null, leaving the previous title and list
         * untouched. Otherwise a new adapter and layout manager are built over the holder's list
         * on every call, and the listener is attached before the adapter goes onto the
         * RecyclerView.
         */
        public void bind(OrderAllNoticeItem item, Context context, OnItemEventListener listener) {
            if (context == null || item == null) {
                return;
            }
            this.item = item;
            updateItems(item);
            adapter = new MultiItemAdapter<>(context, items);
            adapter.registerItemType(new NoticeUnfoldDelegate());
            adapter.setItemListener(listener);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);

            // The cached value is cast to Integer, so it must be an Integer or null. Only the
            // value 2 selects the delivery-notice title. A missing entry or any other number, such
            // as 1, falls back to the store-notice title.
            Integer cache = (Integer) ServiceLocator.getService(CacheService.class).getCache("key_order_type");
            if (cache != null && cache == 2) {
                title.setText("外送公告");
            } else {
                title.setText("门店公告");
            }
        }

        /**
         * shopNotices is passed straight to addAll, so it must be non-null. Clearing first
         * prevents duplicates when the same holder is bound twice.
         */
        private void updateItems(OrderAllNoticeItem item) {
            items.clear();
            if (item != null) {
                items.addAll(item.shopNotices);
            }
        }
    }

}
