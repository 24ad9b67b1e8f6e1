/*
 * Renders one row of the pay confirmation list that holds its own vertical RecyclerView of pin
 * entries and claims items of group type 2 and item type 66. Each bind builds a PinItemsHolder,
 * which flattens the OrderAllPinItem into ItemInfo rows and appends an OrderMoreOrLessItem toggle
 * when the entries exceed getHold. Tapping the toggle flips showAll on the model and rebuilds the
 * rows; every other nested event is forwarded to the delegate's adapter.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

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
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllPinItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderMoreOrLessItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderAllPinDelegate extends AdapterDelegate {
    /**
     * Every PatchProxy.proxy call in this class passes this field; when the proxy reports
     * isSupported, its result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4587, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4588, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Item type 66 is what separates this delegate from the other group 2 delegates here,
        // which match 36 and 12.
        return 66 == item.getDataItemType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_all_pin;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4589, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // A new holder is made on every bind, so showAll, kept on the model item rather than the
        // holder, is the only state that carries over between binds.
        PinItemsHolder holder1 = new PinItemsHolder(holder.itemView);
        holder1.bind((OrderAllPinItem) item, holder.itemView.getContext(), adapter);
    }

    public static class PinItemsHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;

        public RecyclerView recyclerView;

        public MultiItemAdapter adapter;

        public List<ItemInfo> items = new ArrayList<>();

        public OrderAllPinItem item;

        public OnItemEventListener listener;

        public PinItemsHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderAllPinItem item, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{item, context, listener}, this, changeQuickRedirect, false, 4590, new Class[]{OrderAllPinItem.class, Context.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null context or item, or a null or empty pin list, returns before any listener,
            // adapter or layout manager is installed by this call.
            if (context == null || item == null || item.getOrderPinItems() == null || item.getOrderPinItems().isEmpty()) {
                return;
            }
            this.listener = listener;
            this.item = item;
            // The items list must be filled before the adapter is built over it and attached.
            refreshItems(item);
            adapter = new MultiItemAdapter<>(context, items);
            adapter.registerItemType(new PinOrderDelegate());
            adapter.registerItemType(new OrderMoreOrLessDelegate());
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        private void refreshItems(OrderAllPinItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4591, new Class[]{OrderAllPinItem.class}, Void.TYPE).isSupported)
                return;
            items.clear();
            // Example: with 5 entries and hold 3, the collapsed list is the first 3 entries plus a
            // toggle row and the expanded list is all 5 plus the toggle; with 3 entries or fewer
            // no toggle is added.
            if (item.getOrderPinItems().size() > item.getHold()) {
                if (item.isShowAll()) {
                    items.addAll(item.getOrderPinItems());
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                } else {
                    // subList(0, hold) needs hold to be zero or more; here it is also below the
                    // size, so the range is valid.
                    items.addAll(item.getOrderPinItems().subList(0, item.getHold()));
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                }
            } else {
                items.addAll(item.getOrderPinItems());
            }
        }

        @Override
        public void onItemEvent(int action, ItemInfo itemInfo, int position, Map<String, Object> bundle) {

            if (PatchProxy.proxy(new Object[]{new Integer(action), itemInfo, new Integer(position), bundle}, this, changeQuickRedirect, false, 4592, new Class[]{int.class, ItemInfo.class, int.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // 13: toggle between the collapsed and the expanded list
            if (13 == action) {
                if (itemInfo instanceof OrderMoreOrLessItem) {
                    OrderMoreOrLessItem orderMoreOrLessItem = (OrderMoreOrLessItem) itemInfo;
                    // The new flag is the negation of the tapped toggle's isShowMore. refreshItems
                    // then refills the same items list that was handed to the adapter in bind,
                    // before the redraw.
                    item.setShowAll(!orderMoreOrLessItem.isShowMore());
                    refreshItems(item);
                    adapter.notifyDataSetChanged();
                }
            } else {
                // Any action other than 13 goes unchanged to the listener given to bind; a 13
                // whose item is not a toggle is dropped.
                if (listener != null) {
                    listener.onItemEvent(action, itemInfo, position, bundle);
                }
            }
        }
    }
}
