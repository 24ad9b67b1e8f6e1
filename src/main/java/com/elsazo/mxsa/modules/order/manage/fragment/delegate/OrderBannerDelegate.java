/*
 * Binds a banner carousel row in the order list. It claims items of item type 100 in data group 2
 * and inflates item_banner. On each bind it wraps the row view in a fresh BannerViewHolder, which
 * builds a looping BannerAdapter over the item's banners, attaches it to the ViewPager and keeps
 * the PagerDotView in step through the page-selected callback. A tap on a banner passes that
 * banner's ad URL to Router.route. Most methods and callbacks first offer the call to Robust's
 * PatchProxy and return the patched result when a patch reports it supported.
 */
package com.elsazo.mxsa.modules.order.manage.fragment.delegate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.order.manage.fragment.model.OrderBannerItem;
import com.elsazo.mxsa.modules.route.Router;

import java.util.List;

public class OrderBannerDelegate extends AdapterDelegate {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Matches on the item type alone; the position argument is not consulted.
     */
    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // If a Robust patch handles this method, its boolean result is returned and the check
        // below is skipped.
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3369, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataItemType() == 100;
    }

    /**
     * Matches on the data group type; position is unused here too.
     */
    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[]{data, new Integer(position)}, this, changeQuickRedirect, false, 3368, new Class[]{ItemInfo.class, int.class}, Boolean.TYPE);
        if(proxyResult.isSupported){
            return ((Boolean)proxyResult.result).booleanValue();
        }
        return data.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo data, int position) {
        if(PatchProxy.proxy(new Object[]{holder, data, new Integer(position)}, this, changeQuickRedirect, false, 3370, new Class[]{BaseViewHolder.class, ItemInfo.class, Integer.TYPE}, Void.TYPE).isSupported){
            return;
        }
        OrderBannerItem item = (OrderBannerItem)data;
        // A new holder is built on every bind, so bannerAdapter starts out null each time and is
        // only set by bindBanners.
        BannerViewHolder bannerViewHolder = new BannerViewHolder(holder.itemView);

        // 页面处理
        ScreenUtils.setWidthByRatio(bannerViewHolder.bannerPager, ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32), 0.256f);
        // When the banner list is null, bindBanners returns early and leaves bannerAdapter null,
        // which the check below relies on.
        bannerViewHolder.bindBanners(item.getBanners());
        // Returning here skips the click listener, since there is no adapter to attach it to.
        if (bannerViewHolder.bannerAdapter == null) {
            return;
        }

        // 设置点击回调
        bannerViewHolder.bannerAdapter.setClickListener((banner, pos) -> {
            if(PatchProxy.proxy(new Object[]{banner, new Integer(pos)}, null, changeQuickRedirect, true, 3371, new Class[]{Banner.class, Integer.TYPE}, Void.TYPE).isSupported){
                return;
            }
            // A null banner is ignored rather than routed.
            if (banner != null) {
                Router.route(banner.getAdUrl());
            }
        });
    }

    /**
     * Holds the pager, its dot indicator and the adapter built for them; both views are looked up
     * by id from the row passed to the constructor.
     */
    public static class BannerViewHolder {

        public static ChangeQuickRedirect changeQuickRedirect;
        public PagerDotView dotView;
        public ViewPager bannerPager;

        /**
         * Null until bindBanners runs with a non-null list.
         */
        public BannerAdapter bannerAdapter;

        public BannerViewHolder(View itemView) {

            dotView = itemView.findViewById(R.id.banner_dotview);
            bannerPager = itemView.findViewById(R.id.banner_viewpager);
        }

        /**
         * Creates a new looping adapter for the list and wires page changes to the dot indicator.
         * It then attaches the adapter to the pager and resets the dots to the list size with the
         * first dot selected. A null list returns early and leaves bannerAdapter as it was.
         */
        public void bindBanners(List<Banner> data){
            if(PatchProxy.proxy(new Object[]{data}, this, changeQuickRedirect, false, 3372, new Class[]{List.class}, Void.TYPE).isSupported){
                return;
            }
            if (data == null) {
                return;
            }
            bannerAdapter = new BannerAdapter(bannerPager, dotView, data);
            bannerAdapter.setLoop(true);;
            // Keeps the selected dot in step with the pager, using the position that BannerAdapter
            // reports.
            bannerAdapter.setPageSelectedListener(position -> {
                if(PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 3373, new Class[]{Integer.TYPE}, Void.TYPE).isSupported){
                    return;
                }
                dotView.setSelectPosition(position);
            });
            bannerPager.setAdapter(bannerAdapter);
            // The dot count follows the list size, so three banners give three dots, and the
            // selection restarts at 0 on each bind.
            dotView.setDotCount(data.size());
            dotView.setSelectPosition(0);
        }
    }
}
