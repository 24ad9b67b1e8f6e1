/*
 * Renders CityItem rows of data item type 5 in group type 0. Each row shows the city name and,
 * when the city bean is marked multiple, its province in full-width parentheses. onBindViewHolder
 * builds a CityViewHolder over the row view, binds the item, then sets a click listener that
 * captures the item and its bind-time position. A click is sent on through dispatchEvent with
 * event id -1. Robust's PatchProxy is consulted first in each method and in the listener.
 */
package com.elsazo.mxsa.modules.location.city.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.location.city.model.CityItem;

public class CityDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2081, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        // Items of type 5 must be CityItem instances, because the bind casts them without a check.
        return item.getDataItemType() == 5;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2080, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 0;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{viewHolder, item, new Integer(position)}, this, changeQuickRedirect, false, 2082, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The holder is rebuilt on every bind, so the view lookups repeat for each row.
        CityViewHolder holder = new CityViewHolder(viewHolder.itemView);
        holder.bind((CityItem) item);
        viewHolder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 2083, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sends event -1 with no params; the position is the one captured when the row was
            // bound.
            dispatchEvent(-1,item, position,null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_city;
    }

    public static class CityViewHolder {
        public TextView provinceNameView;
        public TextView cityNameView;
        public static ChangeQuickRedirect changeQuickRedirect;

        public CityViewHolder(View view) {
            // The item_city layout must provide both the city and province ids.
            cityNameView = view.findViewById(R.id.city);
            provinceNameView = view.findViewById(R.id.province);
        }

        /**
         * bind data to view
         *
         * @param item data
         */
        public void bind(CityItem item) {
            // A null item or null city bean returns before any text is set, so the views keep
            // whatever they showed before.
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 2084, new Class[]{CityItem.class}, Void.TYPE).isSupported || item == null || item.getCityBean() == null) {
                return;
            }

            cityNameView.setText(StringUtils.nullToEmpty(item.getCityBean().getName()));
            if (item.getCityBean().isMultiple()) {
                // Example: a multiple city whose province is X shows （X）, using full-width
                // parentheses.
                provinceNameView.setText(String.format("（%s）", item.getCityBean().getProvince()));
            } else {
                // Cleared explicitly so a view last bound to a multiple city does not keep that
                // province text.
                provinceNameView.setText("");
            }
        }
    }
}
