/*
 * Renders an expanded marketing row. The adapter picks this delegate for item type 47 in group
 * type 2. onBindViewHolder casts the item to MarketInfoItem and copies its marketing tag and
 * detail text into two text views. As in the combo delegates, a fresh holder is built on every
 * bind, and each method offers its call to PatchProxy first.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.modules.order.menu.model.MarketInfoItem;

/**
 * <p>
 * 营销展开
 **/

public class MarketUnfoldDelegate extends AdapterDelegate {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Item type 47 alone distinguishes this delegate, because group type 2 is shared with the
     * combo delegates in this package.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4225, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataItemType() == 47) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4224, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        if (data.getDataGroupType() == 2) {
            result = true;
        }
        return result;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if (PatchProxy.proxy(new Object[]{holder,data,new Integer(position)},this, changeQuickRedirect, false, 4226, new Class[]{BaseViewHolder.class,ItemInfo.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes every type-47 item is a MarketInfoItem.
        MarketInfoItem marketUnfoldItem = (MarketInfoItem) data;
        MarketUnfoldHolder marketHeaderHolder = new MarketUnfoldHolder(holder.itemView);
        marketHeaderHolder.bind(marketUnfoldItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_market_unfold;
    }
    public static class MarketUnfoldHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public TextView tagView;
        public TextView descView;
        public MarketUnfoldHolder(View view) {
            tagView = (TextView) view.findViewById(R.id.marketing_unfold_tag);
            descView = (TextView) view.findViewById(R.id.marketing_unfold_desc);
        }

        public void bind(MarketInfoItem data) {
            if (PatchProxy.proxy(new Object[]{data},this, changeQuickRedirect, false, 4227, new Class[]{MarketInfoItem.class},Void.TYPE).isSupported) {
                return;
            }
            // A null item leaves both text views unchanged. getMarketingInfo() must return
            // non-null, because both fields are read from it without a check.
            if (data == null) return;
            tagView.setText(data.getMarketingInfo().tag);
            descView.setText(data.getMarketingInfo().marketingDetailInfo);
        }
    }
}
