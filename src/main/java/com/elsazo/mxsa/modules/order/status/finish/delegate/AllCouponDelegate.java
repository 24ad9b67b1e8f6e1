/*
 * Renders a titled row that contains a nested vertical list of coupons. It handles items of group
 * type 2 and item type 27. Binding casts the item to OrderAllCouponSimpleItem and builds a new
 * MultiItemAdapter over its coupons with CouponSimpleDelegate registered. That delegate then draws
 * each nested coupon that reports item type 28 and group type 2.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.MultiItemAdapter;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderAllCouponSimpleItem;

public class AllCouponDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 27;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_coupon_content;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // A new holder is created on every bind, so the views are looked up again and the nested
        // adapter is rebuilt each time the row is bound.
        new AllCouponHolder(holder.itemView).bind((OrderAllCouponSimpleItem) item, holder.itemView.getContext());
    }
    
    public static class AllCouponHolder {
        public MultiItemAdapter couponAdapter;
        public TextView titleView;
        public RecyclerView couponList;

        public AllCouponHolder(View itemView) {
            this.titleView = itemView.findViewById(R.id.all_coupon_tit);
            this.couponList =  itemView.findViewById(R.id.recyclerView);
        }

        public void bind(OrderAllCouponSimpleItem itemInfo, Context context) {
            // If the context, the item or its coupon list is null, nothing is set, and the title
            // and list keep whatever they held before.
            if (!(context == null || itemInfo == null || itemInfo.getCoupons() == null)) {
                this.titleView.setText(StringUtils.nullToEmpty(itemInfo.getName()));
                this.couponAdapter = new MultiItemAdapter(context, itemInfo.getCoupons());
                this.couponAdapter.registerItemType(new CouponSimpleDelegate());
                LinearLayoutManager couponlayoutManager = new LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false);
                couponList.setLayoutManager(couponlayoutManager);
                couponList.setAdapter(couponAdapter);
            }
        }
    }
    
    
}
