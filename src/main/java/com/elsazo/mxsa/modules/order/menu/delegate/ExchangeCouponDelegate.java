/*
 * Renders a coupon row for coupons from the marketing center. Items with data item type 25 in
 * group 2 are cast to ExchangeCouponItem and bound through a new ExchangeCouponViewHolder. The
 * holder fills the count, name, remark, action text, enabled state and an expiry line. Two taps
 * are wired: the whole row opens the item's marketing URL through Router, and the action area
 * reports event 19 with the item and position through dispatchEvent.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.ExchangeCouponItem;
import com.elsazo.mxsa.modules.route.Router;
import com.elsazo.mxsa.network.ApiConfig;

/**
 * 兑换优惠券(营销中心领取的那种优惠券）
 */
@Deprecated
public class ExchangeCouponDelegate extends AdapterDelegate {
    /**
     * Static hook that PatchProxy checks before each method body, including the click lambdas.
     * While it is null, nothing is redirected.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4115, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4115, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The cast in onBindViewHolder requires every type-25 item to be an ExchangeCouponItem.
        return item.getDataItemType() == 25;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4114, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4114, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Group check shared with the other delegates; only group 2 is accepted.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4116, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4116, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ExchangeCouponItem info = (ExchangeCouponItem) item;
        ExchangeCouponViewHolder viewHolder = new ExchangeCouponViewHolder(holder.itemView);
        viewHolder.bind(info);
        // This guard passes no receiver and marks the call static, since the lambda reads only
        // info and the view. On a tap, getMarketingUrl is made absolute by ApiConfig before
        // Router.route opens it.
        holder.itemView.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{info, view}, null, changeQuickRedirect, true, 4118, new Class[]{ExchangeCouponItem.class, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{info, view}, null, changeQuickRedirect, true, 4118, new Class[]{ExchangeCouponItem.class, View.class}, Void.TYPE);
                return;
            }
            //跳转
            Router.route(ApiConfig.toAbsoluteUrl(info.getMarketingUrl()));
        });
        // The action area has its own listener, so its taps report event 19 instead of opening the
        // URL. When bind disables actionLayout, its listener does not fire.
        viewHolder.actionLayout.setOnClickListener(view -> {
            if (PatchProxy.isSupport(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4117, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4117, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE);
                return;
            }
            dispatchEvent(19, item, position, null);
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_goods_exchange_coupon;
    }

    public static class ExchangeCouponViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public RoundImageView imageView;
        public TextView titleView;
        public TextView descView;
        public TextView actionView;
        public View actionLayout;
        public TextView labelView;
        public TextView limitView;

        /**
         * Seven views are looked up per holder; a missing id leaves its field null.
         */
        public ExchangeCouponViewHolder(View view) {
            imageView = view.findViewById(R.id.image);
            titleView = view.findViewById(R.id.title);
            descView = view.findViewById(R.id.desc);
            actionView = view.findViewById(R.id.action);
            actionLayout = view.findViewById(R.id.action_layout);
            labelView = view.findViewById(R.id.label);
            limitView = view.findViewById(R.id.limit);
        }

        public void bind(ExchangeCouponItem info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4119, new Class[]{ExchangeCouponItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4119, new Class[]{ExchangeCouponItem.class}, Void.TYPE);
                return;
            }
            // A null item leaves the views as a previous bind left them.
            if (info == null) {
                return;
            }
            // The count goes through %s followed by the sheet unit, so a count of 3 shows as 3 and
            // then the unit.
            labelView.setText(String.format("%s张", info.getCouponNum()));
            titleView.setText(StringUtils.nullToEmpty(info.getCouponName()));
            descView.setText(StringUtils.nullToEmpty(info.getRemark()));
            // Action text from the item is used when it is non-empty. Otherwise the fallback
            // depends on isEnable: "use now" when enabled, "added" when not.
            actionView.setText(StringUtils.defaultIfEmpty(info.getAction(), info.isEnable() ? "立即使用" : "已添加"));
            // The text and its surrounding layout both follow isEnable, so a disabled coupon looks
            // disabled and its action area does not send event 19.
            actionView.setEnabled(info.isEnable());
            actionLayout.setEnabled(info.isEnable());
            // A missing or short end time gives a blank expiry line rather than an error.
            limitView.setText(formatEndTime(info.getEndTime()));
        }

        private String formatEndTime(String endTime) {
            if (PatchProxy.isSupport(new Object[]{endTime}, this, changeQuickRedirect, false, 4120, new Class[]{String.class}, String.class)) {
                return (String) PatchProxy.accessDispatch(new Object[]{endTime}, this, changeQuickRedirect, false, 4120, new Class[]{String.class}, String.class);
            }
            // Null, empty, or fewer than ten characters returns "". Longer values are cut to their
            // first ten characters.
            if (TextUtils.isEmpty(endTime) || endTime.length() < 10) {
                return "";
            }
            // A value shaped yyyy-MM-dd hh:mm:ss keeps yyyy-MM-dd, has its dashes replaced with
            // dots to give yyyy.MM.dd, and is shown after the valid-until prefix.
            return String.format("有效期至:%s", endTime.substring(0, 10).replace("-", "."));
        }

    }
}
