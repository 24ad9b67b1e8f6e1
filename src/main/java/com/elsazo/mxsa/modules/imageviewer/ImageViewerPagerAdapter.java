/*
 * Feeds pages to the image viewer's ViewPager, looping over the image list by reporting a huge
 * page count and mapping each position back onto the list with modulo. Each page inflates a
 * pinch-zoom image view, starts an image load for its entry and is added to the container;
 * destroyItem removes that view again.
 */
package com.elsazo.mxsa.modules.imageviewer;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ImageLoadConfig;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.common.widget.PinchImageView;

import java.util.List;

public class ImageViewerPagerAdapter extends PagerAdapter {

    public Context context;
    public List<ImageBean> images;

    public ImageViewerPagerAdapter(@NonNull Context context, List<ImageBean> images) {
        this.context = context;
        this.images = images;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        container.removeView((View) object);
    }

    @Override
    public int getCount() {
        if (images == null || images.isEmpty()) {
            return 0;
        }
        // 只有一张图片，则不用循环
        if (images.size() == 1) {
            return 1;
        }
        // Gives more than one image an effectively endless page range; instantiateItem folds each
        // position back with position % size.
        return Integer.MAX_VALUE;
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        // instantiateItem returns the page view itself as the key, so identity comparison is
        // enough.
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, final int position) {
        View view = LayoutInflater.from(context).inflate(R.layout.view_image_viewer, null);
        final PinchImageView imageView = view.findViewById(R.id.image_viewer);
        new SafeRunnable() {
            @Override
            public void execute() {
                // With 3 images, position 301 loads images.get(1).
                final int realPosition = position % images.size();
                loadImage(imageView, images.get(realPosition));
            }
        }.run();

        // Added before returning so that destroyItem later removes the same view object.
        container.addView(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        return view;
    }

    private void loadImage(PinchImageView imageView, ImageBean imageBean) {
        // Goes through getImageUrl, so a URL whose path ends in an image extension loads without
        // its query string.
        ImageLoader.loadImage(new ImageLoadConfig(imageView, imageBean.getImageUrl()));
    }
}
