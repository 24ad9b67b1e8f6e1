/*
 * Binds a simpler finished-order row, item type 3 in group type 2, into the same
 * item_order_record_finish layout that OrderFinishDelegate2 uses. It fills only the shop name,
 * time, status, price, count and image list. Status text comes from the refund fields, and a tap
 * on the row always sends event 12.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import static com.elsazo.mxsa.modules.common.StringUtils.nullToEmpty;

import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderItem;

/**
 * 订单历史- 已完成订单
 */
@Deprecated
public class OrderSimpleFinishDelegate extends OrderBaseDelegate {
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 3;
    }

    @Override
    public boolean isForPosition(ItemInfo groupData, int position) {
        return groupData.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        // The base delegate's binding runs before this class fills its own views.
        super.onBindViewHolder(holder, data, position);
        OrderItem orderItem = (OrderItem) data;
        OrderSimpleFinishHolder orderFinishHolder = new OrderSimpleFinishHolder(holder.itemView);
        orderFinishHolder.bind(orderItem);
        // Unlike OrderFinishDelegate2, the event does not depend on the native status.
        holder.itemView.setOnClickListener(v -> dispatchEvent(12, data, position, null));
    }

    /**
     * Looks up only some of the views in the shared layout; the others keep whatever the layout or
     * an earlier bind left in them.
     */
    public static class OrderSimpleFinishHolder {

        public TextView shopName;
        public TextView time;
        public TextView status;
        public TextView price;
        public TextView total;

        public RecyclerView recyclerView;

        public OrderSimpleFinishHolder(View view) {
            shopName = view.findViewById(R.id.shop_name);
            time = view.findViewById(R.id.time);
            status = view.findViewById(R.id.status);
            price = view.findViewById(R.id.price);
            total = view.findViewById(R.id.total);
            recyclerView = view.findViewById(R.id.recyclerView);
        }

        public void bind(OrderItem orderItem) {
            // A null item returns at once and leaves every view as it was.
            if (orderItem == null) {
                return;
            }
            shopName.setText(nullToEmpty(orderItem.getOrderDetail().shopName));
            time.setText(nullToEmpty(orderItem.getOrderDetail().orderTime));
            // isRefund 1 with refundStatus 30 gives one refund text, and isRefund 1 with any other
            // refundStatus gives a second text. Any isRefund value other than 1 gives the
            // completed text.
            if (orderItem.getOrderDetail().isRefund == 1) {
                if (orderItem.getOrderDetail().refundStatus == 30){
                    status.setText("已退单");
                }else {
                    status.setText("退单失败");
                }
            } else {
                status.setText("已完成");
            }
            PriceUtils.setPrice(price, orderItem.getOrderDetail().price);
            total.setText(nullToEmpty(orderItem.getProductNumber()));
            setupImageList(recyclerView, orderItem.getOrderDetail().orderDetailList);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_finish;
    }
}
