/*
 * Builds the pages of a carousel from the items of a HomeOrderMedalGroupItem and turns them by
 * itself. Each page view is created in instantiateItem and serves as its own key object. A
 * HomeOrderCollectItem is inflated and bound through a fresh HomeOrderCollectDelegate, and every
 * other item is taken to be a HomeMedalItem. The adapter listens to its own ViewPager, so every
 * selection, by hand or by the timer, passes through onPageSelected, which tells pageListener and
 * restarts the wait.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.adapter.OnItemEventListener;
import com.elsazo.mxsa.base.adapter.base.BaseViewHolder;
import com.elsazo.mxsa.base.adapter.base.ItemInfo;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.common.banner.PageChangeCallback;
import com.elsazo.mxsa.modules.main.fragment.home.delegate.HomeOrderCollectDelegate;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeMedalItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderCollectItem;
import com.elsazo.mxsa.modules.main.fragment.home.model.HomeOrderMedalGroupItem;

import java.util.List;

/**
 * Pages of the collect/medal carousel: the collect-order card (bound by HomeOrderCollectDelegate)
 * and one page per medal still to be lit. Taps go to the list's item listener, event 21 for a
 * medal. With auto play on, the pages turn every 4 seconds.
 */
public class HomeBannerPagerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener {
    public static final int INTERVAL_MS = 4000;
    public final ViewPager viewPager;
    /**
     * The group item's list is used as returned, and getCount reads its size on every call. If the
     * list changes, the ViewPager must be told through notifyDataSetChanged.
     */
    public final List<ItemInfo> pages;
    public boolean autoPlay;
    public PageChangeCallback pageListener;
    public OnItemEventListener adapter;
    /**
     * This is posted on the pager's view, so it runs on the UI thread. The modulo wraps past the
     * last page: with 3 pages, page 2 moves to page 0.
     */
    public final Runnable autoPlayRunnable = new Runnable() {
        @Override
        public void run() {
            if (getCount() > 1) {
                viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % getCount());
            }
        }
    };

    public HomeBannerPagerAdapter(ViewPager viewPager, PagerDotView dotView, HomeOrderMedalGroupItem item) {
        this.viewPager = viewPager;
        this.pages = item.getItems();
        viewPager.addOnPageChangeListener(this);
    }

    /**
     * Passing false removes any pending turn. Passing true starts a fresh 4 second wait at once.
     */
    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
        scheduleNext();
    }

    public void setPageListener(PageChangeCallback pageListener) {
        this.pageListener = pageListener;
    }

    public void setAdapter(OnItemEventListener adapter) {
        this.adapter = adapter;
    }

    private void scheduleNext() {
        // Removing first keeps at most one pending turn, so repeated selections or setAutoPlay
        // calls do not stack timers.
        viewPager.removeCallbacks(autoPlayRunnable);
        // With one page or none, nothing is posted because there is nowhere to move.
        if (autoPlay && getCount() > 1) {
            viewPager.postDelayed(autoPlayRunnable, INTERVAL_MS);
        }
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ItemInfo page = pages.get(position);
        View view;
        if (page instanceof HomeOrderCollectItem) {
            HomeOrderCollectDelegate delegate = new HomeOrderCollectDelegate();
            // The forwarding listener checks adapter only when an event fires, so a listener set
            // after the page was built still receives the event.
            delegate.setAdapter((eventType, data, pos, extra) -> {
                if (adapter != null) {
                    adapter.onItemEvent(eventType, data, pos, extra);
                }
            });
            view = LayoutInflater.from(container.getContext()).inflate(delegate.getLayoutId(), container, false);
            // A new delegate and holder are made on every instantiation; nothing is reused when
            // the pager destroys a page and builds it again.
            delegate.onBindViewHolder(BaseViewHolder.wrap(container.getContext(), view), page, position);
        } else {
            // Any page that is not a collect item must be a HomeMedalItem, otherwise this cast
            // throws.
            HomeMedalItem medalItem = (HomeMedalItem) page;
            view = LayoutInflater.from(container.getContext()).inflate(R.layout.item_home_medal_page, container, false);
            ImageView medalImage = view.findViewById(R.id.medal_image);
            TextView medalName = view.findViewById(R.id.medal_name);
            ImageLoader.loadImage(new ImageLoadConfig(medalImage, medalItem.getMedalBean().notGetImageUrl));
            medalName.setText(medalItem.getMedalBean().name);
            view.setOnClickListener(v -> {
                if (adapter != null) {
                    // position and medalItem are captured when the page is built and sent with
                    // event 21 and a null extra.
                    adapter.onItemEvent(21, medalItem, position, null);
                }
            });
        }
        container.addView(view);
        return view;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
        // Re-arming here means a manual swipe delays the next automatic turn by a full interval.
        scheduleNext();
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
