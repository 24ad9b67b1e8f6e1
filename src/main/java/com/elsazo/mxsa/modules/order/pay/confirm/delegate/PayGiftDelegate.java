/*
 * Shows a payment gift card whose text comes from the item's OrderPayGiftBean. Which parts are
 * visible depends on two flags: the item's view root type and the bean's prize type.
 * onBindViewHolder builds a PayGiftHolder over the row view and lets bindData set the text and
 * visibility. It then wires two taps that forward adapter events, 78 for the coupon area and 84
 * for the exchange label. Finally it sets the card's outer margins from the view root type. The
 * delegate keeps no state between binds; everything is read from the item again on each bind.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderPayGiftItem;

public class PayGiftDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // If a loaded Robust patch supports this method, its result replaces the body. Every
        // method and lambda in this file opens with this guard.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4637, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Matches items whose data item type is 95.
        return item.getDataItemType() == 95;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4636, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        }
        // Also requires the item's data group type to be 2.
        return 2 == item.getDataGroupType();
    }

    /**
     * Holds the card's views. bindData is the only method here that reads the model, and it never
     * clears a text that it skips.
     */
    public static class PayGiftHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ConstraintLayout cardLayout;
        public TextView marketingText;
        public TextView couponNumberText;
        public LinearLayout couponNumberLayout;
        public TextView exchangeGiftText;
        public TextView tipText;
        public ImageView arrowIcon;

        public PayGiftHolder(View view) {
            marketingText = view.findViewById(R.id.pay_marketing_message);
            couponNumberText = view.findViewById(R.id.coupon_number);
            couponNumberLayout = view.findViewById(R.id.coupon_number_layout);
            arrowIcon = view.findViewById(R.id.icon_arrow);
            cardLayout = view.findViewById(R.id.view_card);
            exchangeGiftText = view.findViewById(R.id.exchange_gift);
            tipText = view.findViewById(R.id.tv_tip);
        }

        public void bindData(OrderPayGiftItem orderPayGiftItem) {
            if (PatchProxy.proxy(new Object[]{orderPayGiftItem}, this, changeQuickRedirect, false, 4641, new Class[]{OrderPayGiftItem.class}, Void.TYPE).isSupported) {
                return;
            }
            marketingText.setText(orderPayGiftItem.getOrderPayGiftBean().getCardContent());
            // The coupon count is set only when it is non-null. It is formatted as the count
            // followed by a fixed suffix, so 3 gives "3张券". A null count leaves whatever text the
            // view already holds.
            if (orderPayGiftItem.getOrderPayGiftBean().getCouponNum() != null) {
                couponNumberText.setText(String.format("%s张券", orderPayGiftItem.getOrderPayGiftBean().getCouponNum()));
            }
            // With root type 2, prize type 1 shows only the exchange label, and any other prize
            // type shows the coupon area, tip and arrow instead. Each of those four views gets a
            // visibility in both sub-branches, so this branch fully sets them.
            if (orderPayGiftItem.getViewRootType() == 2) {
                if (orderPayGiftItem.getOrderPayGiftBean().getPrizeType() == 1) {
                    exchangeGiftText.setVisibility(View.VISIBLE);
                    couponNumberLayout.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.GONE);
                } else {
                    couponNumberLayout.setVisibility(View.VISIBLE);
                    exchangeGiftText.setVisibility(View.GONE);
                    tipText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
            } else {
                // For any root type other than 2, the exchange label is hidden and the arrow stays
                // visible; prize type 1 also hides the count text and the tip. Only the count text
                // is toggled here, not its enclosing couponNumberLayout, which keeps the
                // visibility it already had.
                exchangeGiftText.setVisibility(View.GONE);
                if (orderPayGiftItem.getOrderPayGiftBean().getPrizeType() == 1) {
                    couponNumberText.setVisibility(View.GONE);
                    tipText.setVisibility(View.GONE);
                    arrowIcon.setVisibility(View.VISIBLE);
                } else {
                    couponNumberText.setVisibility(View.VISIBLE);
                    tipText.setVisibility(View.VISIBLE);
                    arrowIcon.setVisibility(View.VISIBLE);
                }
            }
        }
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4638, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        OrderPayGiftItem orderPayGiftItem = (OrderPayGiftItem) item;
        PayGiftHolder payGiftHolder = new PayGiftHolder(holder.itemView);
        payGiftHolder.bindData(orderPayGiftItem);
        payGiftHolder.couponNumberLayout.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{orderPayGiftItem, item, new Integer(position), v}, this, changeQuickRedirect, false, 4640, new Class[]{OrderPayGiftItem.class, ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            if (orderPayGiftItem.getOrderPayGiftBean().getAppUrl() == null && TextUtils.isEmpty(orderPayGiftItem.getOrderPayGiftBean().getAppUrl()))
                return;
            // Event 78 carries the row item and its adapter position, with no extra data.
            dispatchEvent(78, item, position, null);
        });
        payGiftHolder.exchangeGiftText.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position), v}, this, changeQuickRedirect, false, 4639, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Event 84 comes from the exchange label, which bindData makes visible only for root
            // type 2 with prize type 1.
            dispatchEvent(84, item, position, null);
        });
        // The cast requires cardLayout's params to be RecyclerView.LayoutParams, which means
        // cardLayout must be the row view placed directly in the RecyclerView; otherwise it throws
        // ClassCastException.
        ViewGroup.MarginLayoutParams layoutParams = (RecyclerView.LayoutParams) payGiftHolder.cardLayout.getLayoutParams();
        // Root type 1 gets 16dp side margins, a 12dp top margin and no bottom margin. Every other
        // type gets 16dp side margins, no top margin and an 8dp bottom margin.
        if (orderPayGiftItem.getViewRootType() == 1) {
            layoutParams.setMargins(ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(12), ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(0));
        } else {
            layoutParams.setMargins(ScreenUtils.dpToPx(16), 0, ScreenUtils.dpToPx(16), ScreenUtils.dpToPx(8));
        }
        // Assigning the params back makes the view request a layout with the new margins.
        payGiftHolder.cardLayout.setLayoutParams(layoutParams);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_pay_gift;
    }

}
