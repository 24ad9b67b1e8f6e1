/*
 * Reuses the quick-order shop location row on the order confirm page but leaves the row without a
 * tap action. It binds through the parent class, then clears the row's click listener, and
 * inflates item_shop_location.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

@Deprecated
public class ShopLocationDelegate extends com.elsazo.mxsa.modules.order.quickorder.delegate.ShopLocationDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4707,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // The parent bind must run first; clearing afterwards removes any click listener set on
        // the row during that bind, so taps on the row do nothing.
        super.onBindViewHolder(holder, item, position);
        holder.itemView.setOnClickListener(null);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_shop_location;
    }

}
