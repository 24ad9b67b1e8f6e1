/*
 * Shows a combo's images in a looping pager with a dot indicator. The adapter picks this delegate
 * for item type 48 in group type 2. onBindViewHolder wraps the item view in a ComboImageHolder,
 * whose bind turns each image URL into a Banner, builds a BannerAdapter over the pager and dot
 * view, and sets it on the pager. A page-selected listener keeps the dot view's highlighted index
 * in step with the pager.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.member.detail.widget.TouchCallbackViewPager;
import com.elsazo.mxsa.modules.order.menu.model.ComboImageItem;

import java.util.ArrayList;
import java.util.List;

public class ComboImageDelegate extends AdapterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4067, new Class[]{ItemInfo.class, int.class}, boolean.class);
        if (proxyResult.isSupported) {
            return (Boolean) proxyResult.result;
        }
        boolean result = false;
        // Item type 48 picks this delegate out of the group-type-2 items.
        if (data.getDataItemType() == 48) {
            result = true;
        }
        return result;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 4066, new Class[]{ItemInfo.class, int.class}, boolean.class);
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
        if (PatchProxy.proxy(new Object[]{holder,data,new Integer(position)},this, changeQuickRedirect, false, 4068, new Class[]{BaseViewHolder.class,ItemInfo.class,int.class},Void.TYPE).isSupported) {
            return;
        }
        // The cast assumes type-48 items are ComboImageItem instances.
        ComboImageItem ComboDetailProductImageItem = (ComboImageItem) data;
        ComboImageHolder comboTitleHolder = new ComboImageHolder(holder.itemView);
        comboTitleHolder.bind(ComboDetailProductImageItem);
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_combo_image;
    }

    public static class ComboImageHolder {
        public static ChangeQuickRedirect changeQuickRedirect;

        public TouchCallbackViewPager imagePager;
        public PagerDotView dotView;
        /**
         * Each bind builds a new BannerAdapter from that item's URL list and stores it here.
         */
        public BannerAdapter bannerController;

        public ComboImageHolder(View view) {
            imagePager = (TouchCallbackViewPager) view.findViewById(R.id.img_pager);
            dotView = (PagerDotView) view.findViewById(R.id.dot_view);
        }

        public void bind(ComboImageItem data) {
            if (PatchProxy.proxy(new Object[]{data},this, changeQuickRedirect, false, 4069, new Class[]{ComboImageItem.class},Void.TYPE).isSupported) {
                return;
            }
            // A null item leaves the pager and dots as they were.
            if (data == null) return;

            // init bannerController
            bannerController = new BannerAdapter(imagePager, dotView, buildBanners(data.imageUrls));
            // Loop and interval are set on the adapter before it is attached to the pager further
            // down.
            bannerController.setLoop(true);
            bannerController.setInterval(2000);
            // Each page change the adapter reports moves the dot highlight to that position.
            bannerController.setPageSelectedListener(position -> {
                if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 4071, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
                    return;
                }
                dotView.setSelectPosition(position);});
            imagePager.setAdapter(bannerController);

            // One dot per URL, with the first highlighted. data.imageUrls must be non-null, since
            // buildBanners has already iterated it above.
            dotView.setDotCount(data.imageUrls.size());
            dotView.setSelectPosition(0);
        }

        /**
         * Maps each URL, in order, to a Banner whose ad image is that URL. An empty list yields an
         * empty list, and the dot count becomes zero.
         */
        public List<Banner> buildBanners(List<String> imageUrls) {
            PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{imageUrls},this, changeQuickRedirect, false, 4070, new Class[]{List.class},List.class);
            if (proxyResult.isSupported) {
                return (List) proxyResult.result;
            }
            List<Banner> banners = new ArrayList<>();
            for (String imageUrl : imageUrls) {
                Banner banner = new Banner();
                banner.setAdImg(imageUrl);
                banners.add(banner);
            }
            return banners;
        }
    }
}
