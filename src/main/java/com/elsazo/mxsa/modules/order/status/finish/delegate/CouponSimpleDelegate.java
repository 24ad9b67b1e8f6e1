/*
 * Draws one coupon line, showing its activity name and count, for items of group type 2 and item
 * type 28. AllCouponDelegate registers it for the nested coupon list inside each all-coupon row.
 * Binding casts the item to OrderCouponSimpleItem and uses a holder created fresh on every bind.
 */
package com.elsazo.mxsa.modules.order.status.finish.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderCouponSimpleItem;

public class CouponSimpleDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 28;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return 2 == item.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_finish_coupon_product;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        new CouponSimpleHolder(holder.itemView).bind((OrderCouponSimpleItem) item);
    }
    
    public static class CouponSimpleHolder {
        public TextView titleView;
        public TextView numberView;

        public CouponSimpleHolder(View itemView) {
            this.titleView = itemView.findViewById(R.id.coupon_title);
            this.numberView =  itemView.findViewById(R.id.coupon_number);
        }

        public void bind(OrderCouponSimpleItem itemInfo) {
            // The name and count are set together, and only when the activity name is non-empty;
            // otherwise both views keep their earlier text. Example: name "A" with num 3 shows "A"
            // and "3".
            if (!TextUtils.isEmpty(itemInfo.getActivityName()))  {
                this.titleView.setText(itemInfo.getActivityName());
                this.numberView.setText(String.valueOf(itemInfo.getNum()));
            }
        }
    }

}
