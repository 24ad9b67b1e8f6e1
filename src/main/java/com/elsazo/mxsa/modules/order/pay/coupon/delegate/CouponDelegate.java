/*
 * Draws a single coupon row, claiming items of data type 28 in group 2. Each bind wraps the row
 * view in a new CouponHolder. The holder fills price, threshold text, count, activity name and
 * validity from the item's coupon. The whole bind is skipped when the item or its coupon is null.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.pay.coupon.model.OrderCouponItem;

public class CouponDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // A loaded Robust patch for this method supplies the result when isSupported is true.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4795, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return item.getDataItemType() == 28;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4794, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4796, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        OrderCouponItem item = (OrderCouponItem) itemInfo;
        CouponHolder couponHolder = new CouponHolder(holder.itemView);
        couponHolder.bindData(item);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_order_show;
    }

    public static class CouponHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView priceText;
        public TextView holdDescText;
        public TextView countText;
        public TextView nameText;
        public TextView timeLimitText;


        public CouponHolder(View itemView) {
            priceText = itemView.findViewById(R.id.price);
            holdDescText = itemView.findViewById(R.id.hold_desc);
            countText = itemView.findViewById(R.id.count);
            nameText = itemView.findViewById(R.id.name);
            timeLimitText = itemView.findViewById(R.id.time_limit);
        }


        public void bindData(OrderCouponItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4797, new Class[]{OrderCouponItem.class}, void.class).isSupported) {
                return;
            }
            if (item == null || item.getCoupon() == null) {
                return;
            }
            // Coupon type 3 shows its percent discount. Every other type shows its original price.
            // Both go through PriceUtils with the same last argument, 8.
            if (item.getCoupon().getType() == 3) {
                PriceUtils.setDiscountPrice(priceText, item.getCoupon().getPercentDiscount(), 8);
            } else {
                PriceUtils.setPriceSmallCents(priceText, item.getCoupon().getPriceOriginal(), 8);
            }
            holdDescText.setText(StringUtils.nullToEmpty(item.getCoupon().getThresholdDesc()));
            // A count of 0, 1 or less hides the count label. Two or more shows it, so 3 becomes
            // "3张".
            if (item.getCoupon().getCouponNumber() <= 1) {
                countText.setVisibility(View.GONE);
            } else {
                countText.setVisibility(View.VISIBLE);
                countText.setText(String.format("%s张", item.getCoupon().getCouponNumber()));
            }
            nameText.setText(StringUtils.nullToEmpty(item.getCoupon().getActivityName()));
            // A positive effective value wins and shows a day count, so 7 gives "有效期7天". Otherwise
            // the start and end times are used.
            if (item.getCoupon().getEffective() > 0) {
                timeLimitText.setText(String.format("有效期%s天", item.getCoupon().getEffective()));
            } else {
                // If either time is null or empty, the label is not set and keeps any text from an
                // earlier bind of the recycled view.
                if (!TextUtils.isEmpty(item.getCoupon().getStartTime()) && !TextUtils.isEmpty(item.getCoupon().getEndTime())) {
                    try {
                        // Each time is cut to its first 16 characters and its hyphens become dots,
                        // so "YYYY-MM-DD HH:mm..." shows as "YYYY.MM.DD HH:mm". A string shorter
                        // than 16 characters throws StringIndexOutOfBoundsException. That
                        // exception is caught below and reported, and the label stays unchanged.
                        timeLimitText.setText(String.format("%s - %s",
                                item.getCoupon().getStartTime().substring(0, 16).replace("-", "."),
                                item.getCoupon().getEndTime().substring(0, 16).replace("-", "."))
                        );
                    } catch (Exception e) {
                        ExceptionUtils.reportException(e);
                    }
                }
            }
        }
    }

}
