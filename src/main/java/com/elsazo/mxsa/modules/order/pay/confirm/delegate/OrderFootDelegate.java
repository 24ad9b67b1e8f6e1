/*
 * Binds the footer of the order confirmation list, showing the product count, the total price and,
 * when earned, point and growth rewards. onBindViewHolder creates a FootViewHolder, fills it from
 * the OrderFootItem, and sends event 64 when the tip icon beside the rewards is tapped.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.annotation.SuppressLint;
import android.text.Html;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderFootItem;

public class OrderFootDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 15;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, final int position) {
        FootViewHolder viewHolder = new FootViewHolder(holder.itemView);
        viewHolder.bindItem((OrderFootItem) itemInfo);
        // The tip icon keeps its listener even when the reward row is hidden.
        viewHolder.coinTipImage.setOnClickListener(view -> dispatchEvent(64, itemInfo, position, null));
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_foot;
    }

    public static class FootViewHolder {
        public TextView totalPrice;
        public TextView totalAmount;
        public LinearLayout coinLayout;
        public TextView snowCoin;
        public TextView sweet;
        public ImageView coinTipImage;

        public FootViewHolder(View view) {
            totalPrice = view.findViewById(R.id.total_price);
            totalAmount = view.findViewById(R.id.total_amount);
            coinLayout = view.findViewById(R.id.coin_layout);
            snowCoin = view.findViewById(R.id.snow_coin);
            sweet = view.findViewById(R.id.sweet);
            coinTipImage = view.findViewById(R.id.coin_tip_img);
        }

        @SuppressLint("DefaultLocale")
        public void bindItem(OrderFootItem item) {
            if (item == null) {
                return;
            }
            totalAmount.setText(String.format("共%s件， 合计", item.getProductNumber()));
            PriceUtils.setPrice(totalPrice, item.getTotalPrice());

            // The reward row needs both values above 0 and must not be a remaining-balance
            // payment; for example, 5 points with 0 growth hides the whole row.
            if (item.getOrderPoint() > 0 && item.getOrderGrowth() > 0 && !item.isRemainPay) {
                coinLayout.setVisibility(View.VISIBLE);
                // The point text goes through Html.fromHtml, so any markup in the formatted string
                // is rendered rather than shown literally.
                snowCoin.setText(Html.fromHtml(String.format("%s雪王币", item.getOrderPoint())));
                sweet.setText(String.format("+%s甜蜜值", item.getOrderGrowth()));
            } else {
                coinLayout.setVisibility(View.GONE);
            }
        }
    }
}
