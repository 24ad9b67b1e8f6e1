/*
 * Binds an order row of item type 1 in group 2 using the item_order_record_wait_pay layout.
 * Besides the shop, time, price, count and goods-image fields, the row has cancel and pay buttons.
 * Each bind runs the base bind, builds a WaitPayViewHolder over the row and fills it from the
 * OrderItem. It then sets three click listeners that report through dispatchEvent: cancel sends
 * 20, and both the pay button and a tap on the row send 10. The holder's view lookups run again on
 * every bind.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;

/**
 * 待支付
 */
@Deprecated
public class WaitPayOrderDelegate extends OrderBaseDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches item type 1 only; position is not consulted.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3415, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3414, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_wait_pay;
    }

    /**
     * Listeners are set after bindOrder. Each setOnClickListener call replaces any listener left
     * from an earlier bind of a recycled row.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, final int position) {
        if(PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 3416, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        super.onBindViewHolder(holder, data, position);
        // 页面处理
        WaitPayViewHolder waitPayViewHolder = new WaitPayViewHolder(holder.itemView);
        waitPayViewHolder.bindOrder((OrderItem) data);
        // 事件处理
        waitPayViewHolder.cancelView.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{data, new Integer(position), view}, this, changeQuickRedirect, false, 3419, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported){
                return;
            }
            // Cancel is the only action with code 20; the item and the position captured at bind
            // time go with it.
            dispatchEvent(20, data, position, null);
        });
        waitPayViewHolder.payView.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{data, new Integer(position), view}, this, changeQuickRedirect, false, 3418, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported){
                return;
            }
            // Pay shares code 10 with the row click below, and both pass null as the last
            // argument, so the receiver gets the same event from either.
            dispatchEvent(10, data, position, null);
        });
        holder.itemView.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{data, new Integer(position), view}, this, changeQuickRedirect, false, 3417, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported){
                return;
            }
            dispatchEvent(10, data, position, null);
        });
    }

    /**
     * Holds the row's views, including the two action buttons, each looked up by id from the row
     * passed in.
     */
    public static class WaitPayViewHolder{

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView shopNameView;
        public TextView timeView;
        public TextView priceView;
        public TextView totalView;
        public RecyclerView goodsListView;

        public TextView cancelView;
        public TextView payView;

        public WaitPayViewHolder(View itemView) {
            shopNameView = itemView.findViewById(R.id.shop_name);
            timeView = itemView.findViewById(R.id.time);
            priceView = itemView.findViewById(R.id.price);
            totalView = itemView.findViewById(R.id.total);
            cancelView = itemView.findViewById(R.id.cancel);
            payView = itemView.findViewById(R.id.pay);
            goodsListView = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * Unlike the finished-order holder, this one sets no status text. A null item returns
         * without touching the views. Text fields go through nullToEmpty, and setupImageList caps
         * the goods strip at five tiles.
         */
        public void bindOrder(OrderItem data){
            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3420, new Class[]{OrderItem.class}, Void.TYPE).isSupported){
                return;
            }
            if (data == null) {
                return;
            }
            shopNameView.setText(StringUtils.nullToEmpty(data.getOrderDetail().shopName));
            timeView.setText(StringUtils.nullToEmpty(data.getOrderDetail().orderTime));
            // Price formatting is left to PriceUtils.setPrice.
            PriceUtils.setPrice(priceView, data.getOrderDetail().price);
            totalView.setText(StringUtils.nullToEmpty(data.getProductNumber()));
            setupImageList(goodsListView, data.getOrderDetail().orderDetailList);
        }
    }
}
