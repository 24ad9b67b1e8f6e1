/*
 * Pages a list of Banner objects in a ViewPager and advances it on a timer. instantiateItem
 * inflates one view per page and maps the pager position onto the list with modulo, so looping
 * mode can report Integer.MAX_VALUE pages over a short list. bindView loads each image and routes
 * a click back to clickListener. Auto-play posts autoPlayRunnable through ThreadPoolManager, and
 * each post is preceded by removeCallbacks for the same runnable. onPageSelected stores
 * currentPosition, which the runnable reads to move one page forward, and then reschedules.
 * Visibility changes of the dot view stop or restart the timer.
 */
package com.elsazo.mxsa.modules.common.banner;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.DebounceClickListener;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.base.widget.RoundImageView;
import com.elsazo.mxsa.base.widget.ViewStateListener;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.elsazo.threadpool.ThreadPoolManager;

import java.util.List;

public class BannerAdapter extends PagerAdapter implements ViewPager.OnPageChangeListener, ViewStateListener {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Equals the 4000L literal that startAutoPlay, onStateChanged and onPageSelected use when
     * interval is 0.
     */
    public static final int DEFAULT_INTERVAL_MS = 4000;
    /**
     * Raw pager position of the last selected page, which can exceed the list size in looping
     * mode; autoPlayRunnable reads it.
     */
    public int currentPosition;
    /**
     * Auto-play delay in ms; the default of 0 means 4000.
     */
    public int interval;
    public List<Banner> banners;
    public BannerClickListener clickListener;
    public OnPageSelectedListener pageSelectedListener;
    public ViewPager viewPager;
    public ImageView.ScaleType scaleType;
    public boolean autoPlay;
    /**
     * Read by getCount; changing it after the pager has read the count needs notifyDataSetChanged.
     */
    public boolean loop;
    public boolean roundCorners;
    public Runnable autoPlayRunnable;

    public BannerAdapter(ViewPager viewPager, PagerDotView dotView, List<Banner> banners) {
        // Defaults roundCorners to true.
        this(viewPager, dotView, banners, true);
    }

    public BannerAdapter(ViewPager viewPager, PagerDotView dotView, List<Banner> banners, boolean roundCorners) {
        this.currentPosition = 0;
        this.interval = 0;
        this.loop = false;
        this.autoPlay = true;
        this.scaleType = ImageView.ScaleType.CENTER;
        // 自动轮播到下一页
        this.autoPlayRunnable = new SafeRunnable() {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void execute() throws Exception {
                if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1295, new Class[0], Void.TYPE).isSupported) {
                    return;
                }
                BannerAdapter.this.viewPager.setCurrentItem(currentPosition + 1);
            }
        };
        this.viewPager = viewPager;
        this.banners = banners;
        // Registers this adapter for page changes and dot-view visibility, the two events that
        // drive the auto-play schedule.
        viewPager.addOnPageChangeListener(this);
        dotView.setVisibilityChangeListener(this);
        this.roundCorners = roundCorners;
    }

    public void setScaleType(ImageView.ScaleType scaleType) {
        this.scaleType = scaleType;
    }

    public void setLoop(boolean loop) {
        this.loop = loop;
    }

    public void setInterval(int interval) {
        this.interval = interval;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setPageSelectedListener(OnPageSelectedListener listener) {
        this.pageSelectedListener = listener;
    }

    public void setClickListener(BannerClickListener clickListener) {
        this.clickListener = clickListener;
    }

    public void startAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1292, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Cancels any pending advance before posting, and posts whatever the autoPlay flag says;
        // for example, setInterval(3000) gives a 3000 ms delay.
        ThreadPoolManager.getInstance().removeCallbacks(this.autoPlayRunnable);
        ThreadPoolManager.getInstance().postDelayed(this.autoPlayRunnable, interval == 0 ? 4000L : interval);
    }

    public void applyRoundRadius(RoundImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 1290, new Class[]{RoundImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Fixed 12 dp radius; bindView calls this only when roundCorners is true, and subclasses
        // override it.
        imageView.setRadius(ScreenUtils.dpToPx(12));
    }

    public void stopAutoPlay() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1293, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        ThreadPoolManager.getInstance().removeCallbacks(this.autoPlayRunnable);
    }

    @Override
    public void onStateChanged(View view, boolean isVisible) {
        if (PatchProxy.proxy(new Object[]{view, new Byte(isVisible ? (byte) 1 : (byte) 0)}, this, changeQuickRedirect, false, 1294, new Class[]{View.class, Boolean.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // A hidden dot view stops auto-play; becoming visible restarts the full delay, but only
        // when autoPlay is on.
        ThreadPoolManager.getInstance().removeCallbacks(this.autoPlayRunnable);
        if (autoPlay && isVisible) {
            ThreadPoolManager.getInstance().postDelayed(this.autoPlayRunnable, interval == 0 ? 4000L : interval);
        }
    }

    @Override
    public int getCount() {
        PatchProxyResult result = PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1286, new Class[0], Integer.TYPE);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // A null list gives 0 pages and a single banner always gives 1, so it never loops;
        // otherwise looping reports Integer.MAX_VALUE so the pager can keep scrolling forward.
        if (this.banners == null) {
            return 0;
        } else if (this.banners.size() == 1) {
            return 1;
        } else {
            return this.loop ? Integer.MAX_VALUE : this.banners.size();
        }
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // Pages are keyed by their own view, which is what instantiateItem returns.
        return view == object;
    }

    @Override
    @NonNull
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{container, Integer.valueOf(position)}, this, changeQuickRedirect, false, 1287, new Class[]{ViewGroup.class, Integer.TYPE}, Object.class);
        if (result.isSupported) {
            return result.result;
        }
        // Inflated without a parent; container.addView below attaches it with MATCH_PARENT (-1)
        // width and height.
        View bannerView = LayoutInflater.from(container.getContext()).inflate(R.layout.view_banner, null);
        // Maps the raw position onto the list: with 3 banners, position 7 becomes 1. An empty list
        // skips the modulo, and the bounds check below then leaves the view unbound.
        if (!this.banners.isEmpty()) {
            position %= this.banners.size();
        }
        if (position >= 0 && position < this.banners.size()) {
            Banner banner = this.banners.get(position);
            bindView(bannerView, banner, position);
        }
        container.addView(bannerView, -1, -1);
        return bannerView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        if (PatchProxy.proxy(new Object[]{container, Integer.valueOf(position), object}, this, changeQuickRedirect, false, 1288, new Class[]{ViewGroup.class, Integer.TYPE, Object.class}, Void.TYPE).isSupported) {
            return;
        }
        // Removes the view that instantiateItem returned as the page key.
        container.removeView((View) object);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        if (PatchProxy.proxy(new Object[]{Integer.valueOf(position)}, this, changeQuickRedirect, false, 1291, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Cancels the pending advance so that a manual swipe restarts the full interval; the
        // listener gets the raw pager position.
        ThreadPoolManager.getInstance().removeCallbacks(this.autoPlayRunnable);
        currentPosition = position;
        if (pageSelectedListener != null) {
            pageSelectedListener.onPageSelected(position);
        }
        if (autoPlay) {
            ThreadPoolManager.getInstance().postDelayed(this.autoPlayRunnable, interval == 0 ? 4000L : interval);
        }
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }

    private void bindView(View bannerView, Banner banner, int position) {
        if (PatchProxy.proxy(new Object[]{bannerView, banner, Integer.valueOf(position)}, this, changeQuickRedirect, false, 1289, new Class[]{View.class, Banner.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // The banner_image view must be a RoundImageView, or this cast fails.
        RoundImageView itemPic = (RoundImageView) bannerView.findViewById(R.id.banner_image);
        itemPic.setScaleType(scaleType);
        if (roundCorners) {
            applyRoundRadius(itemPic);
        }
        // Runs only inside MainActivity: it requests a layout and, once the pager has a non-zero
        // measured size, sizes the image to match; before the first measure both sizes are 0 and
        // the step is skipped.
        if (viewPager != null && viewPager.getContext() instanceof MainActivity) {
            viewPager.requestLayout();
            if (viewPager.getMeasuredWidth() > 0 && viewPager.getMeasuredHeight() > 0) {
                ViewGroup.LayoutParams layoutParams = itemPic.getLayoutParams();
                if (layoutParams != null) {
                    layoutParams.width = viewPager.getMeasuredWidth();
                    layoutParams.height = viewPager.getMeasuredHeight();
                    itemPic.setLayoutParams(layoutParams);
                }
            }
        }
        // A null or empty image URL shows img_product_default; otherwise the URL is loaded with
        // that drawable passed to the builder options.
        if (TextUtils.isEmpty(banner.getAdImg())) {
            ImageLoader.loadResource(itemPic, R.drawable.img_product_default);
        } else {
            ImageLoader.loadImage(new ImageLoadConfig(itemPic, banner.getAdImg()).toBuilder().withCornerRadius(R.drawable.img_product_default).withMargin(R.drawable.img_product_default).build());
        }
        // Wrapped in DebounceClickListener with 1500 ms; onValidClick forwards the banner and its
        // list index after modulo, not the raw pager position.
        bannerView.setOnClickListener(new DebounceClickListener(1500L) {
            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            public void onValidClick(View view) {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1296, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                if (clickListener != null) {
                    clickListener.onItemClick(banner, position);
                }
            }
        });
    }

    /**
     * Receives the raw pager position, which can exceed the list size when looping.
     */
    public interface OnPageSelectedListener {
        void onPageSelected(int position);
    }
}
