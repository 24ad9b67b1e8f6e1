/*
 * Renders one row of a coupon group's purchase list. The adapter picks this delegate through
 * isForPosition and isForViewType for group type 2 and item type 55, inflates
 * item_coupon_group_list_detail and then calls onBindViewHolder. Binding wraps the row view in a
 * new ListDetailViewHolder, fills the name, purchase time, order number and price, then picks one
 * status label from the item's order and refund fields. Taps go back to the adapter through
 * dispatchEvent: the status area sends event 37 only in the refund-request state, and the whole
 * row sends event 71. Each method first offers the call to PatchProxy and skips its own body when
 * the proxy reports the call as supported.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.delegate;

import com.elsazo.mxsa.base.utils.StringUtils;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupListDetailItem;

public class CouponGroupListDetailDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * This is a plain holder of view lookups, not a RecyclerView holder. It only keeps the
     * references found in the row view when it is built, and onBindViewHolder builds a new one on
     * every bind.
     */
    public static class ListDetailViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView couponName;
        public TextView orderTime;
        public TextView orderId;
        public TextView price;
        public LinearLayout statusLayout;
        public TextView status;
        public ImageView nextIcon;

        public ListDetailViewHolder(View view) {
            this.couponName = (TextView) view.findViewById(R.id.coupon_name);
            this.orderTime = (TextView) view.findViewById(R.id.order_time);
            this.orderId = (TextView) view.findViewById(R.id.order_id);
            this.price = (TextView) view.findViewById(R.id.price);
            this.statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
            this.status = (TextView) view.findViewById(R.id.status);
            this.nextIcon = (ImageView) view.findViewById(R.id.next);
        }

        public void bindItem(CouponGroupListDetailItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4011, new Class[]{CouponGroupListDetailItem.class}, Void.TYPE).isSupported) {
                return;
            }
            this.couponName.setText(item.productName);
            // Purchase time and order number appear behind fixed Chinese labels, "purchase time:"
            // and "order number:", followed by the raw field values.
            this.orderTime.setText("购买时间: " + item.orderTime);
            this.orderId.setText("订单编号: " + item.orderId);
            // The price field is divided by 100 as a float, so a price of 1250 becomes 12.5 before
            // it fills the goods_percent_rmb format string. The formatted text is then passed
            // through PriceUtils.removeTrailingZeros.
            this.price.setText(PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), Float.valueOf(item.price / 100.0f))));
        }
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public int getLayoutId() {
        return R.layout.item_coupon_group_list_detail;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForPosition(ItemInfo item, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4006, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForViewType(ItemInfo item, int childPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(childPosition)}, this, changeQuickRedirect, false, 4007, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataItemType() == 55;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public void onBindViewHolder(BaseViewHolder holder, final ItemInfo item, final int childPosition) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(childPosition)}, this, changeQuickRedirect, false, 4008, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on item type 55 always coming from a CouponGroupListDetailItem. Any
        // other ItemInfo reporting that type would throw ClassCastException here.
        CouponGroupListDetailItem couponGroupListDetailItem = (CouponGroupListDetailItem) item;
        ListDetailViewHolder listDetailViewHolder = new ListDetailViewHolder(holder.itemView);
        listDetailViewHolder.bindItem(couponGroupListDetailItem);
        // The arrow is hidden (GONE) and any status-area listener is dropped before the branches.
        // Only the refund-request branch turns them back on, which matters because row views are
        // reused.
        listDetailViewHolder.nextIcon.setVisibility(8);
        listDetailViewHolder.statusLayout.setOnClickListener(null);
        int orderStatus = couponGroupListDetailItem.orderStatus;
        int canRefund = couponGroupListDetailItem.canRefund;
        int refundStatus = couponGroupListDetailItem.refundStatus;
        int isRefund = couponGroupListDetailItem.isRefund;
        // The branches are tried in order and the first match wins. Pending payment (orderStatus
        // 10) and cancelled (80) are checked before any refund field. For example, orderStatus 70
        // with canRefund 1 and isRefund 0 shows "apply for refund", not "completed".
        if (orderStatus == 10) {
            listDetailViewHolder.status.setText("待支付");
        } else if (orderStatus == 80) {
            listDetailViewHolder.status.setText("已取消");
        } else if (canRefund == 1 && (isRefund == 0 || (isRefund == 1 && refundStatus == 31))) {
            listDetailViewHolder.status.setText("申请退款");
            listDetailViewHolder.nextIcon.setVisibility(0);
            // Only in this state does the status area become clickable and show the arrow
            // (VISIBLE). A tap reports event 37 with the captured item and position.
            listDetailViewHolder.statusLayout.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{item, new Integer(childPosition), view}, this, changeQuickRedirect, false, 4010, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                    return;
                }
                dispatchEvent(37, item, childPosition, null);
            });
        } else if (refundStatus == 30) {
            listDetailViewHolder.status.setText("退款成功");
            // The listener is also cleared before the branches, so a recycled row keeps no old
            // refund listener.
            listDetailViewHolder.statusLayout.setOnClickListener(null);
        } else if (canRefund == 0 && orderStatus == 70 && isRefund == 0) {
            listDetailViewHolder.status.setText("已完成");
        } else if (canRefund == 0 && refundStatus == 31 && isRefund == 1) {
            listDetailViewHolder.status.setText("退款失败");
        }
        // The whole row reports event 71 on every bind, whichever status branch ran.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(childPosition), view}, this, changeQuickRedirect, false, 4009, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            dispatchEvent(71, item, childPosition, null);
        });
    }
}
