/*
 * Shows the takeout delivery block of an order, claiming items of data type 42 in group 2. It
 * fills the address, consignee, store name and delivery-mode text from the item. A tap on the row
 * becomes event 27, dispatched with the row's item and position. Binding stops early when the item
 * or its shop is null, leaving the views unchanged.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.address.model.TakeoutInfoItem;

public class TakeoutAddressDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // A loaded Robust patch for this method supplies the result when isSupported is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4842, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return item.getDataItemType() == 42;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4841, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4843, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        TakeoutInfoItem item = (TakeoutInfoItem) itemInfo;
        TakeoutAddressHolder holder1 = new TakeoutAddressHolder(holder.itemView);
        holder1.bindData(item);
        // The lambda captures itemInfo and position from this bind. A tap therefore reports the
        // item bound at that time, and the next bind replaces the listener.
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{itemInfo, new Integer(position), v}, this, changeQuickRedirect, false, 4844, new Class[]{ItemInfo.class, int.class, View.class}, void.class).isSupported) {
                return;
            }
            // Event 27 is dispatched with null extras. The address data travels only inside
            // itemInfo.
            dispatchEvent(27, itemInfo, position, null);
        });

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_takeout_address;
    }


    public static class TakeoutAddressHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView addressText;
        public TextView customerInfoText;
        public TextView shopNameText;
        public TextView deliveryTypeText;

        public TakeoutAddressHolder(View view) {
            addressText = view.findViewById(R.id.address);
            customerInfoText = view.findViewById(R.id.customer_info);
            shopNameText = view.findViewById(R.id.shop_name);
            deliveryTypeText = view.findViewById(R.id.delivery_type_tip);
        }

        public void bindData(TakeoutInfoItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4845, new Class[]{TakeoutInfoItem.class}, void.class).isSupported) {
                return;
            }
            if (item == null || item.getMxbcShop() == null) {
                return;
            }
            // Caps the address line at 200 dp, converted to pixels for the current screen, before
            // its text is set.
            addressText.setMaxWidth(ScreenUtils.dpToPx(200));
            // The address and detail address are joined by a full-width comma and placed after the
            // "配送至 " prefix.
            addressText.setText("配送至 " + StringUtils.nullToEmpty(item.getAddress() + "，" + item.getDetailAddress()));
            // The consignee name and phone are joined by a single space.
            customerInfoText.setText(StringUtils.nullToEmpty(item.getConsigneeName() + " " + item.getMobilePhone()));
            shopNameText.setText(item.getMxbcShop().getStoreName());
            // Delivery types 1 and 2 each select a fixed message. Any other value leaves the
            // label's existing text untouched, which on a recycled view may be the text from an
            // earlier bind.
            if (item.getMxbcShop().getDeliveryType() == 1) {
                deliveryTypeText.setText("订单由门店自行配送");
            } else if (item.getMxbcShop().getDeliveryType() == 2) {
                deliveryTypeText.setText("订单由三方骑手配送");
            }
        }
    }
}
