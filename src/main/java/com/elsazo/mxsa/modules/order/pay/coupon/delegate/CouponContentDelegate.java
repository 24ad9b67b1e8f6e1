/*
 * Renders one coupon group of an order as a nested vertical list. The delegate claims items of
 * data type 27 in group 2, and on each bind it builds a CouponContentHolder over the row view. The
 * holder fills its own list from the group's coupons. When the group has more coupons than its
 * hold count, the list is capped and a more-or-less toggle row is appended. Toggle clicks (event
 * 13) flip the group's showAll flag and rebuild the list in place. Every other event is passed up
 * to the listener given at bind time.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.delegate.OrderMoreOrLessDelegate;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderMoreOrLessItem;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponItem;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class CouponContentDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;


    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // When a Robust patch is loaded for this method, PatchProxy runs it and isSupported is
        // true, so the patched result is returned instead of the code below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4789, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return item.getDataItemType() == 27;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4788, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        // Both the item type and this group check must match. Group 2 is also what the other
        // delegates in this package test for.
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4790, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        OrderAllCouponItem item = (OrderAllCouponItem) itemInfo;
        // A new holder, nested adapter and list are built on every bind. The delegate's adapter
        // field becomes the listener that receives forwarded events.
        CouponContentHolder holder1 = new CouponContentHolder(holder.itemView);
        holder1.bindCoupons(item, holder.itemView.getContext(), adapter);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_order_content;
    }


    public static class CouponContentHolder implements OnItemEventListener {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RecyclerView recyclerView;
        public TextView couponNameText;
        public TextView couponDescText;
        public MultiItemAdapter adapter;
        /**
         * This one instance backs the nested adapter. refreshCouponList clears and refills it in
         * place, so notifyDataSetChanged sees the new rows.
         */
        public List<ItemInfo> couponList = new ArrayList<>();
        public OnItemEventListener listener;
        public OrderAllCouponItem couponItem;

        public CouponContentHolder(View itemView) {
            recyclerView = itemView.findViewById(R.id.recyclerView);
            couponNameText = itemView.findViewById(R.id.coupon_name);
            couponDescText = itemView.findViewById(R.id.coupon_desc);
        }

        public void bindCoupons(OrderAllCouponItem item, Context context, OnItemEventListener listener) {
            if (PatchProxy.proxy(new Object[]{item, context, listener}, this, changeQuickRedirect, false, 4791, new Class[]{OrderAllCouponItem.class, Context.class, OnItemEventListener.class}, void.class).isSupported) {
                return;
            }
            // A null context, a null item, or a null or empty coupon list returns before any view
            // is touched, so a recycled row keeps its earlier content.
            if (context == null || item == null || item.getCoupons() == null || item.getCoupons().isEmpty()) {
                return;
            }
            this.listener = listener;
            couponItem = item;
            refreshCouponList(item);
            adapter = new MultiItemAdapter(context, couponList);
            // The nested list can hold coupon rows and the toggle row, so both delegates are
            // registered.
            adapter.registerItemType(new CouponDelegate())
                    .registerItemType(new OrderMoreOrLessDelegate());
            // With the holder as listener, toggle clicks and coupon events reach onItemEvent
            // below.
            adapter.setItemListener(this);
            recyclerView.setLayoutManager(new LinearLayoutManager(context, RecyclerView.VERTICAL, false));
            recyclerView.setAdapter(adapter);
            couponNameText.setText(StringUtils.nullToEmpty(item.getName()));
            couponDescText.setText(StringUtils.nullToEmpty(item.getDesc()));
        }

        private void refreshCouponList(OrderAllCouponItem info) {
            if (PatchProxy.proxy(new Object[]{info}, this, changeQuickRedirect, false, 4792, new Class[]{OrderAllCouponItem.class}, void.class).isSupported) {
                return;
            }
            couponList.clear();
            // Example: 5 coupons with hold 2 and showAll false give the first 2 coupons plus a
            // toggle row (3 rows). With showAll true they give all 5 plus the toggle (6 rows). 2
            // coupons with hold 2 give just the 2 coupons and no toggle.
            if (info.getCoupons().size() > info.getHold()) {
                // exceed hold list num ,list hid
                if (info.isShowAll()) {
                    couponList.addAll(info.getCoupons());
                    couponList.add(new OrderMoreOrLessItem(info.isShowAll()));
                } else {
                    couponList.addAll(info.getCoupons().subList(0, info.getHold()));
                    couponList.add(new OrderMoreOrLessItem(info.isShowAll()));
                }
            } else {
                couponList.addAll(info.getCoupons());
            }
        }


        @Override
        public void onItemEvent(int eventType, ItemInfo item, int position, Map<String, Object> extras) {
            if (PatchProxy.proxy(new Object[]{new Integer(eventType), item, new Integer(position), extras}, this, changeQuickRedirect, false, 4793, new Class[]{int.class, ItemInfo.class, int.class, Map.class}, void.class).isSupported) {
                return;
            }
            // Event 13 is handled here and never forwarded. showAll becomes the inverse of the
            // clicked toggle's isShowMore(), the list is rebuilt from the stored couponItem, and
            // the nested adapter redraws. An event 13 on any item that is not a toggle row is
            // dropped.
            if (13 == eventType) {
                if (item instanceof OrderMoreOrLessItem) {
                    OrderMoreOrLessItem orderMoreOrLessItem = (OrderMoreOrLessItem) item;
                    couponItem.setShowAll(!orderMoreOrLessItem.isShowMore());
                    refreshCouponList(couponItem);
                    adapter.notifyDataSetChanged();
                }
            } else if (listener != null) {
                listener.onItemEvent(eventType, item, position, extras);
            }
        }

    }
}
