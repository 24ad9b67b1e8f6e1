/*
 * Renders the order total row in a multi-type list. The delegate claims items of data item type 38
 * in group type 2, and on each bind wraps the row view in a fresh OrderPriceViewHolder that writes
 * the total price into one TextView. Every method first hands the call to PatchProxy. When
 * PatchProxy reports the call as supported, its result or an early return replaces the method
 * body.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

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
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPriceItem;

public class OrderPriceDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4687, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Matches on the item's type alone; the position argument is never read here.
        return item.getDataItemType() == 38;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this,
                changeQuickRedirect, false, 4686, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4688,
                new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        // A new holder is built on every bind, so the findViewById lookup in its constructor
        // repeats each time. The cast requires item to be an OrderPriceItem, otherwise it throws
        // ClassCastException.
        OrderPriceViewHolder orderPriceViewHolder = new OrderPriceViewHolder(holder.itemView);
        orderPriceViewHolder.bind((OrderPriceItem) item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_price;
    }

    /**
     * Keeps the total price TextView found by id in the row passed to its constructor; bind must
     * be called after construction.
     */
    public static class OrderPriceViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView totalPriceView;

        public OrderPriceViewHolder(View itemView) {
            totalPriceView = (TextView) itemView.findViewById(R.id.total_price);
        }

        @SuppressLint("DefaultLocale")
        public void bind(OrderPriceItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4689,
                    new Class[]{OrderPriceItem.class}, void.class).isSupported) {
                return;
            }
            // A null item returns without touching the view, so the row keeps whatever text it
            // showed before.
            if (item == null) {
                return;
            }
            // The total is formatted through PriceUtils.setPriceSmallCents with the extra argument
            // 6, which this class passes unchanged.
            PriceUtils.setPriceSmallCents(totalPriceView, item.getTotalPrice(), 6);
        }
    }
}
