/*
 * Binds a header row for item type 39 in group type 2 that puts the count from
 * OrderPreHeadItem.getProductNumber() into a fixed sentence, or shows nothing when the count is 0.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPreHeadItem;

public class PreHeadDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        return data.getDataItemType() == 39;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return 2 == data.getDataGroupType();
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pre_head;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        PreHeadHolder preHeadHolder = new PreHeadHolder(holder.itemView);
        OrderPreHeadItem item = (OrderPreHeadItem) data;
        preHeadHolder.bind(item);
    }

    /**
     * Static since, unlike the pre-exchange holder, it dispatches no events and needs no enclosing
     * delegate.
     */
    public static class PreHeadHolder {

        public TextView productNumberView;

        public PreHeadHolder(View itemView) {
            productNumberView = itemView.findViewById(R.id.product_number);
        }

        /**
         * String.format is called without a Locale, which the DefaultLocale lint check flags; the
         * warning is suppressed for this one format.
         */
        @SuppressLint("DefaultLocale")
        public void bind(OrderPreHeadItem item) {
            if (item == null) {
                return;
            }
            // A count of 0 clears the text rather than formatting it, so a recycled row keeps no
            // earlier count; e.g. 3 is inserted into the sentence, while 0 leaves the view empty.
            if (item.getProductNumber() != 0) {
                productNumberView.setText(String.format("（以下商品可选%d份）",item.getProductNumber()));
            } else {
                productNumberView.setText("");
            }
        }
    }
}
