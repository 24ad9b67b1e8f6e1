package com.elsazo.mxsa.test.example;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.core.widget.NestedScrollView;

/**
 * CoordinatorLayout behavior that moves its child vertically as a NestedScrollView sibling moves,
 * scaling by the gap it saw on the first change.
 */
public class SampleTitleBehavior extends CoordinatorLayout.Behavior<View> {
    /**
     * Distance between the scroll view's top and the child's height, captured on the first change;
     * 0 means not yet captured.
     */
    public float maxOffset = 0f;

    public SampleTitleBehavior() {
    }

    public SampleTitleBehavior(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean layoutDependsOn(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        return dependency instanceof NestedScrollView;
    }

    @Override
    public boolean onDependentViewChanged(@NonNull CoordinatorLayout parent, @NonNull View child, @NonNull View dependency) {
        if (maxOffset == 0f) {
            maxOffset = dependency.getY() - child.getHeight();
        }

        // Current gap, clamped at 0 once the scroll view has moved above the child's height.
        float offset = dependency.getY() - child.getHeight();
        if (offset < 0f) {
            offset = 0f;
        }

        // The translation scales the gap into the child's height. With maxOffset 400, gap 200 and
        // height 100 it is -200/400*100 = -50; a gap of 0 gives translation 0. Returning true
        // tells CoordinatorLayout that the child changed.
        child.setTranslationY(-offset / maxOffset * child.getHeight());
        return true;
    }
}
