/*
 * BannerAdapter variant whose corner hook also calls applyGrayFilter on each banner image;
 * everything else is inherited.
 */
package com.elsazo.mxsa.modules.common.banner;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.base.widget.RoundImageView;

import java.util.List;

public class RoundedBannerAdapter extends BannerAdapter {
    public static ChangeQuickRedirect changeQuickRedirect;
    /**
     * Passes through to the three-argument BannerAdapter constructor, which sets roundCorners to
     * true.
     */
    public RoundedBannerAdapter(ViewPager viewPager, PagerDotView dotView, List<Banner> banners) {
        super(viewPager, dotView, banners);
    }

    public RoundedBannerAdapter(ViewPager viewPager, PagerDotView dotView, List<Banner> banners, boolean roundCorners) {
        super(viewPager, dotView, banners, roundCorners);
    }

    @Override
    public void applyRoundRadius(RoundImageView imageView) {
        if (PatchProxy.proxy(new Object[]{imageView}, this, changeQuickRedirect, false, 1297, new Class[]{RoundImageView.class}, Void.TYPE).isSupported) {
            return;
        }
        // Runs only when roundCorners is true, since bindView guards the call; the radius stays 12
        // dp as in the parent, and applyGrayFilter follows.
        imageView.setRadius(ScreenUtils.dpToPx(12));
        imageView.applyGrayFilter();
    }
}
