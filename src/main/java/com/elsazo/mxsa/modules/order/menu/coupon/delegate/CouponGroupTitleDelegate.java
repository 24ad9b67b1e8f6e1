/*
 * Adapter delegate for the title row of group type 2. It matches item type 53, the value
 * CouponGroupTitleItem reports, and inflates item_coupon_group_title. The row carries no data, so
 * onBindViewHolder is empty and the layout is shown as it is. The two matching checks first offer
 * the call to PatchProxy and return its result when the call is supported.
 */
package com.elsazo.mxsa.modules.order.menu.coupon.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class CouponGroupTitleDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public int getLayoutId() {
        return R.layout.item_coupon_group_title;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForPosition(ItemInfo item, int groupPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(groupPosition)}, this, changeQuickRedirect, false, 4016, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataGroupType() == 2;
    }

    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public boolean isForViewType(ItemInfo item, int childPosition) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{item, new Integer(childPosition)}, this, changeQuickRedirect, false, 4017, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxy.isSupported) {
            return ((Boolean) proxy.result).booleanValue();
        }
        return item.getDataItemType() == 53;
    }

    /**
     * There is nothing to bind here, because the title item holds no fields besides its two type
     * values.
     */
    @Override // com.elsazo.mxsa.base.adapter.base.AdapterDelegate
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int childPosition) {
    }
}
