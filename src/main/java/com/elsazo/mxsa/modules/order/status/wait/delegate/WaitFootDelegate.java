/*
 * Fills the footer of a waiting order, for items with data item type 17 in group 2, with the pay
 * type label, item count, total price and an optional reward line. The delegate only casts the
 * item to OrderWaitFootItem and binds a freshly built WaitFootViewHolder. No events are dispatched
 * from this row.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.text.Html;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderWaitFootItem;

public class WaitFootDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 17;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_wait_foot;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        OrderWaitFootItem footItem = (OrderWaitFootItem) item;
        WaitFootViewHolder footViewHolder = new WaitFootViewHolder(holder.itemView);
        footViewHolder.bind(footItem);

    }

    public static class WaitFootViewHolder {
        public TextView payType;
        public TextView price;
        public TextView productNumber;

        public LinearLayout coinLayout;
        public TextView snowCoin;
        public TextView sweetValue;
        public TextView coinTip;

        public WaitFootViewHolder(View itemView) {
            payType = itemView.findViewById(R.id.pay_type);
            price = itemView.findViewById(R.id.price);
            productNumber = itemView.findViewById(R.id.product_number);

            coinLayout = itemView.findViewById(R.id.coin_layout);
            snowCoin = itemView.findViewById(R.id.snow_coin);
            sweetValue = itemView.findViewById(R.id.sweet);
            coinTip = itemView.findViewById(R.id.coin_tip);
        }

        public void bind(OrderWaitFootItem item) {
            if (item == null) {
                return;
            }
            // Mixed payments show 合计 instead of a single pay type name.
            if (item.isMixPay()) {
                payType.setText("合计");
            } else {
                payType.setText(StringUtils.nullToEmpty(item.getPayType()));
            }

            // The count is wrapped as 共N件，, so 3 products give 共3件，.
            productNumber.setText(StringUtils.nullToEmpty("共" + item.getProductNumber() + "件，"));
            PriceUtils.setPriceSmallCents(price, item.getPrice(), 6);

            // The reward line needs both point and growth above zero. If either is zero its
            // visibility is not changed here. For example, point 10 with growth 0 does not show
            // it.
            if (item.getPoint() > 0 && item.getGrowth() > 0) {
                coinLayout.setVisibility(View.VISIBLE);
                snowCoin.setText(Html.fromHtml(String.format("奖励%s雪王币", item.getPoint())));
                // Order type 3 blanks the sweet value and says the reward arrives the day after
                // the order completes. Other types show growth as +N甜蜜值 (a growth of 5 gives
                // +5甜蜜值) with a one-minute payout note.
                if (item.getOrderType() == 3) {
                    sweetValue.setText("");
                    coinTip.setText("(完成订单后奖励次日到账）");
                } else {
                    sweetValue.setText(String.format("+%s甜蜜值", item.getGrowth()));
                    coinTip.setText("(1分钟后发放奖励）");
                }
            }
        }
    }
}
