/*
 * Shows a shop's delivery fee notice in a list row matched by group type 2 and item type 74.
 * onBindViewHolder casts the item to ShopDeliveryInfoItem and fills two text views through a new
 * DeliveryInfoHolder: a fixed fee sentence with the delivery fee inserted, and the item's own
 * delivery detail text.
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
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.ShopDeliveryInfoItem;

public class DeliveryInfoDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4220, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only the group type is checked here; the item type check in isForViewType selects this
        // delivery row.
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4221, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return itemInfo.getDataItemType() == 74;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_delivery_info;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4222, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes item type 74 is always a ShopDeliveryInfoItem; any other type would
        // throw ClassCastException.
        ShopDeliveryInfoItem item = (ShopDeliveryInfoItem) itemInfo;
        // The holder is rebuilt on every bind rather than kept on the BaseViewHolder.
        DeliveryInfoHolder deliveryInfoHolder = new DeliveryInfoHolder(holder.itemView);
        deliveryInfoHolder.bindItem(item);
    }

    public static class DeliveryInfoHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView feeTip;
        public TextView feeInfo;

        public DeliveryInfoHolder(View view) {
            feeTip = view.findViewById(R.id.delivery_fee_tip);
            feeInfo = view.findViewById(R.id.delivery_fee_info);
        }

        public void bindItem(ShopDeliveryInfoItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4223, new Class[]{ShopDeliveryInfoItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item leaves the recycled text views with their earlier content.
            if (item == null) return;

            // fixDeliveryCost is divided by 100.0 and inserted with %s, which prints the double's
            // default string form. A value of 500 shows as 5.0, and 550 shows as 5.5.
            String deliveryFee = String.format("每笔外送订单收取配送费%s元，具体配送费以门店补贴消费者后的金额为准，详情如下：", item.fixDeliveryCost / 100.0);
            feeTip.setText(StringUtils.nullToEmpty(deliveryFee));
            feeInfo.setText(StringUtils.nullToEmpty(item.deliveryInfo));
        }
    }
}
