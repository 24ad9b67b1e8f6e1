/*
 * Binds a menu row holding a looping banner pager with a dot indicator. onBindViewHolder wraps the
 * row view in a BannerMenuHolder and sizes the pager from the screen width. bindBanners then
 * builds a BannerAdapter over the banner list and links page changes to the dots. A tap on a
 * banner becomes an event of type 26 that carries the tapped banner, wrapped in a SimpleItem, and
 * its banner index.
 */
package com.elsazo.mxsa.modules.order.menu.delegate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.adapter.base.SimpleItem;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.Banner;
import com.elsazo.mxsa.modules.common.banner.BannerAdapter;
import com.elsazo.mxsa.modules.order.menu.model.BannerListItem;

import java.util.List;

public class BannerMenuDelegate extends AdapterDelegate {

    @Override
    public boolean isForViewType(ItemInfo item, int position) {
        return item.getDataItemType() == 40;
    }

    @Override
    public boolean isForPosition(ItemInfo item, int position) {
        return item.getDataGroupType() == 2;
    }

    @Override
    public int getLayoutId() {
        return R.layout.item_banner_menu;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder holder, ItemInfo itemInfo, int position) {
        BannerListItem bannerListItem = (BannerListItem) itemInfo;
        // A fresh holder is made on every bind, so no state carries over from earlier binds. The
        // height set next uses integer math: a 1080px screen at 3x density gives (1080 - 306) *
        // 134 / 271 = 382px.
        BannerMenuHolder bannerMenuHolder = new BannerMenuHolder(holder.itemView);
        // scale the pager to a 271:134 ratio of the screen width minus 102dp
        ScreenUtils.setHeight(bannerMenuHolder.viewPager, (ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(102)) * 134 / 271);
        bannerMenuHolder.bindBanners(bannerListItem.banners);
        // bannerController is assigned only in bindBanners, so it stays null when banners is null.
        if (bannerMenuHolder.bannerController != null) {
            // The event position is the banner's own index inside the pager, not the row's adapter
            // position.
            bannerMenuHolder.bannerController.setClickListener((banner, bannerPosition) -> dispatchEvent(
                    26,
                    new SimpleItem(banner),
                    bannerPosition,
                    null
            ));
        }
    }

    public static class BannerMenuHolder {

        public ViewPager viewPager;
        public PagerDotView dotView;

        public BannerAdapter bannerController;

        public BannerMenuHolder(View view) {
            dotView = view.findViewById(R.id.banner_dotview);
            viewPager = view.findViewById(R.id.banner_viewpager);
        }

        /**
         * With a null list nothing is set up, and the pager keeps whatever adapter it already had.
         * With a non-null list the dot count is set to banners.size() and the selection is reset
         * to 0 to match the first page. After that, the page listener keeps the dots in step.
         */
        public void bindBanners(List<Banner> banners) {
            if (banners == null) {
                return;
            }
            bannerController = new BannerAdapter(viewPager, dotView, banners);
            bannerController.setLoop(true);
            bannerController.setPageSelectedListener(page -> dotView.setSelectPosition(page));
            viewPager.setAdapter(bannerController);
            dotView.setDotCount(banners.size());
            dotView.setSelectPosition(0);
        }
    }
}
