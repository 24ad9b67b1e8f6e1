/*
 * Helpers that check for null and convert dp to pixels with ScreenUtils before acting. The
 * touch-area change waits for layout by posting to the parent.
 */
package com.elsazo.mxsa.base.utils;

import android.graphics.Outline;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.view.TouchDelegate;

/**
 * View helpers: null-safe visibility, rounded clipping and a larger touch area. Sizes are in dp.
 */
public class ViewUtils {

    public static void setVisibility(View view, int visibility) {
        // Skips the call when the view already has the visibility asked for.
        if (view != null && view.getVisibility() != visibility) {
            view.setVisibility(visibility);
        }
    }

    public static void setCornerRadius(View view, int radiusDp) {
        if (view == null) {
            return;
        }
        final float radius = ScreenUtils.dpToPx(radiusDp);
        view.setOutlineProvider(new ViewOutlineProvider() {
            @Override
            public void getOutline(View v, Outline outline) {
                // The size is read each time the outline is computed, so the rounding follows
                // later resizes.
                outline.setRoundRect(0, 0, v.getWidth(), v.getHeight(), radius);
            }
        });
        // Without this call the outline shapes only the shadow and does not clip the content.
        view.setClipToOutline(true);
    }

    public static void expandTouchArea(final View view, int sizeDp) {
        // The touch delegate belongs to the parent, so a view without a parent view is left as it
        // is.
        if (view == null || !(view.getParent() instanceof View)) {
            return;
        }
        final int size = ScreenUtils.dpToPx(sizeDp);
        final View parent = (View) view.getParent();
        // Posted so the hit rect is read after the parent's layout; before layout, the rect can be
        // empty.
        parent.post(() -> {
            Rect rect = new Rect();
            view.getHitRect(rect);
            rect.left -= size;
            rect.top -= size;
            rect.right += size;
            rect.bottom += size;
            // A parent holds only one delegate, so expanding a second child of the same parent
            // replaces the first child's expanded area.
            parent.setTouchDelegate(new TouchDelegate(rect, view));
        });
    }
}
