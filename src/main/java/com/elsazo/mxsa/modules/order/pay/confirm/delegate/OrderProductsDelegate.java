/*
 * Renders the product block of the pay confirmation list as a nested vertical RecyclerView,
 * claiming items of group type 2 and item type 12. Each bind creates a ProductsHolder that
 * flattens the OrderAllProductItem's products into rows, adding an OrderMoreOrLessItem toggle when
 * there are more than getHold of them. Toggle taps flip showAll on the model and rebuild the rows;
 * every other nested event is forwarded to the delegate's adapter.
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
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderAllProductItem;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderMoreOrLessItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class OrderProductsDelegate extends AdapterDelegate {
    /**
     * Every PatchProxy.proxy call in this class passes this field; when the proxy reports
     * isSupported, its result stands in for the method body.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4600, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4601, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Item type 12 is what separates this delegate from the other group 2 delegates here,
        // which match 66 and 36.
        return 12 == item.getDataItemType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_products;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4602, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) return;
        // A new holder is made on every bind, so showAll, stored on the model item, is the only
        // state that carries over between binds.
        ProductsHolder holder1 = new ProductsHolder(holder.itemView);
        holder1.bind((OrderAllProductItem) item, holder.itemView.getContext(), adapter);
    }

    public static class ProductsHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView recyclerView;
        public MultiItemAdapter adapter;
        public List<ItemInfo> items = new ArrayList<>();
        public OrderAllProductItem item;
        public OnItemEventListener listener;

        public ProductsHolder(View itemView) {
            recyclerView = (RecyclerView) itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderAllProductItem item, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{item, context, listener}, this, changeQuickRedirect, false, 4603, new Class[]{OrderAllProductItem.class, Context.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null context or item, or a null or empty product list, returns before any
            // listener, adapter or layout manager is installed by this call.
            if (context == null || item == null || item.getProducts() == null || item.getProducts().isEmpty()) {
                return;
            }
            this.listener = listener;
            this.item = item;
            // The items list must be filled before the adapter is built over it and attached.
            refreshItems(item);
            adapter = new MultiItemAdapter<>(context, items);
            // Any coupon rows can only come from getProducts itself, since refreshItems adds
            // nothing else but the toggle.
            adapter.registerItemType(new OrderProductDelegate())
                    .registerItemType(new OrderMoreOrLessDelegate())
                    .registerItemType(new OrderCouponDelegate());
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        private void refreshItems(OrderAllProductItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4604, new Class[]{OrderAllProductItem.class}, Void.TYPE).isSupported) {
                return;
            }
            items.clear();
            // Example: with 6 products and hold 2, the collapsed list is the first 2 products plus
            // a toggle and the expanded list is all 6 plus the toggle; with 2 products or fewer no
            // toggle is added.
            if (item.getProducts().size() > item.getHold()) {
                if (item.isShowAll()) {
                    items.addAll(item.getProducts());
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                } else {
                    // subList(0, hold) needs hold to be zero or more; here it is also below the
                    // size, so the range is valid.
                    items.addAll(item.getProducts().subList(0, item.getHold()));
                    items.add(new OrderMoreOrLessItem(item.isShowAll()));
                }
            } else {
                items.addAll(item.getProducts());
            }
        }

        @Override
        public void onItemEvent(int action, ItemInfo itemInfo, int position, Map<String, Object> bundle) {
            if (PatchProxy.proxy(new Object[]{new Integer(action), itemInfo, new Integer(position), bundle}, this, changeQuickRedirect, false, 4605, new Class[]{int.class, ItemInfo.class, int.class, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // 13: toggle between the collapsed and the expanded list
            if (13 == action) {
                if (itemInfo instanceof OrderMoreOrLessItem) {
                    OrderMoreOrLessItem orderMoreOrLessItem = (OrderMoreOrLessItem) itemInfo;

                    // The new flag is the negation of the tapped toggle's isShowMore. refreshItems
                    // then refills the same items list passed to the adapter in bind, and the full
                    // redraw follows.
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
