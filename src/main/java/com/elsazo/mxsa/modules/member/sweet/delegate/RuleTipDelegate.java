/*
 * Supplies the static tip row shown with the sweet rules: it claims items of type 4 in data group
 * 6, which SweetRuleTipItem always reports. It inflates a fixed layout and binds nothing.
 */
package com.elsazo.mxsa.modules.member.sweet.delegate;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;

public class RuleTipDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2993, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            // Type 4 separates the tip from rule rows, which are type 3 in the same group 6.
            return item.getDataItemType() == 4;
        }
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 2992, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (result.isSupported) {
            return ((Boolean) result.result).booleanValue();
        } else {
            return item.getDataGroupType() == 6;
        }
    }

    /**
     * Left empty because the layout carries all of the tip's content and the item has no fields to
     * show.
     */
    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {

    }

    @Override
    public int getLayoutId() {
        return R.layout.item_member_sweet_rule;
    }
}
