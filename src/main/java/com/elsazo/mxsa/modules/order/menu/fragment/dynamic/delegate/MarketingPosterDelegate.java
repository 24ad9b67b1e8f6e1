/*
 * Shows a marketing campaign's background poster as one full-width row in a delegate-based list.
 * It claims items with item type 99 and group type 2, the pair MarketingCampaignPosterItem
 * returns, and on each bind spans the row across every staggered-grid column before a fresh
 * PosterHolder loads the image. Unlike the action-image row, it attaches no click listener, so
 * taps on the poster dispatch no event. Most methods first offer the call to the Robust
 * PatchProxy, which may return a patched result in place of the body.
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
import com.elsazo.mxsa.modules.order.menu.fragment.dynamic.model.MarketingCampaignPosterItem;

public class MarketingPosterDelegate extends AdapterDelegate {
    /**
     * Patch hook read by every PatchProxy.proxy call in this class; while no patch sets it, the
     * bodies below run as written.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4283, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // 99 matches MarketingCampaignPosterItem.getDataItemType; the position argument is
        // ignored.
        return item.getDataItemType() == 99;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{item, new Integer(position)}, this, changeQuickRedirect, false, 4282, new Class[]{ItemInfo.class, Integer.TYPE}, Boolean.TYPE);
        if (proxyResult.isSupported) {
            return ((Boolean) proxyResult.result).booleanValue();
        }
        // The action-image and split-title delegates accept group type 2 as well, so only the item
        // type separates them.
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_marketing_campaign_poster;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        if (PatchProxy.proxy(new Object[]{holder, item, new Integer(position)}, this, changeQuickRedirect, false, 4284, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Spanning is applied before binding so the poster fills the row width rather than one
        // staggered column.
        applyFullSpan(holder);
        // A new holder is created on each bind, so the poster view is found again every time.
        PosterHolder posterHolder = new PosterHolder(holder.itemView);
        // The cast relies on items with item type 99 being MarketingCampaignPosterItem; another
        // class reporting 99 would throw ClassCastException.
        MarketingCampaignPosterItem posterItem = (MarketingCampaignPosterItem) item;
        posterHolder.bind(posterItem);
    }

    // Lets the item span all columns of a staggered grid.
    public void applyFullSpan(BaseViewHolder holder) {
        if (PatchProxy.proxy(new Object[]{holder}, this, changeQuickRedirect, false, 4285, new Class[]{BaseViewHolder.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams lp = holder.itemView.getLayoutParams();
        // Only staggered-grid params can be marked full span; other layout managers keep their
        // params unchanged.
        if (lp instanceof StaggeredGridLayoutManager.LayoutParams) {
            ((StaggeredGridLayoutManager.LayoutParams) lp).setFullSpan(true);
        }
    }

    public static class PosterHolder {
        public static ChangeQuickRedirect changeQuickRedirect;
        public View rootView;
        public ImageView posterImage;

        /**
         * The layout item_marketing_campaign_poster must contain an ImageView with id
         * marketing_poster; a view of another type fails this cast.
         */
        public PosterHolder(View itemView) {
            this.rootView = itemView;
            this.posterImage = (ImageView) itemView.findViewById(R.id.marketing_poster);
        }

        public void bind(MarketingCampaignPosterItem item) {
            if (PatchProxy.proxy(new Object[]{item}, this, changeQuickRedirect, false, 4286, new Class[]{MarketingCampaignPosterItem.class}, Void.TYPE).isSupported) {
                return;
            }
            // The item's backgroundImage string goes to ImageLoader unchecked, so a null or empty
            // address is left to the loader; the load is configured for square output.
            ImageLoader.loadImage(new ImageLoadConfig(this.posterImage, item.getBackgroundImage()).toBuilder().withSquare(true).withMargin(R.drawable.img_product_default).withCornerRadius(R.drawable.img_product_default).build());
        }
    }
}
