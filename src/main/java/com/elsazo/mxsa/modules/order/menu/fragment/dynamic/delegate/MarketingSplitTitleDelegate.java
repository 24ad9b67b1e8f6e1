/*
 * Binds a title row that shows a category name in a delegate-based list. It claims items with item
 * type 101 and group type 2, stretches the row across every staggered-grid column, and writes the
 * item's category name into the category_name text view. No holder object is kept, so the view is
 * looked up again on each bind. Most methods first offer the call to the Robust PatchProxy, which
 * may answer in place of the body.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate;

import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingSplitTitleItem;

public class MarketingSplitTitleDelegate extends AdapterDelegate {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while no patch sets it, the
     * bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4288, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Item type 101 selects this delegate; the position argument is not used.
        return item.getDataItemType() == 101;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4287, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // Group type 2 is shared with the action-image and poster delegates, so the item type is
        // what picks this one.
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_marketing_title_split;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4289, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Full span comes first so the title occupies the whole row rather than a single staggered
        // column.
        applyFullSpan(holder);
        // The cast assumes items with item type 101 are MarketingSplitTitleItem; any other class
        // would throw ClassCastException.
        MarketingSplitTitleItem titleItem = (MarketingSplitTitleItem) item;
        // The layout item_marketing_title_split must hold a TextView with id category_name; it is
        // looked up afresh on every bind.
        TextView nameTextView = (TextView) holder.itemView.findViewById(R.id.category_name);
        // A null category name shows as empty text.
        nameTextView.setText(titleItem.getCategoryName());
    }

    // Lets the item span all columns of a staggered grid.
    public void applyFullSpan(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4290, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params carry the full-span flag; other layout params are left
        // unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }
}
