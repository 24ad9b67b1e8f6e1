/*
 * Drives the order detail sticker bar from a RecyclerView's scroll. On each scroll it looks for
 * the customer_service view inside the list and slides and fades the sticker according to where
 * that view's rect top sits relative to the status bar height. The constructor makes the sticker
 * visible and starts it one status-bar height up, fully offset.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class StickerScrollListener extends RecyclerView.OnScrollListener {

    /**
     * Read once when the class loads, and used as the full length of the slide.
     */
    public static final int statusBarHeight = ScreenUtils.getStatusBarHeight();

    public OrderDetailStickerView stickerView;

    public StickerScrollListener(OrderDetailStickerView stickerView) {
        super();
        this.stickerView = stickerView;
        this.stickerView.getSticker().setVisibility(View.VISIBLE);
        this.stickerView.setTranslationY(-statusBarHeight);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        super.onScrollStateChanged(recyclerView, newState);
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        View customerServiceView = recyclerView.findViewById(R.id.customer_service);
        // When no such view is found in the list, the sticker keeps its last offset and alpha.
        if (customerServiceView != null) {
            updateFromRect(ScreenUtils.getViewRect(customerServiceView));
        }
    }

    private void updateFromRect(Rect rect) {
        // With a status bar height of 60: a top of 100 gives offset -60 (fully raised), a top of
        // 20 gives -20, and a top of -5 gives 0 (fully lowered).
        if (rect.top < 0) {
            applyOffset(0);
        } else if (rect.top < statusBarHeight) {
            applyOffset(-rect.top);
        } else {
            applyOffset(-statusBarHeight);
        }
    }

    // Slides the sticker down and fades it in as the offset approaches zero
    private void applyOffset(int offset) {
        stickerView.setTranslationY(offset);
        // Alpha is the share of the slide completed. With a height of 60, an offset of -60 gives
        // 0, -20 gives (-60+20)/-60 ≈ 0.67, and 0 gives 1.
        stickerView.setAlpha(Math.min(((float) (-statusBarHeight - offset)) / (-statusBarHeight), 1F));
    }
}
