/*
 * Shows a group-order tip row with a price taken from an OrderPinTipItem, and turns a tap anywhere
 * on the row into adapter event 49. onBindViewHolder builds a PinTipHolder over the row view, lets
 * it format the price, and attaches the click listener to the row view itself.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderPinTipItem;

public class PinTipDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // If a loaded Robust patch supports this method, its result replaces the body. Every
        // method and lambda here opens with this guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4656, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches items whose data item type is 67.
        return item.getDataItemType() == 67;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4655, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Also requires the item's data group type to be 2.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4657, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The item must be an OrderPinTipItem, or the cast throws ClassCastException.
        OrderPinTipItem orderPinTipItem = (OrderPinTipItem) item;
        PinTipHolder pinTipHolder = new PinTipHolder(holder.itemView);
        pinTipHolder.bindData(orderPinTipItem);
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, v}, this, changeQuickRedirect, false, 4658, new Class[]{ItemInfo.class, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sends the captured item with position 0, wherever the row sits in the list.
            dispatchEvent(49, item, 0, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pin_tip;
    }

    /**
     * Looks up the price text and the share image. Only the price is filled in here; the share
     * image stays as the layout defines it.
     */
    public static class PinTipHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView priceText;
        public ImageView shareImage;

        public PinTipHolder(View view) {
            priceText = view.findViewById(R.id.price);
            shareImage = view.findViewById(R.id.share_img);
        }

        public void bindData(OrderPinTipItem pinTipItem) {
            if (PatchProxy.proxy(new Object[]{pinTipItem}, this, changeQuickRedirect, false, 4659, new Class[]{OrderPinTipItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null item leaves the price text unchanged.
            if (pinTipItem == null) {
                return;
            }
            // PriceUtils.setPriceSmallCents formats the price into the view; it is also given the
            // extra argument 6.
            PriceUtils.setPriceSmallCents(priceText, pinTipItem.price, 6);
        }
    }

}
