/*
 * Binds the header of an order block in the confirmation list, showing the drink count and an
 * optional pickup code. onBindViewHolder creates a HeadViewHolder, fills it, and adds a 12dp top
 * margin to every header after the first, separating blocks without adding space above the list.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderHeadItem;

public class OrderHeadDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 11;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, final int position) {
        HeadViewHolder viewHolder = new HeadViewHolder(holder.itemView);
        viewHolder.bindItem((OrderHeadItem) itemInfo);
        // The margin is changed only when the row's layout params support margins; a header at
        // position 0 keeps whatever margin its layout gives it.
        if (position > 0 && holder.itemView.getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            ((ViewGroup.MarginLayoutParams) holder.itemView.getLayoutParams()).topMargin = ScreenUtils.dpToPx(12);
            // Setting the same params object again makes the view apply the changed margin.
            holder.itemView.setLayoutParams(holder.itemView.getLayoutParams());
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_head;
    }

    public static class HeadViewHolder {
        public TextView productNumber;
        public TextView takeCode;

        public HeadViewHolder(View view) {
            productNumber = view.findViewById(R.id.product_number);
            takeCode = view.findViewById(R.id.take_code);
        }

        @SuppressLint("DefaultLocale")
        public void bindItem(OrderHeadItem item) {
            if (item == null) {
                return;
            }
            // A count of 0 clears the text rather than showing zero drinks; for example, 2 gives
            // "（共2份饮品）".
            if (item.getProductNumber() != 0) {
                productNumber.setText(String.format("（共%d份饮品）", item.getProductNumber()));
            } else {
                productNumber.setText("");
            }

            // findViewById returns null when the inflated layout has no take_code view, so this
            // check lets such a layout still bind.
            if (takeCode != null) {
                if (!TextUtils.isEmpty(item.getTakeCode())) {
                    takeCode.setText(String.format("取餐码：%s", item.getTakeCode()));
                } else {
                    takeCode.setText("");
                }
            }
        }
    }
}
