/*
 * Shows a refund status header in an order. It claims items of data type 23 in group 2 and fills
 * the refund description and tip. The whole row becomes a link that opens a fixed web page through
 * ARouter. The type check, binding and layout all override those of HeaderStatusDelegate.
 */
package com.elsazo.mxsa.modules.order.pay.coupon.delegate;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.status.finish.delegate.HeaderStatusDelegate;
import com.elsazo.mxsa.modules.order.status.finish.model.OrderRefundStatusItem;

public class RefundStatusDelegate extends HeaderStatusDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        // When a Robust patch is loaded for this method, its result is returned instead of the
        // check below.
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4799, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return item.getDataItemType() == 23;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4798, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (result.isSupported) {
            return (boolean) result.result;
        }
        return 2 == item.getDataGroupType();
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, new Integer(position)}, this, changeQuickRedirect, false, 4800, new Class[]{BaseViewHolder.class, ItemInfo.class, int.class}, void.class).isSupported) {
            return;
        }
        OrderRefundStatusItem item = (OrderRefundStatusItem) itemInfo;
        // A new holder wraps the row view on each bind. A null item returns early and leaves both
        // texts as they were.
        RefundStatusHolder refundStatusHolder = new RefundStatusHolder(holder.itemView);
        refundStatusHolder.bindData(item);
        // The click listener is set again on every bind and replaces the previous one, so a tap
        // triggers one navigation.
        holder.itemView.setOnClickListener(v -> {
            if (PatchProxy.proxy(new Object[]{v}, null, changeQuickRedirect, true, 4801, new Class[]{View.class}, void.class).isSupported) {
                return;
            }
            // Builds the "/app/web" route with a fixed activity url and remainUrl set to true. It
            // navigates from the tapped view's context, so no activity reference is held by the
            // delegate.
            ARouter.getInstance().build("/app/web")
                    .withString("url", "https://h5.shop.example/#/activity?id=1349959888236519426")
                    .withBoolean("remainUrl", true)
                    .navigation(v.getContext());
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_coupon_order_rule;
    }

    public static class RefundStatusHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView statusText;
        public TextView statusTip;
        public RefundStatusHolder(View itemView) {
            statusText = itemView.findViewById(R.id.status_text);
            statusTip = itemView.findViewById(R.id.status_tip);
        }
        public void bindData(OrderRefundStatusItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4802, new Class[]{OrderRefundStatusItem.class}, void.class).isSupported) {
                return;
            }
            if (item == null) {
                return;
            }
            // Both texts pass through StringUtils.nullToEmpty before reaching their views.
            statusText.setText(StringUtils.nullToEmpty(item.getRefundStatusDesc()));
            statusTip.setText(StringUtils.nullToEmpty(item.getRefundTip()));
        }
    }
}
