/*
 * Renders a combo-tip row in the order menu list. Items with data item type 33 in data group 2 are
 * claimed by isForViewType and isForPosition, then cast to ComboTipItem and bound through a new
 * ComboTipViewHolder built over the row view from getLayoutId's layout. The holder fills the title
 * and content, hides empty content, and shows a no-delivery badge only when the item flags it. The
 * delegate keeps no per-row state, and every method first gives a patch hooked into the static
 * changeQuickRedirect the chance to replace it.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxbase.utils.DrawableUtils;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.common.StringUtils;
import com.elsazo.mxsa.modules.order.menu.model.ComboTipItem;

public class ComboTipDelegate extends AdapterDelegate {
    /**
     * PatchProxy checks this static hook at the top of each method. While it is null the bodies
     * run as written; once a patch is set, accessDispatch returns the patch's result instead.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4099, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4099, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // The unchecked cast in onBindViewHolder depends on this value. Every item with type 33
        // must be a ComboTipItem, or binding throws ClassCastException.
        return item.getDataItemType() == 33;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4098, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)) {
            return ((Boolean) PatchProxy.accessDispatch(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4098, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE)).booleanValue();
        }
        // Both checks must agree before this delegate handles an item. This one accepts only group
        // 2, the same group the other delegates in this package use.
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.isSupport(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4100, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE)) {
            PatchProxy.accessDispatchVoid(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4100, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE);
            return;
        }
        ComboTipItem info = (ComboTipItem) item;
        // A new holder is made on every bind, so the findViewById lookups repeat each time and
        // nothing is cached on the row view.
        new ComboTipViewHolder(holder.itemView)
                .bind(info);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_tip;
    }

    /**
     * 组合套餐提示
     */
    public static class ComboTipViewHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView titleView;
        public TextView contentView;
        public TextView noDeliveryView;

        /**
         * Each lookup returns null if the layout lacks that id, and bind would then fail on that
         * view.
         */
        public ComboTipViewHolder(View view) {
            titleView = view.findViewById(R.id.tip_title);
            contentView = view.findViewById(R.id.tip_content);
            noDeliveryView = view.findViewById(R.id.single_no_delivery);
        }

        public void bind(ComboTipItem info) {
            if (PatchProxy.isSupport(new Object[]{info}, this, changeQuickRedirect, false, 4101, new Class[]{ComboTipItem.class}, Void.TYPE)) {
                PatchProxy.accessDispatchVoid(new Object[]{info}, this, changeQuickRedirect, false, 4101, new Class[]{ComboTipItem.class}, Void.TYPE);
                return;
            }
            // A null item returns before touching the views, so a reused row keeps the text from
            // its previous bind.
            if (info == null) {
                return;
            }
            // nullToEmpty keeps null out of setText, so a missing title shows as blank.
            titleView.setText(StringUtils.nullToEmpty(info.getTitle()));
            contentView.setText(StringUtils.nullToEmpty(info.getContent()));
            // Null or empty content hides the content view entirely, so a title-only tip leaves no
            // empty line.
            contentView.setVisibility(TextUtils.isEmpty(info.getContent()) ? View.GONE : View.VISIBLE);
            // The flag is a boxed value, so the null test must run first; comparing null with 1
            // would unbox it and throw. Only the value 1 shows the badge, while null, 0 or 2 all
            // hide it.
            if (info.getSingleNotDelivery() == null || info.getSingleNotDelivery() != 1) {
                noDeliveryView.setVisibility(View.GONE);
            } else {
                noDeliveryView.setVisibility(View.VISIBLE);
                // The rounded background is rebuilt on each bind, with a 2dp corner converted to
                // pixels for the screen.
                noDeliveryView.setBackground(DrawableUtils.roundRect(ScreenUtils.dpToPx(2), Color.parseColor("#F6F6F6")));
            }
        }

    }
}
