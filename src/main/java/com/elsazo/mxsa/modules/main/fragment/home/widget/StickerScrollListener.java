/*
 * Scroll listener that ties a sticker view to where the shop_info_container item sits on screen
 * while the list scrolls, sliding it down and fading it in as that item rises. It also slides a
 * floating image one way when scrolling stops and the other way while scrolling. The sticker
 * starts one screen height above its place and fully faded.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.member.widget.FloatImageView;

public class StickerScrollListener extends RecyclerView.OnScrollListener {

    public HomeStickerViewV2 stickerView;
    public FloatImageView floatImageView;

    /**
     * Read once, when the class loads, and shared by every instance.
     */
    public static final int screenHeight = ScreenUtils.getRealScreenHeight();

    public StickerScrollListener(HomeStickerViewV2 stickerView, FloatImageView floatImageView) {
        super();
        this.stickerView = stickerView;
        this.floatImageView = floatImageView;

        stickerView.getStickerShop().setVisibility(View.VISIBLE);
        // start fully shifted upwards
        stickerView.setTranslationY(-screenHeight);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
        // A new slide is skipped while the floating image is still animating, so a quick
        // idle-to-drag change does not start a second animation on top of the first.
        if (!floatImageView.animating) {
            if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                floatImageView.setTranslateAnimation(FloatImageView.TypeEnum.LEFT);
            } else {
                floatImageView.setTranslateAnimation(FloatImageView.TypeEnum.RIGHT);
            }
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        // The container is looked up on every scroll and can be absent when that item is not
        // currently laid out, in which case the sticker keeps its last position.
        View view = recyclerView.findViewById(R.id.shop_info_container);
        if (view != null) {
            Rect rect = ScreenUtils.getViewRect(view);

            updateByVisibleRect(rect);
        }
    }

    /**
     * The item's top is clamped to [0, screenHeight] and negated, so the sticker moves down as the
     * item rises; with screenHeight 2000, a top of 500 gives a translation of -500, and a top
     * above the screen gives 0.
     */
    private void updateByVisibleRect(Rect rect) {
        if (rect.top < 0) {
            setStickerTranslation(0);
        } else if (rect.top < screenHeight) {
            setStickerTranslation(-rect.top);
        } else {
            setStickerTranslation(-screenHeight);
        }
    }

    private void setStickerTranslation(int y) {
        stickerView.setTranslationY(y);
        // Alpha is (screenHeight + y) / screenHeight, which is 1 at y 0 and 0 at y -screenHeight;
        // y -500 with a height of 2000 gives 0.75.
        stickerView.setAlpha(Math.min((float) (-screenHeight - y) / (-screenHeight), 1.0f));
    }
}
