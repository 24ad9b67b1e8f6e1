/*
 * Renders a title row for item type 1 in group type 2. onBindViewHolder wraps the row view in a
 * new TitleHolder, which copies the TextStickItem's text into its TextView.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.TextStickItem;

public class TakeOrderTitleDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;


    /**
     * Static holder that keeps only the title TextView found in the row.
     */
    public static class TitleHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TextView titleView;

        public TitleHolder(View view) {
            titleView = view.findViewById(R.id.title);
        }

        public void bind(TextStickItem data) {
            if (PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 4165, new Class[]{TextStickItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // When the text is null or empty the view keeps whatever text it already had.
            if (!TextUtils.isEmpty(data.getText())) {
                titleView.setText(data.getText());
            }
        }
    }

    @Override
    public boolean isForViewType(ItemInfo dataItem, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataItem, new Integer(position)}, this, changeQuickRedirect, false, 4163, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        // Matches only items whose type is 1; isForPosition checks group type 2.
        return dataItem.getDataItemType() == 1;
    }

    @Override
    public boolean isForPosition(ItemInfo dataGroup, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{dataGroup, new Integer(position)}, this, changeQuickRedirect, false, 4162, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return (boolean) proxyResult.result;
        }
        return dataGroup.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4164, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The cast relies on type 1 items being TextStickItem; any other class with that type
        // would throw ClassCastException.
        TextStickItem data = (TextStickItem) item;
        // A fresh holder per bind reruns the view lookup each time.
        TitleHolder titleHolder = new TitleHolder(holder.itemView);
        titleHolder.bind(data);
    }

    @Override
    public int getLayoutId() {
        // Layout inflated for this row type; it must contain the R.id.title view the holder looks
        // up.
        return R.layout.item_take_order_title;
    }
}
