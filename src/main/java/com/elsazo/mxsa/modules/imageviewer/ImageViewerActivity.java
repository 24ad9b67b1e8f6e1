/*
 * Shows a swipeable set of images passed in the launch Intent, with an "n / total" counter in the
 * title. startWithUrl and startWithUrls wrap URLs into ImageBean objects in the Intent;
 * initFragment reads them back, sets up the pager adapter and jumps to a middle page so a looping
 * pager can be swiped both ways. initData registers a listener that refreshes the counter on every
 * page change. Both initFragment and initData use viewPager, which only initView looks up, so they
 * depend on it having run first.
 */
package com.elsazo.mxsa.modules.imageviewer;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import androidx.viewpager.widget.ViewPager;

import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.TitleActivity;

import java.util.ArrayList;
import java.util.List;

public class ImageViewerActivity extends TitleActivity {

    public List<ImageBean> images;
    public ViewPager viewPager;
    public ImageViewerPagerAdapter pagerAdapter;
    /**
     * Stays 0 until initFragment reads the extras.
     */
    public int imageCount = 0;

    @Override
    public void initFragment() {
        // Unchecked cast; startWithUrls stores an ArrayList of ImageBean under this key, and a
        // missing extra closes the activity at once.
        images = (List<ImageBean>) getIntent().getSerializableExtra("images");
        if (images == null) {
            finish();
            return;
        }

        imageCount = images.size();

        pagerAdapter = new ImageViewerPagerAdapter(this, images);
        viewPager.setAdapter(pagerAdapter);
        // With more than one image the adapter reports Integer.MAX_VALUE pages, so starting at
        // imageCount * 100 (300 for 3 images) leaves room to swipe left, and 300 % 3 == 0 keeps
        // the first image on screen.
        if (imageCount > 1) {
            viewPager.setCurrentItem(imageCount * 100);
        }
        // Position 0 gives the same counter as the start page, since any multiple of imageCount
        // maps to the first image.
        updateTitle(0);
    }

    @Override
    public void initData() {
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(final int position) {
                updateTitle(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
    }

    @Override
    public void initView() {
        super.initView();
        viewPager = findViewById(R.id.image_viewPager);
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_image_viewer;
    }

    @Override
    public String getPageName() {
        return "ImageViewerPage";
    }

    public static void startWithUrl(Context context, String imageUrl) {
        // A null context or empty URL opens nothing.
        if (TextUtils.isEmpty(imageUrl) || context == null) {
            return;
        }
        List<String> imageUrls = new ArrayList<>();
        imageUrls.add(imageUrl);
        startWithUrls(context, imageUrls);
    }

    public static void startWithUrls(Context context, List<String> imageUrls) {
        if (context == null || imageUrls == null || imageUrls.isEmpty()) {
            return;
        }
        // Built as an ArrayList because that concrete type is Serializable and can go into
        // putExtra.
        ArrayList<ImageBean> images = new ArrayList<>();
        for (String url : imageUrls) {
            images.add(new ImageBean(url));
        }
        Intent intent = new Intent(context, ImageViewerActivity.class);
        intent.putExtra("images", images);
        context.startActivity(intent);
    }

    @Override
    public boolean useWhiteBackIcon() {
        return true;
    }

    @Override
    public boolean isLightStatusBar() {
        return false;
    }

    @SuppressLint("DefaultLocale")
    private void updateTitle(int position) {
        // A single image shows no counter; with 3 images, position 301 gives 301 % 3 + 1 = 2 and
        // the title "2  / 3".
        if (imageCount > 1) {
            updateTitleWithColor(String
                    .format("%d  / %d", position % imageCount + 1, imageCount), ColorUtils.getColor2(R.color.white));
        }
    }
}
