/*
 * Shows a checkbox row for whether a pack bag is wanted, and keeps three things in step: the
 * checkbox, the OrderPackBagItem model, and a boolean cached under "key_pack_bag". The adapter
 * picks the delegate through isForViewType and isForPosition, inflates the layout from
 * getLayoutId, and then calls onBindViewHolder. That method copies the model into the checkbox and
 * attaches two listeners: one for toggling the checkbox directly and one for tapping the
 * surrounding container. Both listeners update the model first and then save the model's value to
 * CacheService, so after each change the cache holds the same value as the model.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.view.View;
import android.widget.CompoundButton;

import androidx.appcompat.widget.AppCompatCheckBox;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPackBagItem;
import com.elsazo.service.ServiceLocator;

public class PackBagDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // When a loaded Robust patch handles this method, PatchProxy.proxy reports isSupported and
        // the patch's boxed Boolean is returned; otherwise the body below runs. The same guard
        // opens every method and lambda in this file.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4632, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches only items whose data item type is 90.
        return item.getDataItemType() == 90;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4631, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Also requires the item's data group type to be 2.
        return 2 == item.getDataGroupType();
    }

    /**
     * Looks up the checkbox and its container in a bound row view. A new instance is made on every
     * bind, so it holds no state between binds.
     */
    public static class PackBagHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public final AppCompatCheckBox checkBox;
        public final ConstraintLayout container;

        public PackBagHolder(View root) {
            checkBox = root.findViewById(R.id.cb_pack_bag);
            container = root.findViewById(R.id.cl_pack_bag);
        }

        public static AppCompatCheckBox getCheckBox(PackBagHolder packBagHolder) {
            return packBagHolder.checkBox;
        }

        public static ConstraintLayout getContainer(PackBagHolder packBagHolder) {
            return packBagHolder.container;
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4633, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast requires the matched item to be an OrderPackBagItem; any other class throws
        // ClassCastException here.
        OrderPackBagItem orderPackBagItem = (OrderPackBagItem) item;
        PackBagHolder packBagHolder = new PackBagHolder(holder.itemView);
        // The checked state is taken from the model before this bind's listener is attached.
        PackBagHolder.getCheckBox(packBagHolder).setChecked(orderPackBagItem.isPackBag());
        PackBagHolder.getCheckBox(packBagHolder).setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (PatchProxy.proxy(new Object[]{orderPackBagItem, buttonView, new Byte(isChecked ? (byte) 1 : (byte) 0)}, null, changeQuickRedirect, true, 4635, new Class[]{OrderPackBagItem.class, CompoundButton.class, Boolean.TYPE}, Void.TYPE).isSupported) {
                return;
            }
            // A direct toggle stores the new state in the model, then caches the model's value.
            orderPackBagItem.setPackBag(isChecked);
            ServiceLocator.getService(CacheService.class).saveCache("key_pack_bag", orderPackBagItem.isPackBag());
        });
        PackBagHolder.getContainer(packBagHolder).setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{orderPackBagItem, packBagHolder, v}, null, changeQuickRedirect, true, 4634, new Class[]{OrderPackBagItem.class, PackBagHolder.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // A container tap flips the model and then pushes the result into the checkbox. If the
            // checkbox was showing the old value, its change listener also runs and writes the
            // same value to the model and cache again. Example: the model is false, a tap makes it
            // true, setChecked(true) fires the listener with true, and "key_pack_bag" ends as
            // true.
            orderPackBagItem.setPackBag(!orderPackBagItem.isPackBag());
            PackBagHolder.getCheckBox(packBagHolder).setChecked(orderPackBagItem.isPackBag());
            ServiceLocator.getService(CacheService.class).saveCache("key_pack_bag", orderPackBagItem.isPackBag());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pack_bag;
    }

}
