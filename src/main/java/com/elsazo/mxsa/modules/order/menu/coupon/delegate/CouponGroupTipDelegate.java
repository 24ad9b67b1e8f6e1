/*
 * Shows a text tip row in a coupon group list. The adapter selects this delegate for group type 2
 * and item type 54, inflates item_coupon_group_tip and calls onBindViewHolder. That method casts
 * the item to CouponGroupTipItem and hands it to a newly built TipViewHolder, which writes the
 * item's remark into its single TextView. As in the other delegates, each method first lets
 * PatchProxy take over the call.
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
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.coupon.model.CouponGroupTipItem;

public class CouponGroupTipDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    public static class TipViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tip;

        public TipViewHolder(View view) {
            this.tip = (TextView) view.findViewById(R.id.tip);
        }

        public void bindItem(CouponGroupTipItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4015, new Class[]{CouponGroupTipItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // A null remark becomes an empty string through nullToEmpty, and every literal "<br>"
            // is turned into a newline, so "a<br>b" shows as two lines. Any other tag stays as
            // plain text.
            this.tip.setText(StringUtils.nullToEmpty(item.remark).replace("<br>", "\n"));
        }
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public int getLayoutId() {
        return R.layout.item_coupon_group_tip;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForPosition(ItemInfo item, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4012, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForViewType(ItemInfo item, int childPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(childPosition)}, this, changeQuickRedirect, false, 4013, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataItemType() == 54;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int childPosition) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(childPosition)}, this, changeQuickRedirect, false, 4014, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The holder is built for this bind and not kept. The cast throws if an item of type 54 is
        // not a CouponGroupTipItem.
        new TipViewHolder(holder.itemView).bindItem((CouponGroupTipItem) item);
    }
}
