/*
 * Provides a fixed food-safety entry row in the menu list. It claims items with data item type 75
 * in group 2 and uses the item_food_safe layout as it is, reading no data from the item. Its only
 * behaviour is a click listener on the whole row, which reports event 58 through dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

/**
 * 食品安全
 */
public class FoodSafeDelegate extends AdapterDelegate {
    /**
     * Static hook that PatchProxy checks before each method body. While it is null, the code runs
     * unchanged.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4122, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4122, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // No cast follows, so any ItemInfo with this type value can be shown here.
        return item.getDataItemType() == 75;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4121, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4121, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Accepts only group 2, like the other delegates in this package.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4123, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4123, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        // The listener is set again on every bind, and no views are filled because the layout
        // content is fixed. Position -1 is passed instead of the bound position, so receivers of
        // event 58 get no usable position.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{item, view}, this, changeQuickRedirect, false, 4124, new Class[]{ItemInfo.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{item, view}, this, changeQuickRedirect, false, 4124, new Class[]{ItemInfo.class, View.class}, Void.TYPE);
                return;
            }
            //点击食品安全入口
            dispatchEvent(58, item, -1, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_food_safe;
    }
}
