/*
 * Binds the coupon row of the order confirmation list, which shows an exchange coupon, a chosen
 * coupon or voucher, or how many coupons are usable, plus an optional marketing discount and
 * discount note. The adapter asks isForPosition and isForViewType whether an item belongs here,
 * takes its layout from getLayoutId, then calls onBindViewHolder. That method wraps the row in a
 * CouponViewHolder, lets bindItem set every view from the OrderCouponItem and the exchange coupon
 * held in CacheService, and reports taps on the coupon area through dispatchEvent with code 15.
 */
package com.elsazo.mxsa.modules.order.pay.confirm.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.service.common.CacheService;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ObjectUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.menu.model.ProductDetailExtraInfoBean;
import com.elsazo.mxsa.modules.order.pay.confirm.model.OrderCouponItem;
import com.elsazo.service.ServiceLocator;

import java.util.Objects;

/**
 * Both match checks read only the item's group and item type; the position argument is ignored.
 */
public class OrderCouponDelegate extends AdapterDelegate {

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int position) {
        return itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo.getDataItemType() == 19;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, final int position) {
        OrderCouponItem model = (OrderCouponItem) itemInfo;
        // A new holder is built on every bind, so the views are looked up again each time and no
        // state is kept between binds.
        CouponViewHolder viewHolder = new CouponViewHolder(holder.itemView);
        viewHolder.bindItem(model);
        // The listener is replaced on each bind and sends the current item and position;
        // SingleClickListener routes taps through onSingleClick.
        viewHolder.couponLayout.setOnClickListener(new SingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                dispatchEvent(15, itemInfo, position, null);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_coupon;
    }

    /**
     * Holds the row's views; every field is filled in the constructor from ids in
     * item_order_coupon.
     */
    public static class CouponViewHolder {
        public LinearLayout marketingLayout;
        public TextView marketingName;
        public TextView cutoffPrice;
        public TextView selectCouponText;
        public LinearLayout discountDescLayout;
        public TextView discountDescText;
        public LinearLayout couponLayout;
        public ImageView couponNextIcon;
        public TextView couponName;

        public CouponViewHolder(View view) {
            marketingLayout = view.findViewById(R.id.marketing_layout);
            marketingName = view.findViewById(R.id.marketing_name);
            cutoffPrice = view.findViewById(R.id.cutoff_price);
            selectCouponText = view.findViewById(R.id.select_coupon);
            discountDescLayout = view.findViewById(R.id.discount_desc_layout);
            discountDescText = view.findViewById(R.id.desc_txt);
            couponLayout = view.findViewById(R.id.coupon_layout);
            couponNextIcon = view.findViewById(R.id.coupon_next);
            couponName = view.findViewById(R.id.coupon_name);
        }

        /**
         * Picks one of three displays: a locked exchange coupon when the cache holds one, else a
         * chosen coupon or voucher amount, else the usable count; the discount note at the end is
         * applied in every case.
         */
        public void bindItem(OrderCouponItem item) {
            if (item == null) {
                return;
            }
            // A cached exchange coupon is shown by name and the coupon picker is locked
            if (!ObjectUtils.isEmpty(ServiceLocator.getService(CacheService.class).getCache("key_exchange_coupon"))){
                // The cached value must be a ProductExchangeDetail, or this cast throws.
                ProductDetailExtraInfoBean.ProductExchangeDetail coupon = (ProductDetailExtraInfoBean.ProductExchangeDetail) ServiceLocator.getService(CacheService.class).getCache("key_exchange_coupon");
                marketingLayout.setVisibility(View.GONE);
                selectCouponText.setText(coupon.getCouponName());
                // Caps the label width at 12 ems so a long coupon name cannot crowd the row.
                selectCouponText.setMaxEms(12);
                selectCouponText.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(4),Color.parseColor("#FFFFF8F8")));
                selectCouponText.setTextColor(ColorUtils.getColor2(R.color.red_e60012));
                couponLayout.setVisibility(View.VISIBLE);
                // A disabled layout does not pass taps to its click listener, so event 15 is not
                // sent while an exchange coupon is applied.
                couponLayout.setEnabled(false);
                selectCouponText.setVisibility(View.VISIBLE);
                couponNextIcon.setVisibility(View.GONE);
            } else {
                // Re-enables the picker in case an earlier bind of this view disabled it on the
                // exchange path.
                couponLayout.setEnabled(true);
                if (item.isActivity()) {
                    marketingLayout.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(item.marketingName)) {
                        marketingName.setVisibility(View.VISIBLE);
                        marketingName.setText(com.elsazo.mxsa.modules.common.StringUtils.defaultIfEmpty(item.marketingName, ""));
                    } else {
                        marketingName.setVisibility(View.GONE);
                    }
                    // The marketing discount is shown through the shared cut-off price formatting,
                    // the same call used for the coupon discount.
                    PriceUtils.setCutoffPrice(cutoffPrice, item.marketingDiscount);
                    cutoffPrice.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
                } else {
                    marketingLayout.setVisibility(View.GONE);
                }

                // A voucher without a coupon object still shows the coupon discount amount, but
                // the coupon name badge below stays hidden.
                if (item.getSelectCoupon() != null || item.useVoucher) {
                    selectCouponText.setTextColor(ColorUtils.getColor2(R.color.red_FF5254));
                    selectCouponText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14);
                    selectCouponText.setBackgroundResource(0);
                    PriceUtils.setCutoffPrice(selectCouponText, item.couponDiscount);
                    if (!Objects.isNull(item.getSelectCoupon())) {
                        couponName.setVisibility(View.VISIBLE);
                        couponName.setText(item.getSelectCoupon().couponName);
                        couponName.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(4), ColorUtils.getColor2(R.color.red_FFF8F8)));
                    } else {
                        couponName.setVisibility(View.GONE);
                    }
                    couponNextIcon.setVisibility(View.VISIBLE);
                } else {
                    // With no chosen coupon or voucher, the count decides the style: 0 gives small
                    // grey text and no arrow, while for example 3 gives white text on a red badge
                    // with the arrow.
                    if (item.getCouponCount() == 0) {
                        selectCouponText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 11);
                        selectCouponText.setTextColor(ColorUtils.getColor2(R.color.grey_AAAAAA));
                        selectCouponText.setBackgroundResource(0);
                        selectCouponText.setText(StringUtils.getStringFromResource(R.string.coupon_no_usable));
                        couponNextIcon.setVisibility(View.GONE);
                    } else {
                        selectCouponText.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 12);
                        selectCouponText.setTextColor(ColorUtils.getColor2(R.color.white));
                        selectCouponText.setBackgroundResource(R.drawable.bg_corner_solid_ea0d44_2dp);
                        // The resource string is used as a format pattern that takes the usable
                        // count as its argument.
                        selectCouponText.setText(String.format(StringUtils.getStringFromResource(R.string.coupon_select_usable), item.getCouponCount()));
                        couponNextIcon.setVisibility(View.VISIBLE);
                    }

                }
            }
            // The discount note is checked outside the branches above, so it shows whenever the
            // item has one, even for an exchange coupon.
            if (!TextUtils.isEmpty(item.discountDesc)) {
                discountDescText.setText(item.discountDesc);
                discountDescLayout.setVisibility(View.VISIBLE);
            } else {
                discountDescLayout.setVisibility(View.GONE);
            }
        }
    }
}
