/*
 * Binds one issued-coupon record row in a coupon group list, for items with group type 2 and item
 * type 89. onBindViewHolder wraps the item view in a fresh CouponGroupHistoryHolder and passes the
 * item plus the delegate's adapter as the OnItemEventListener. The holder fills labelled texts
 * from item.coupon and wires three click targets that report through that listener. The rule text
 * and its arrow both send event 43, and the use-now button sends event 72, each with the item and
 * position 0. Each method first checks the Robust PatchProxy and skips its work when a patch
 * handles the call.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.delegate;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.modules.common.PriceUtils;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupHistoryDetailItem;

public class CouponGroupHistoryDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_group_history_detail;
    }

    @Override
    public boolean isForPosition(ItemInfo itemInfo, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(groupPosition)}, this, changeQuickRedirect, false, 3999, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataGroupType() == 2;
    }

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int itemPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{itemInfo, Integer.valueOf(itemPosition)}, this, changeQuickRedirect, false, 4000, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        return proxy.isSupported ? ((Boolean) proxy.result).booleanValue() : itemInfo.getDataItemType() == 89;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (!PatchProxy.proxy(new Object[]{holder, data, Integer.valueOf(position)}, this, changeQuickRedirect, false, 4001, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            CouponGroupHistoryDelegate.CouponGroupHistoryHolder holder2 = new CouponGroupHistoryHolder(holder.itemView);
            // this.adapter is the delegate's adapter, passed as the OnItemEventListener that
            // receives this row's click events.
            holder2.bind((CouponGroupHistoryDetailItem) data, this.adapter);
        }
    }

    public static class CouponGroupHistoryHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView channelType;
        public TextView couponAvailableTime;
        public TextView couponName;
        public TextView couponRule;
        public ImageView couponRuleNext;
        public TextView getCouponTime;
        public TextView orderType;
        public TextView price;
        public TextView status;
        public LinearLayout statusLayout;
        public TextView useNow;
        public TextView useTime;

        public CouponGroupHistoryHolder(View view) {
            this.couponName = (TextView) view.findViewById(R.id.coupon_name);
            this.getCouponTime = (TextView) view.findViewById(R.id.get_coupon_time);
            this.couponAvailableTime = (TextView) view.findViewById(R.id.coupon_available_time);
            this.useTime = (TextView) view.findViewById(R.id.use_time);
            this.channelType = (TextView) view.findViewById(R.id.channel_type);
            this.orderType = (TextView) view.findViewById(R.id.order_type);
            this.price = (TextView) view.findViewById(R.id.price);
            this.statusLayout = (LinearLayout) view.findViewById(R.id.status_layout);
            this.status = (TextView) view.findViewById(R.id.status);
            this.couponRule = (TextView) view.findViewById(R.id.coupon_rule);
            this.couponRuleNext = (ImageView) view.findViewById(R.id.coupon_rule_next);
            this.useNow = (TextView) view.findViewById(R.id.use_now);
        }

        public void bind(CouponGroupHistoryDetailItem item, OnItemEventListener listener) {
            if (!PatchProxy.proxy(new Object[]{item, listener}, this, changeQuickRedirect, false, 4002, new Class[]{CouponGroupHistoryDetailItem.class, OnItemEventListener.class}, Void.TYPE).isSupported) {
                this.couponName.setText(item.coupon.couponName);
                // The labels are Chinese: 发券时间 is issue time, 券有效期 validity, 限定时间 limited time,
                // 使用渠道 usage channel and 使用场景 usage scene. The values are shown as given, with no
                // date parsing.
                this.getCouponTime.setText("发券时间：" + item.coupon.createdTime);
                this.couponAvailableTime.setText("券有效期：" + item.coupon.startTime + "-" + item.coupon.endTime);
                // Limited date and limited time go on two lines, split by a newline.
                this.useTime.setText("限定时间：" + item.coupon.limitDate + "\n" + item.coupon.limitTime);
                // The channel and scene texts come from the coupon's own getChannelTypeStr and
                // getOrderTypeStr.
                this.channelType.setText("使用渠道：" + item.coupon.getChannelTypeStr());
                this.orderType.setText("使用场景：" + item.coupon.getOrderTypeStr());
                // priceOriginalShow is divided by 100.0, so 1250 becomes 12.5 before it fills the
                // goods_percent_rmb format string; the formatted text then passes through
                // removeTrailingZeros.
                this.price.setText(PriceUtils.removeTrailingZeros(String.format(StringUtils.getStringFromResource(R.string.goods_percent_rmb), new Object[]{Double.valueOf(item.coupon.priceOriginalShow / 100.0d)})));
                // setOnClickListener replaces any earlier listener, so a recycled row reports only
                // its current item; each lambda captures this bind's item and listener.
                this.couponRule.setOnClickListener(view -> {
                    if (!PatchProxy.proxy(new Object[]{listener, item, view}, null, changeQuickRedirect, true, 4005, new Class[]{OnItemEventListener.class, CouponGroupHistoryDetailItem.class, View.class}, Void.TYPE).isSupported) {
                        listener.onItemEvent(43, item, 0, null);
                    }
                });
                // The arrow next to the rule text sends the same event 43 as the text itself.
                this.couponRuleNext.setOnClickListener(view -> {
                    if (!PatchProxy.proxy(new Object[]{listener, item, view}, null, changeQuickRedirect, true, 4004, new Class[]{OnItemEventListener.class, CouponGroupHistoryDetailItem.class, View.class}, Void.TYPE).isSupported) {
                        listener.onItemEvent(43, item, 0, null);
                    }
                });
                // The use-now button sends event 72; like the others, it passes position 0, not
                // the row's adapter position.
                this.useNow.setOnClickListener(view -> {
                    if (!PatchProxy.proxy(new Object[]{listener, item, view}, null, changeQuickRedirect, true, 4003, new Class[]{OnItemEventListener.class, CouponGroupHistoryDetailItem.class, View.class}, Void.TYPE).isSupported) {
                        listener.onItemEvent(72, item, 0, null);
                    }
                });
            }
        }
    }
}
