/*
 * Binds one coupon rule row inside a coupon group list. The adapter uses this delegate for items
 * whose group type is 2 and item type is 52. onBindViewHolder wraps the item view in a fresh
 * CouponGroupDetailHolder and hands it the CouponGroupDetailItem. That item's menuCouponRuleVo
 * supplies the name, count, validity text, amount or discount, and amountDesc text. Each method
 * first checks the Robust PatchProxy and skips its own work when a patch handles the call.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.DateUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupDetailItem;

public class CouponGroupDetailDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_group_detail;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(groupPosition)}, this, changeQuickRedirect, false, 3988, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int itemPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(itemPosition)}, this, changeQuickRedirect, false, 3989, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataItemType() == 52;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3990, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            // A new holder is built on every bind, so the view lookups repeat and no state
            // survives between binds; the cast relies on type-52 items being CouponGroupDetailItem
            // instances.
            CouponGroupDetailDelegate.CouponGroupDetailHolder holder2 = new CouponGroupDetailHolder(holder.itemView);
            holder2.bind((CouponGroupDetailItem) data);
        }
    }

    public static class CouponGroupDetailHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView couponAmount;
        public TextView couponCount;
        public TextView couponName;
        public TextView delayDays;
        public TextView discountIcon;
        public TextView enableAmount;
        public TextView moneyIcon;

        public CouponGroupDetailHolder(View view) {
            this.couponName = (TextView) view.findViewById(R.id.coupon_name);
            this.couponCount = (TextView) view.findViewById(R.id.coupon_count);
            this.delayDays = (TextView) view.findViewById(R.id.delay_days);
            this.couponAmount = (TextView) view.findViewById(R.id.coupon_amount);
            this.enableAmount = (TextView) view.findViewById(R.id.enable_amount);
            this.moneyIcon = (TextView) view.findViewById(R.id.money_icon);
            this.discountIcon = (TextView) view.findViewById(R.id.discount_icon);
        }

        public void bind(CouponGroupDetailItem item) {
            if (!PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 3991, new Class[]{CouponGroupDetailItem.class}, Void.TYPE).isSupported) {
                this.couponName.setText(item.menuCouponRuleVo.couponRuleName);
                // Appends the counter word 张 (sheets), so sendNum 3 shows as "3张".
                this.couponCount.setText(item.menuCouponRuleVo.sendNum + "张");
                // validType 1 shows a fixed range: both times are parsed to milliseconds,
                // formatted by DateUtils and joined with " - " after the 券有效期 (validity) label.
                // validType 2 shows "valid within vaildDays days after purchase".
                if (item.menuCouponRuleVo.validType == 1) {
                    this.delayDays.setText("券有效期:" + DateUtils.formatDate(DateUtils.parseToMillis(item.menuCouponRuleVo.startTime).longValue()) + " - " + DateUtils.formatDate(DateUtils.parseToMillis(item.menuCouponRuleVo.endTime).longValue()));
                } else if (item.menuCouponRuleVo.validType == 2) {
                    this.delayDays.setText("自购买后" + item.menuCouponRuleVo.vaildDays + "天内有效");
                }
                // couponType 1 is an amount coupon: the number goes through
                // PriceUtils.setNumPrice, the money icon is shown (0 is VISIBLE) and the discount
                // icon is removed (8 is GONE). couponType 3 swaps the two icons.
                if (item.menuCouponRuleVo.couponType == 1) {
                    PriceUtils.setNumPrice(this.couponAmount, item.menuCouponRuleVo.couponAmountShow);
                    this.moneyIcon.setVisibility(0);
                    this.discountIcon.setVisibility(8);
                } else if (item.menuCouponRuleVo.couponType == 3) {
                    int i = item.menuCouponRuleVo.couponDiscount;
                    int j = i / 10;
                    // The discount is stored as a whole number and divided by 10 as a float, so 85
                    // becomes 8.5f, whose string "8.5" is passed to removeTrailingZeros.
                    this.couponAmount.setText(PriceUtils.removeTrailingZeros(String.valueOf(((float) item.menuCouponRuleVo.couponDiscount) / 10.0f)));
                    this.moneyIcon.setVisibility(8);
                    this.discountIcon.setVisibility(0);
                }
                // amountDesc is set for every coupon type, outside both branches.
                this.enableAmount.setText(item.menuCouponRuleVo.amountDesc);
            }
        }
    }
}
