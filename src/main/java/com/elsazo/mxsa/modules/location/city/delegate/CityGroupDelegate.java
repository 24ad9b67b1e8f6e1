/*
 * Renders a CityGroupItem of data item type 4 in group type 0 as a nested vertical RecyclerView of
 * its cities. Long groups can be collapsed behind a more/less toggle. onBindViewHolder hands the
 * row to a CityGroupViewHolder, which computes visibleItems from the group's hold count and
 * showAll flag. The holder then builds a MultiItemAdapter with CityDelegate and MoreOrLessDelegate
 * and registers itself as that adapter's item listener. A toggle click flips showAll on the shared
 * CityGroupItem and refills the list in place. Any other event goes to the listener supplied at
 * bind. Robust's PatchProxy is consulted first in each method.
 */
package com.elsazo.mxsa.modules.location.city.delegate;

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
import com.elsazo.mxsa.modules.location.city.model.CityGroupItem;
import com.elsazo.mxsa.modules.location.city.model.MoreOrLessItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CityGroupDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2086, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataItemType() == 4;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2085, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2087, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        CityGroupItem groupItem = (CityGroupItem) item;
        CityGroupViewHolder holder = new CityGroupViewHolder(viewHolder.itemView);
        // The delegate's adapter field is passed as the listener, so city clicks inside the group
        // come out as events of the outer list.
        holder.bind(groupItem,viewHolder.itemView.getContext(),adapter);
    }


    @Override
    public int getLayoutId() {
        return R.layout.item_city_group;
    }

    public static class CityGroupViewHolder implements OnItemEventListener {
        public RecyclerView recyclerView;
        public MultiItemAdapter adapter;
        public CityGroupItem groupItem;
        /**
         * Backing list for the inner adapter; updateVisibleItems clears and refills this same
         * instance instead of replacing it.
         */
        public List<ItemInfo> visibleItems = new ArrayList<>();

        public static ChangeQuickRedirect changeQuickRedirect;
        /**
         * Listener given at bind; it receives every inner event except toggle clicks.
         */
        public OnItemEventListener itemClickListener;

        public CityGroupViewHolder(View view) {
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        public void bind(CityGroupItem item, Context context, OnItemEventListener onItemClickListener) {
            // A null group or null city list returns before anything is assigned, so the
            // RecyclerView keeps whatever adapter it already had.
            if (PatchProxy.proxy(new Object[]{item, context, onItemClickListener}, this, changeQuickRedirect, false, 2088, new Class[]{CityGroupItem.class, Context.class, OnItemEventListener.class}, Void.TYPE).isSupported || item == null || item.getCityItems() == null) {
                return;
            }
            // Must be set before any toggle event arrives, because onItemEvent reads and changes
            // this group.
            groupItem = item;
            itemClickListener = onItemClickListener;
            updateVisibleItems(item);
            // A new inner adapter is created on each bind, over the list just refilled.
            adapter = new MultiItemAdapter(context, visibleItems);
            adapter.registerItemType(new CityDelegate())
                   .registerItemType(new MoreOrLessDelegate());
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false));
            recyclerView.setAdapter(adapter);
        }

        private void updateVisibleItems(CityGroupItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2089, new Class[]{CityGroupItem.class}, Void.TYPE).isSupported) {
                return;
            }
            visibleItems.clear();
            // Example: with 12 cities and hold 8, the collapsed list shows the first 8 plus a
            // toggle, and the expanded list shows all 12 plus a toggle. A group of 8 or fewer
            // cities shows every city and no toggle.
            if (item.getCityItems().size() > item.getHold()) {
                // has more
                if (item.isShowAll()) {
                    visibleItems.addAll(item.getCityItems());
                    // The toggle gets the current showAll flag, and onItemEvent later sets showAll
                    // to the negation of that item's isShowMore.
                    visibleItems.add(new MoreOrLessItem(item.isShowAll()));
                } else {
                    // subList is a view over the group's list; addAll copies its elements into
                    // visibleItems.
                    List<? extends ItemInfo> visibleCities = item.getCityItems().subList(0, item.getHold());
                    visibleItems.addAll(visibleCities);
                    visibleItems.add(new MoreOrLessItem(item.isShowAll()));
                }
            } else {
                visibleItems.addAll(item.getCityItems());
            }
        }

        @Override
        public void onItemEvent(int eventId, ItemInfo data, int position, Map<String, Object> params) {
            if (PatchProxy.proxy(new Object[]{new Integer(eventId), data, new Integer(position), params}, this, changeQuickRedirect, false, 2090, new Class[]{Integer.TYPE, ItemInfo.class, Integer.TYPE, Map.class}, Void.TYPE).isSupported) {
                return;
            }
            // Toggle clicks are handled entirely inside the group and never reach
            // itemClickListener.
            if (data instanceof MoreOrLessItem) {
                MoreOrLessItem item = (MoreOrLessItem) data;
                // The flag is stored on the shared CityGroupItem, so the expanded or collapsed
                // state also holds on a later bind of the same group.
                groupItem.setShowAll(!item.isShowMore());
                updateVisibleItems(groupItem);
                // Redraws the inner list after visibleItems has been refilled in place.
                adapter.notifyDataSetChanged();
            } else {
                if (itemClickListener != null) {
                    itemClickListener.onItemEvent(eventId, data, position, params);
                }
            }
        }
    }
}
