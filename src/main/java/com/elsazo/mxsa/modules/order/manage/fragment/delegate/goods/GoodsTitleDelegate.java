/*
 * Binds a title-only goods cell for GoodsTitleItem entries. It writes the item's title into the
 * root view when that root is a TextView, then attaches the inherited click forwarding. The cell
 * spans the full row.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate.goods;

import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.common.StringUtils;

public class GoodsTitleDelegate extends ClickableGoodsDelegate {

    @Override
    public boolean isForViewType(ItemInfo itemInfo, int position) {
        return itemInfo instanceof GoodsTitleItem;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        if (PatchProxy.proxy(new Object[]{holder, itemInfo, Integer.valueOf(position)}, this, changeQuickRedirect, false, 3427, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        GoodsTitleItem item = (GoodsTitleItem) itemInfo;
        // Only a TextView root gets text; any other root stays blank but still receives the click
        // binding below.
        if (holder.itemView instanceof TextView) {
            ((TextView) holder.itemView).setText(StringUtils.nullToEmpty(item.getTitle()));
        }

        // This runs whether or not the text was set, so taps reach the view two levels up in
        // either case.
        bindClick(holder.itemView);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_order_record_goods_title;
    }

    public boolean isFullSpan(ItemInfo itemInfo, int position) {
        return true;
    }

    public static ChangeQuickRedirect changeQuickRedirect;
}
