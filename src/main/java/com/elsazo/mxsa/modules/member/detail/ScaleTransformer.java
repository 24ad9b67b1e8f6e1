/*
 * Scales and fades each ViewPager page by its offset from the centred position, so the current
 * card is full size and opaque while its neighbours shrink and dim.
 */
package com.elsazo.mxsa.modules.member.detail;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public class ScaleTransformer implements ViewPager.PageTransformer {

    public static final float MIN_SCALE = 0.75f;
    public static ChangeQuickRedirect changeQuickRedirect;

    @Override
    public void transformPage(View page, float position) {
        if (PatchProxy.proxy(new Object[]{page, new Float(position)}, this, changeQuickRedirect, false, 2821, new Class[]{View.class, Float.TYPE}, Void.TYPE).isSupported) {
            return;
        }

        // Pages more than one page away are shrunk to MIN_SCALE and hidden completely.
        if (position < -1 || position > 1) {
            page.setScaleX(MIN_SCALE);
            page.setScaleY(MIN_SCALE);
            page.setAlpha(0f);
        } else if (position <= 1) {
            // Scale falls by 0.3 per page of offset: position 0.5 gives 0.85, and ±1 gives 0.7,
            // which is below MIN_SCALE.
            float scaleFactor = 1 - Math.abs(position) * 0.3f;
            page.setScaleX(scaleFactor);
            page.setScaleY(scaleFactor);
            // Alpha is 1 minus the distance, floored at 0.4; for example, position -0.3 gives 0.7
            // and -0.8 gives 0.4.
            if (position <= 0) {
                page.setAlpha(Math.max(position + 1, 0.4f));
            } else {
                page.setAlpha(Math.max(1 - position, 0.4f));
            }
        }
    }
}
