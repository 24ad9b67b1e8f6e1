/*
 * Shows a swipeable onboarding guide of three full-screen images with a page-indicator row and
 * opens the main screen from the last page. initView finds the pager and dot view, and
 * initFragment then wires them together: the adapter inflates one image page per drawable, and the
 * page-change listener moves the selected dot and attaches the tap-to-enter listener only while
 * the last page is selected. The back key is swallowed, so tapping the last page is the only exit
 * this class offers.
 */
package com.elsazo.mxsa.modules.splash.guide;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.widget.PagerDotView;
import com.elsazo.mxsa.modules.main.MainActivity;

/**
 * 引导页
 */
public class GuideActivity extends BaseActivity {

    public ViewPager viewPager;
    public PagerDotView dotView;
    public View skipView;

    /**
     * The page count, the dot count and the last-page index all come from this array's length, so
     * adding a drawable here adds a page and a dot with no other change.
     */
    public int[] guideImages = new int[]{
            R.drawable.img_guide_1,
            R.drawable.img_guide_2,
            R.drawable.img_guide_3
    };

    @Override
    public int getLayoutId() {
        return R.layout.activity_guide;
    }

    @Override
    public String getPageName() {
        return "GuidePage";
    }

    @Override
    public void initView() {
        viewPager = findViewById(R.id.guide_viewpager);
        dotView = findViewById(R.id.guide_dotview);
    }

    /**
     * Dereferences viewPager and dotView, so initView must have run first or this throws a
     * NullPointerException.
     */
    @Override
    public void initFragment() {
        PagerAdapter adapter = new PagerAdapter() {

            @Override
            public int getCount() {
                return guideImages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object o) {
                return view == o;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The view is inflated with a null parent, so the layout's own root params are
                // dropped; the addView call below supplies MATCH_PARENT for both dimensions
                // instead.
                View view = LayoutInflater.from(container.getContext()).inflate(R.layout.view_guide, null);
                if (view instanceof ImageView) {
                    ((ImageView) view).setImageResource(guideImages[position]);
                }

                // The pager can build the last page before it is selected (for example, as the
                // neighbour of page 1). Keeping a reference here lets onPageSelected attach the
                // click listener to it later.
                if (position == guideImages.length - 1) {
                    skipView = view;
                }

                container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
                return view;
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                container.removeView((View) object);
            }
        };

        // With three images, selecting index 2 enables the tap and selecting index 0 or 1 clears
        // it. A user who swipes back from the last page can therefore not enter by tapping.
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                dotView.setSelectPosition(position);
                // 仅最后一页可点击进入首页
                if (position == guideImages.length - 1) {
                    setEnterListener();
                } else {
                    clearEnterListener();
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
            }
        });

        viewPager.setAdapter(adapter);

        // The dots are set up after the adapter is attached, with one dot per guide image.
        dotView.init(R.drawable.bg_dot_splash_normal, R.drawable.bg_dot_splash_select);
        dotView.setDotCount(guideImages.length);
    }

    /**
     * The null check covers a selection change that happens before the last page has ever been
     * instantiated.
     */
    private void clearEnterListener() {
        if (skipView != null) {
            skipView.setOnClickListener(null);
        }
    }

    private void setEnterListener() {
        if (skipView != null) {
            skipView.setOnClickListener(v -> enterMainActivity());
        }
    }

    private void enterMainActivity() {
        // The guide is finished so that pressing back on the main page does not return here.
        startActivity(new Intent(this, MainActivity.class));
        finish();
    }

    /**
     * Left empty so the back key does nothing on this screen.
     */
    @Override
    public void onBackPressed() {
        // 屏蔽返回键
    }
}
