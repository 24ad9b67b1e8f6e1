/*
 * Binds the home row that pages through point-collection and medal content held in a
 * HomeOrderMedalGroupItem. onBindViewHolder builds a fresh holder, and bindData creates an
 * auto-playing HomeBannerPagerAdapter wired to the pager and dot view. That adapter is then
 * fetched back through bindCollectAndMedal so the delegate's adapter can be attached to it.
 * bindData must run first, because before it the holder's indicatorAdapter is null.
 */
package com.elsazo.mxsa.modules.main.fragment.home.delegate;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.base.AdapterDelegate;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderMedalGroupItem;
import com.elsazo.mxsa.modules.main.fragment.home.widget.HomeBannerPagerAdapter;

/**
 * Home 集点与勋章轮播栏
 */
public class HomeCollectDelegate extends AdapterDelegate {
    @Override
    public int getLayoutId() {
        return R.layout.item_home_collect_and_medal;
    }

    @Override
    public boolean isForViewType(ItemInfo data, int position) {
        // Claims only items whose data item type is 17 and, in isForPosition, group type 1.
        return data.getDataItemType() == 17;
    }

    @Override
    public boolean isForPosition(ItemInfo data, int position) {
        return data.getDataGroupType() == 1;
    }

    @Override
    public void onBindViewHolder(BaseViewHolder viewHolder, ItemInfo data, int position) {
        HomeOrderMedalGroupItem item = (HomeOrderMedalGroupItem) data;
        CollectMedalViewHolder collectMedalViewHolder = new CollectMedalViewHolder(viewHolder.itemView);

        collectMedalViewHolder.bindData(item);
        // Relies on bindData having just set indicatorAdapter; swapping these two calls would
        // dereference null.
        CollectMedalViewHolder.bindCollectAndMedal(collectMedalViewHolder)
                .setAdapter(adapter);
    }

    public static class CollectMedalViewHolder {
        public ViewPager viewPager;
        public PagerDotView dotView;

        public HomeBannerPagerAdapter indicatorAdapter;

        public CollectMedalViewHolder(View itemView) {
            viewPager = itemView.findViewById(R.id.view_pager);
            dotView = itemView.findViewById(R.id.dot_view);
        }

        public void bindData(HomeOrderMedalGroupItem item) {
            Logger.error("item=" + item.toString());
            // Each bind builds a new adapter, which replaces the one the pager held before.
            indicatorAdapter = new HomeBannerPagerAdapter(this.viewPager, this.dotView, item);
            indicatorAdapter.setAutoPlay(true);
            indicatorAdapter.setPageListener(i -> dotView.setSelectPosition(i));
            viewPager.setAdapter(indicatorAdapter);
            dotView.init(R.drawable.bg_dot_normal_333333, R.drawable.bg_dot_select_333333);
            // The dot count comes from the item's own count, and both the pager and the dots are
            // reset to position 0 so they agree on the first page.
            dotView.setDotCount(item.getItemCount());
            viewPager.setCurrentItem(0);
            dotView.setSelectPosition(0);
        }

        /**
         * Only returns the field, which is null until bindData has run on this holder.
         */
        public static HomeBannerPagerAdapter bindCollectAndMedal(CollectMedalViewHolder holder) {
            return holder.indicatorAdapter;
        }
    }
}
