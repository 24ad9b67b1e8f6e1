/*
 * Renders a marketing campaign's action image as a full-width row in a list built from
 * AdapterDelegate instances, and reports taps on it. isForViewType and isForPosition pick items
 * with item type 100 and group type 2, the pair MarketingCampaignActionImageItem returns. On each
 * bind the delegate stretches the row across every staggered-grid column, wraps the row view in a
 * new ActionImageHolder that loads the campaign image, and attaches a click listener that forwards
 * the item and position through dispatchEvent. Most methods first offer the call to the Robust
 * PatchProxy, which may answer in place of the body.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic.delegate;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingCampaignActionImageItem;

public class MarketingActionImageDelegate extends AdapterDelegate {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while no patch sets it, the
     * bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4277, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        // When a patch handles the call, its boxed Boolean is unboxed and returned and the check
        // below is skipped.
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 100 is the value MarketingCampaignActionImageItem.getDataItemType returns; the position
        // argument is not used.
        return item.getDataItemType() == 100;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4276, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The poster and split-title delegates also accept group type 2, so only the item-type
        // check tells these delegates apart.
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_marketing_campaign;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, final int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4278, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Full span is set before the content is bound so the image row covers the whole width
        // instead of one grid column.
        applyFullSpan(holder);
        // A new holder is built on every bind, so the image view is looked up again each time and
        // nothing carries over between binds.
        ActionImageHolder imageholder = new ActionImageHolder(holder.itemView);
        // The cast assumes an item with item type 100 is a MarketingCampaignActionImageItem; any
        // other class reporting 100 would throw ClassCastException here.
        final MarketingCampaignActionImageItem campaignItem = (MarketingCampaignActionImageItem) item;
        imageholder.bind(campaignItem);
        // The listener captures the item and the position given to this bind, so a tap reports
        // those values until the row is bound again.
        imageholder.rootView.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{item, new Integer(position), view}, this, changeQuickRedirect, false, 4280, new Class[]{ItemInfo.class, Integer.TYPE, View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Sends event code 82 with the item, its bind-time position and a null extra argument
            // through the inherited dispatchEvent.
            dispatchEvent(82, item, position, null);
        });
    }

    // Lets the item span all columns of a staggered grid.
    public void applyFullSpan(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4279, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params carry a full-span flag; under any other layout manager the
        // params are left unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public static class ActionImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public ImageView actionImage;
        public View rootView;

        /**
         * The inflated layout must hold an ImageView with id marketing_action_area; a view of
         * another type fails this cast.
         */
        public ActionImageHolder(View itemView) {
            this.rootView = itemView;
            this.actionImage = (ImageView) itemView.findViewById(R.id.marketing_action_area);
        }

        public void bind(MarketingCampaignActionImageItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4281, new Class[]{MarketingCampaignActionImageItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // The image address is read from the item's MarketingInfo, so marketingInfo must be
            // set before binding or this throws NullPointerException; the load is configured for
            // square output.
            ImageLoader.loadImage(new ImageLoadConfig(this.actionImage, item.getMarketingInfo().getMarketingImage()).toBuilder().withSquare(true).withMargin(R.drawable.img_product_default).withCornerRadius(R.drawable.img_product_default).build());
        }
    }
}
