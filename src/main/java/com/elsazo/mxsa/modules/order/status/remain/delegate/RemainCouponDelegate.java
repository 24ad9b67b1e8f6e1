/*
 * Binds an order's discount summary row, matched by item type 19 and group type 2. On each bind
 * the item view is wrapped in a new CouponViewHolder. That holder shows or hides the points
 * deduction, marketing discount, coupon and lucky discount rows according to their amounts. The
 * coupon text and its right-hand area get click listeners only when couponDiscount is positive,
 * and both dispatch event 59 with the item and its position.
 */
package com.elsazo.mxsa.modules.order.status.remain.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem;

public class RemainCouponDelegate extends AdapterDelegate {
    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 19;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        // The cast assumes that every item reaching this delegate is an OrderCouponItem; any other
        // class throws ClassCastException.
        OrderCouponItem couponItem = (OrderCouponItem) item;
        // A new holder is built on every bind, so the view lookups run again each time and are not
        // cached.
        CouponViewHolder couponVH = new CouponViewHolder(holder.itemView);
        couponVH.bind(couponItem);
        // With a zero or negative coupon discount, this bind sets no listener, so tapping the
        // coupon area sends no event from it.
        if (couponItem.couponDiscount > 0) {
            couponVH.selectCoupon.setOnClickListener(v -> dispatchEvent(59, item, position, null));
            couponVH.couponInfoRight.setOnClickListener(v -> dispatchEvent(59, item, position, null));
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_remain_coupon;
    }

    public static class CouponViewHolder {
        public TextView marketingName;
        public TextView cutoffPrice;
        public LinearLayout pointDeductLayout;
        public TextView pointDeductPrice;
        public TextView selectCoupon;
        public LinearLayout couponInfoRight;

        public LinearLayout discountLayout;

        public LinearLayout luckyDiscountLayout;
        public TextView luckyDiscount;

        public CouponViewHolder(View itemView) {
            marketingName = itemView.findViewById(R.id.marketing_name);
            cutoffPrice = itemView.findViewById(R.id.cutoff_price);
            pointDeductLayout = itemView.findViewById(R.id.point_deduct_layout);
            pointDeductPrice = itemView.findViewById(R.id.point_deduct_price);
            selectCoupon = itemView.findViewById(R.id.select_coupon);
            couponInfoRight = itemView.findViewById(R.id.coupon_info_right);

            discountLayout = itemView.findViewById(R.id.discount_layout);
            luckyDiscountLayout = itemView.findViewById(R.id.lucky_discount_layout);
            luckyDiscount = itemView.findViewById(R.id.lucky_discount);
        }

        public void bind(final OrderCouponItem item) {
            // A null item leaves every view exactly as the layout or an earlier bind left it.
            if (item == null) {
                return;
            }
            // 积分抵扣
            if (item.pointDed > 0) {
                // Only a positive points amount shows this row; zero or less hides it.
                pointDeductLayout.setVisibility(View.VISIBLE);
                PriceUtils.setCutoffPrice(pointDeductPrice, item.pointDed);
            } else {
                pointDeductLayout.setVisibility(View.GONE);
            }
            // 营销优惠
            if (!TextUtils.isEmpty(item.marketingName)) {
                marketingName.setVisibility(View.VISIBLE);
                marketingName.setText(StringUtils.defaultIfEmpty(item.marketingName, ""));
                PriceUtils.setCutoffPrice(cutoffPrice, item.marketingDiscount);
            } else {
                marketingName.setVisibility(View.GONE);
                // The marketing amount is still written when there is no name; whether its row
                // shows is decided below through discountLayout.
                PriceUtils.setCutoffPrice(cutoffPrice, item.marketingDiscount);
            }
            cutoffPrice.setTextColor(ColorUtils.getColor2(R.color.red_e60012));

            // 优惠券
            if (item.couponDiscount > 0) {
                // This line only ever makes the area visible, so with a zero discount it keeps
                // whatever visibility the layout or an earlier bind gave it.
                couponInfoRight.setVisibility(View.VISIBLE);
            }
            PriceUtils.setCutoffPrice(selectCoupon, item.couponDiscount);

            // Both checks must pass: a name with a marketingDiscount of 0 still hides the whole
            // discount row.
            if (!TextUtils.isEmpty(item.marketingName) && item.marketingDiscount > 0) {
                discountLayout.setVisibility(View.VISIBLE);
            } else {
                discountLayout.setVisibility(View.GONE);
            }

            // 幸运折扣
            if (item.luckyDiscount > 0) {
                // For example, a luckyDiscount of 5 shows the row with that cutoff price, while 0
                // hides it.
                luckyDiscountLayout.setVisibility(View.VISIBLE);
                PriceUtils.setCutoffPrice(luckyDiscount, item.luckyDiscount);
            } else {
                luckyDiscountLayout.setVisibility(View.GONE);
            }
        }
    }
}
