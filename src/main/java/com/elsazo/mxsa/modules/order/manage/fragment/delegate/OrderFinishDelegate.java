/*
 * Binds an order row of item type 5 in group 2 using the item_order_record_finish layout. Each
 * bind first runs the base bind, then builds a FinishViewHolder over the row. The holder fills
 * shop name, time, a fixed status text, price, product count and the goods image strip. A click
 * anywhere on the row dispatches event 12 with the item and its position.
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
 * 已完成
 */
@Deprecated
public class OrderFinishDelegate extends OrderBaseDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches item type 5 only; position is not consulted.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3375, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataItemType() == 5;
    }

    /**
     * Group 2 is the same group the banner and wait-pay delegates check.
     */
    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3374, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_finish;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo data, final int position) {
        if(PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 3376, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        // The base bind attaches the debug long-press upload for this order.
        super.onBindViewHolder(holder, data, position);
        // 页面处理
        FinishViewHolder finishViewHolder = new FinishViewHolder(holder.itemView);
        // A new holder repeats the view lookups on every bind; bindOrder then fills those views
        // from the cast OrderItem.
        finishViewHolder.bindOrder((OrderItem) data);
        // 事件处理
        holder.itemView.setOnClickListener(view -> {
            if(PatchProxy.proxy(new Object[]{data, new Integer(position), view}, this, changeQuickRedirect, false, 3377, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported){
                return;
            }
            // The position sent is the one captured when this row was bound.
            dispatchEvent(12, data, position, null);
        });

    }

    /**
     * Holds the row's text views and the nested goods list, each looked up by id when the holder
     * is constructed.
     */
    public static class FinishViewHolder{

        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView shopNameView;
        public TextView timeView;
        public TextView statusView;
        public TextView priceView;
        public TextView totalView;
        public RecyclerView goodsListView;

        public FinishViewHolder(View itemView) {
            shopNameView = itemView.findViewById(R.id.shop_name);
            timeView = itemView.findViewById(R.id.time);
            statusView = itemView.findViewById(R.id.status);
            priceView = itemView.findViewById(R.id.price);
            totalView = itemView.findViewById(R.id.total);
            goodsListView = itemView.findViewById(R.id.recyclerView);
        }

        /**
         * A null item returns early and leaves the views showing whatever they held before. The
         * status text is a fixed string, not a field of the order.
         */
        public void bindOrder(OrderItem data){
            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3378, new Class[]{OrderItem.class}, Void.TYPE).isSupported){
                return;
            }
            if (data == null) {
                return;
            }
            shopNameView.setText(StringUtils.nullToEmpty(data.getOrderDetail().shopName));
            timeView.setText(StringUtils.nullToEmpty(data.getOrderDetail().orderTime));
            statusView.setText("已取消");
            PriceUtils.setPrice(priceView, data.getOrderDetail().price);
            totalView.setText(StringUtils.nullToEmpty(data.getProductNumber()));
            // The goods strip is rebuilt through setupImageList, so at most five tiles appear.
            setupImageList(goodsListView, data.getOrderDetail().orderDetailList);
        }
    }
}
