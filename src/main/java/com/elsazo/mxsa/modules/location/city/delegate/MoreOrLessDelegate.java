/*
 * Renders the toggle row, of data item type 6 in group type 0, that closes a city group list.
 * Binding picks the label and arrow from the item's isShowMore flag. A click dispatches event -1
 * with the item and its bind-time position, and CityGroupViewHolder recognises that MoreOrLessItem
 * and flips its group's showAll flag. Robust's PatchProxy is consulted first in each method and in
 * the click listener.
 */
package com.elsazo.mxsa.modules.location.city.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.location.city.model.MoreOrLessItem;

public class MoreOrLessDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2092, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Items of type 6 must be MoreOrLessItem instances, because the bind casts them without a
        // check.
        return item.getDataItemType() == 6;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2091, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2093, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        MoreOrLessViewHolder holder = new MoreOrLessViewHolder(viewHolder.itemView);
        holder.bind((MoreOrLessItem) item);
        viewHolder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 2094, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // The group holder checks that this item is a MoreOrLessItem; it does not rely on the
            // event id.
            dispatchEvent(-1,item, position,null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_more_or_less;
    }

    public static class MoreOrLessViewHolder {
        public TextView textView;
        public static ChangeQuickRedirect changeQuickRedirect;

        public MoreOrLessViewHolder(View view) {
            // The item_more_or_less layout must provide a TextView with the text id.
            textView = view.findViewById(R.id.text);
        }

        /**
         * bind data to view
         *
         * @param item data
         */
        @SuppressLint("DefaultLocale")
        public void bind(MoreOrLessItem item) {
            // A null item returns before anything is set, leaving the previous label and arrow.
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2095, new Class[]{MoreOrLessItem.class}, Void.TYPE).isSupported || item == null) {
                return;
            }

            // CityGroupViewHolder builds the toggle with isShowMore true while the list is
            // expanded, so this branch offers to collapse the list.
            if (item.isShowMore()) {
                textView.setText("收起城市列表");
                // The arrow goes in the right-hand compound drawable slot, and 0 leaves the other
                // three slots empty.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_up, 0);
            } else {
                textView.setText("查看更多城市");
                // When collapsed, the row offers to show more cities, with a down arrow in the
                // same slot.
                textView.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.icon_grey_arraw_down, 0);
            }
        }
    }
}
