/*
 * Binds an ad banner row, matched by item type 24 and group type 2. Each bind sizes the ViewPager
 * from the screen width minus 32dp with a 0.256 ratio. It then builds a looping BannerAdapter over
 * the item's banners and keeps the PagerDotView on the selected page. Banner taps are forwarded as
 * event 17 with the tapped banner and its position.
 */
package com.elsazo.mxsa.modules.order.status.wait.delegate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.order.status.wait.model.OrderAdItem;

import java.util.List;

public class BannerDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 24;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo item, int position) {
        OrderAdItem bannerItem = (OrderAdItem) item;
        BannerViewHolder bannerVH = new BannerViewHolder(holder.itemView);
        // For example, on a screen 1080px wide at density 3, the width passed is 1080 - 96 =
        // 984px, with 0.256 as the ratio argument.
        ScreenUtils.setWidthByRatio(bannerVH.viewPager, ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(32), 0.256F);
        bannerVH.bind(bannerItem.getBanners());
        // When the banner list is null, bind returns before creating an adapter, so no click
        // listener is set.
        if (bannerVH.bannerAdapter != null) {
            bannerVH.bannerAdapter.setClickListener((banner, pos) -> {
                dispatchEvent(17, banner, pos, null);
            });
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner;
    }

    public static class BannerViewHolder {
        public PagerDotView dotView;
        public ViewPager viewPager;
        public BannerAdapter bannerAdapter;

        public BannerViewHolder(View itemView) {
            dotView = itemView.findViewById(R.id.banner_dotview);
            viewPager = itemView.findViewById(R.id.banner_viewpager);
        }

        public void bind(List<Banner> banners) {
            if (banners == null) {
                return;
            }
            // A new adapter is created on every bind and replaces the one already on the pager.
            bannerAdapter = new BannerAdapter(viewPager, dotView, banners);
            bannerAdapter.setLoop(true);
            bannerAdapter.setPageSelectedListener((pos) -> {
                // Each page change moves the highlighted dot to match the page.
                dotView.setSelectPosition(pos);
            });
            viewPager.setAdapter(bannerAdapter);
            // The dot count equals the banner count; an empty list gives zero dots.
            dotView.setDotCount(banners.size());
        }
    }
}
