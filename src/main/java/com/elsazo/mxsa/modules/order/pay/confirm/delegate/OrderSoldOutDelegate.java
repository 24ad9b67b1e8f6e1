/*
 * Shows sold-out products as a nested, collapsible list inside one row. Each bind creates an
 * OrderSoldOutViewHolder, which builds a new MultiItemAdapter over its displayItems list. The
 * holder registers goods and tip delegates on that adapter and receives their events itself. A tip
 * event (54) flips the show-more flag on the shared OrderSoldOutItem and rebuilds the list in
 * place. Event 86 is passed on to the outer listener handed in by the delegate, and all other
 * event types are ignored.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.delegate.TakeOrderGoodsDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderSoldOutTipItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderSoldOutDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4709, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataItemType() == 78;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4708, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4710,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        OrderSoldOutViewHolder soldOutViewHolder = new OrderSoldOutViewHolder(holder.itemView);
        // The delegate's adapter field is handed in as the outer listener that receives forwarded
        // event 86.
        soldOutViewHolder.bind((OrderSoldOutItem) item, holder.itemView.getContext(), adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_sold_out_list;
    }

    /**
     * Owns the nested adapter and acts as its item listener, so events from the inner rows reach
     * onItemEvent here first.
     */
    public static class OrderSoldOutViewHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView recyclerView;
        public MultiItemAdapter soldOutAdapter;

        public OnItemEventListener listener;

        public OrderSoldOutItem soldOutItem;
        /**
         * The same list instance is given to the nested adapter. rebuildItems must therefore clear
         * and refill it rather than replace it, or notifyDataSetChanged would not show the new
         * rows.
         */
        public List<ItemInfo> displayItems = new ArrayList<>();

        public OrderSoldOutViewHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        @SuppressLint("DefaultLocale")
        public void bind(OrderSoldOutItem item, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{item, context, listener}, this, changeQuickRedirect, false, 4711,
                    new Class[]{OrderSoldOutItem.class, Context.class, OnItemEventListener.class},
                    void.class).isSupported) {
                return;
            }
            if (item == null) return;
            // The item is kept so later tip events can flip its flag and rebuild from it.
            soldOutItem = item;
            this.listener = listener;

            // The list is filled before the adapter is created over it, so the first layout
            // already has the right rows.
            rebuildItems(item);
            soldOutAdapter = new MultiItemAdapter<>(context, displayItems);
            soldOutAdapter.setItemListener(this);
            soldOutAdapter
                    .registerItemType(new TakeOrderGoodsDelegate())
                    .registerItemType(new OrderSoldOutTipDelegate());
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(soldOutAdapter);
        }

        @Override
        public void onItemEvent(int type, ItemInfo data, int position, Map<String, Object> payload) {
            if (PatchProxy.proxy(new Object[]{new Integer(type), data, new Integer(position), payload}, this,
                    changeQuickRedirect, false, 4712,
                    new Class[]{int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
                return;
            }
            // The new flag is the inverse of the state the tip item was built with. A collapsed
            // tip (false) sets showMore to true, and the rebuilt list then holds all products plus
            // a fresh tip item.
            if (type == 54) {
                if (data instanceof OrderSoldOutTipItem) {
                    OrderSoldOutTipItem tipItem = ((OrderSoldOutTipItem) data);
                    soldOutItem.setShowMore(!tipItem.isShowMore());
                    rebuildItems(soldOutItem);
                    soldOutAdapter.notifyDataSetChanged();
                }
            } else if (type == 86) {
                // Forwarded unchanged only when an outer listener was supplied; with a null
                // listener the event is dropped.
                if (listener != null) {
                    listener.onItemEvent(type, data, position, payload);
                }
            }
        }

        private void rebuildItems(OrderSoldOutItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4713,
                    new Class[]{OrderSoldOutItem.class}, void.class).isSupported) {
                return;
            }
            // Collapsed, the list holds only the tip item. Expanded with 3 sold-out products, it
            // holds those 3 followed by the tip, 4 rows in all, and the tip always comes last.
            displayItems.clear();
            if (item.isShowMore()) {
                displayItems.addAll(item.getSoldOutProducts());
            }
            displayItems.add(new OrderSoldOutTipItem(item.isShowMore()));
        }
    }
}
