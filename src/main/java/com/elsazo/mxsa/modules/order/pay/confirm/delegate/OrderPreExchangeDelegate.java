/*
 * Renders one row of the pay confirmation list that nests a vertical RecyclerView of pre-exchange
 * entries and claims items of group type 2 and item type 36. Each bind creates a
 * PreExchangeHolder. The holder flattens the OrderAllPreExchangeItem into rows, appends an
 * OrderMoreOrLessItem toggle once the entries exceed getHold, and spaces the rows with an item
 * decoration. Toggle taps flip showAll on the model and rebuild the rows; every other nested event
 * is forwarded to the delegate's adapter.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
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
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllPreExchangeItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderMoreOrLessItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderPreExchangeDelegate extends AdapterDelegate {
    /**
     * Every PatchProxy.proxy call in this class passes this field; when the proxy reports
     * isSupported, its result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4593, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4594, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Item type 36 is what separates this delegate from the other group 2 delegates here,
        // which match 66 and 12.
        return 36 == item.getDataItemType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_pre_content;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4595, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // A new holder is made on every bind, so showAll, stored on the model item rather than the
        // holder, is the only state that survives a rebind.
        PreExchangeHolder holder1 = new PreExchangeHolder(holder.itemView);
        holder1.bind((OrderAllPreExchangeItem) item, holder.itemView.getContext(), adapter);
    }

    public static class PreExchangeHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView recyclerView;
        public MultiItemAdapter adapter;
        public List<ItemInfo> items = new ArrayList<>();
        public OrderAllPreExchangeItem item;
        public OnItemEventListener listener;

        public PreExchangeHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderAllPreExchangeItem item, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{item, context, listener}, this, changeQuickRedirect, false, 4596, new Class[]{OrderAllPreExchangeItem.class, Context.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null context or item, or a null or empty entry list, returns before any listener,
            // adapter, layout manager or decoration is installed by this call.
            if (context == null || item == null || item.getPreExchangeItems() == null || item.getPreExchangeItems().isEmpty()) {
                return;
            }
            this.listener = listener;
            this.item = item;
            // The items list must be filled before the adapter is built over it and attached.
            refreshItems(item);
            adapter = new MultiItemAdapter<>(context, items);
            // OrderMoreOrLessDelegate has to be registered beside the entry delegate because
            // refreshItems can append toggle rows to the same list.
            adapter.registerItemType(new PreExchangeDelegate()).registerItemType(new OrderMoreOrLessDelegate());
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            // The count check keeps repeated binds of the same view from stacking another
            // decoration, which would add the spacing a second time.
            if (recyclerView.getItemDecorationCount() == 0) {
                recyclerView.addItemDecoration(new RecyclerView.ItemDecoration() {
                    public static ChangeQuickRedirect changeQuickRedirect;

                    @Override
                    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

                        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 4599, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported)
                            return;
                        int pos = parent.getChildAdapterPosition(view);
                        // Example with 3 rows: row 0 gets no offset, row 1 gets 8dp above, and row
                        // 2, the last, gets 8dp above and below. A single row matches this first
                        // branch and gets no offset.
                        if (pos == 0) {
                            outRect.set(0, 0, 0, 0);
                        } else if (pos == items.size() - 1) {
                            outRect.set(0, ScreenUtils.dpToPx(8), 0, ScreenUtils.dpToPx(8));
                        } else {
                            outRect.set(0, ScreenUtils.dpToPx(8), 0, 0);
                        }
                    }
                });
            }
        }

        private void refreshItems(OrderAllPreExchangeItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4597, new Class[]{OrderAllPreExchangeItem.class}, Void.TYPE).isSupported)
                return;
            items.clear();
            // Example: with 4 entries and hold 2, the collapsed list is entries one and two plus a
            // toggle and the expanded list is all four plus a toggle; with 2 entries or fewer the
            // toggle is left out.
            if (item.getPreExchangeItems().size() > item.getHold()) {
                if (item.isShowAll()) {
                    items.addAll(item.getPreExchangeItems());
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                } else {
                    // subList(0, hold) needs hold to be zero or more; here it is also below the
                    // size, so the range is valid.
                    items.addAll(item.getPreExchangeItems().subList(0, item.getHold()));
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                }
            } else {
                items.addAll(item.getPreExchangeItems());
            }
        }

        @Override
        public void onItemEvent(int action, ItemInfo itemInfo, int position, Map<String, Object> bundle) {
            if (PatchProxy.proxy(new Object[]{new Integer(action), itemInfo, new Integer(position), bundle}, this, changeQuickRedirect, false, 4598, new Class[]{int.class, ItemInfo.class, int.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // 13: toggle between the collapsed and the expanded list
            if (13 == action) {
                if (itemInfo instanceof OrderMoreOrLessItem) {
                    OrderMoreOrLessItem orderMoreOrLessItem = (OrderMoreOrLessItem) itemInfo;

                    // The new flag is the negation of the tapped toggle's isShowMore and is
                    // written to the model, so a later bind reads it back through isShowAll.
                    item.setShowAll(!orderMoreOrLessItem.isShowMore());

                    // refreshItems clears and refills the same items list handed to the adapter in
                    // bind, which is why a full data-set change notice follows.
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
