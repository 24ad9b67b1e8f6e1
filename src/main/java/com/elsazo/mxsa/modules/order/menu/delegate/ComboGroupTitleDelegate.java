/*
 * Shows the header row of a combo configuration group. The adapter picks this delegate for item
 * type 77 in group type 2. onBindViewHolder then casts the item to ComboGroupTitleItem and writes
 * its group name and two quantities into a single title view.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.ComboGroupTitleItem;

/**
 * <p>
 * 套配置组头部
 **/

public class ComboGroupTitleDelegate extends AdapterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Item type 77 is what separates this delegate from the other delegates that also accept group
     * type 2.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4063, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataItemType() == 77) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4062, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataGroupType() == 2) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder,data,new Integer(position)},this, changeQuickRedirect, false, 4064, new Class[]{BaseViewHolder.class,ItemInfo.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on every type-77 item being a ComboGroupTitleItem. A fresh holder is
        // built on each bind.
        ComboGroupTitleItem ComboDetailProductTitleItem = (ComboGroupTitleItem) data;
        ComboGroupTitleHolder comboTitleHolder = new ComboGroupTitleHolder(holder.itemView);
        comboTitleHolder.bind(ComboDetailProductTitleItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_group_title;
    }
    public static class ComboGroupTitleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;

        public ComboGroupTitleHolder(View view) {
            titleView = (TextView) view.findViewById(R.id.title);
        }

        public void bind(ComboGroupTitleItem data) {
            if (PatchProxy.proxy(new Object[]{data},this, changeQuickRedirect, false, 4065, new Class[]{ComboGroupTitleItem.class},Void.TYPE).isSupported) {
                return;
            }
            // The title puts the name first, then allQuantity, 选 and selectQuantity inside
            // parentheses. For example, groupName "Drinks" with allQuantity 3 and selectQuantity 1
            // gives "Drinks(3选1)". data must be non-null here.
            titleView.setText(data.groupName+"("+data.allQuantity+"选"+data.selectQuantity+")");
        }
    }
}
