/*
 * Drives a header as a LinearLayout sibling moves: the page_title inside the child fades in, and
 * the parent's image_layer turns from transparent to white. The fade amount depends on where the
 * dependency's top Y lies relative to the child's height: full while it is at or above that
 * height, zero once it is fadeDistance or more below it, and linear in between.
 */
package com.elsazo.mxsa.modules.order.menu;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class ShowTitleBehavior extends CoordinatorLayout.Behavior<View> {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Both thresholds are converted from dp and screen width once, when the class loads.
     */
    public static final int fadeDistance = ScreenUtils.dpToPx(60);
    public static final int expandedThreshold = ScreenUtils.getScreenWidth() * 4 / 7;

    public ShowTitleBehavior() {
    }

    public ShowTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    // Only LinearLayout siblings are tracked
    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof LinearLayout;
    }

    // Fades in the title and whitens the header background as the dependency scrolls up
    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        PatchProxyResult onDependentViewChanged = PatchProxy.proxy(new Object[]{parent, child, dependency}, this, changeQuickRedirect, false, 3591, new Class[]{CoordinatorLayout.class, View.class, View.class}, Boolean.TYPE);
        if (onDependentViewChanged.isSupported) {
            return ((Boolean) onDependentViewChanged.result).booleanValue();
        }
        // Skips all updates while the dependency's on-screen top is at or above the screen's top
        // edge.
        int height = ScreenUtils.getViewRect(dependency).top;
        if (height <= 0) {
            return true;
        }
        float i = 1.0f;
        // Example: child height 150 and fadeDistance 180 (60dp at density 3), with dependency Y
        // 240, give (330 - 240) / 180 = 0.5, so the title alpha is 0.5 and the white background
        // alpha is 127.
        if (!(dependency.getY() <= ((float) child.getHeight()))) {
            if (dependency.getY() >= ((float) (child.getHeight() + fadeDistance))) {
                i = 0.0f;
            } else {
                i = ((1.0f * ((child.getHeight() + fadeDistance) - dependency.getY()))) / ((float) fadeDistance);
            }
        }
        // If either view is not found, the call on it throws; the exception is caught and printed,
        // and the remaining update is skipped.
        try {
            child.findViewById(R.id.page_title).setAlpha(i);
            parent.findViewById(R.id.image_layer).setBackgroundColor(Color.argb((int) (255.0f * i), 255, 255, 255));
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Returning true tells CoordinatorLayout that the child was changed.
        return true;
    }

}
