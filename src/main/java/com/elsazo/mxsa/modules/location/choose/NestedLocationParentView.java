/*
 * Lays a location list over a map and lets the list slide between a low peek position and a raised
 * position as the user scrolls it vertically. As a nested-scroll parent, it accepts a drag only
 * while the list is at its top. It then uses dy in the pre-scroll phase to translate the list
 * container and moves the map by half as much. On release it animates to the nearer of two stops.
 * The container is stretched to its tallest height while dragging and set back to the matching
 * stop's height when the drag ends.
 */
package com.elsazo.mxsa.modules.location.choose;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.view.NestedScrollingParent3;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.shop.location.ScrollDistanceRecyclerView;

public class NestedLocationParentView extends FrameLayout implements NestedScrollingParent3 {
    public View listContainer, mapContainer;
    /**
     * Height of the list container when lowered, converted from dp to pixels once when the class
     * loads.
     */
    public static final int peekHeight = ScreenUtils.dpToPx(258);
    /**
     * heightStops[i] is the container height for translationStops[i]. The raised stop needs extra
     * height equal to how far the list moved up.
     */
    public int heightStops[];
    public float translationStops[];
    public int stepDistance;
    public NestedScrollingParentHelper scrollHelper;

    public NestedLocationParentView(@NonNull Context context) {
        this(context, null);
    }

    public NestedLocationParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedLocationParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        int screenHeight = ScreenUtils.getCurrentScreenHeight();
        // Negative so the list moves up by half of the space above the peek. Example with a 2000
        // px screen and an 800 px peek: stepDistance is -600, the stops are {0, -600} and the
        // heights are {800, 1400}.
        stepDistance = -((screenHeight - peekHeight) / 2);
        translationStops = new float[]{0, stepDistance};
        heightStops = new int[]{peekHeight, peekHeight - stepDistance};
        scrollHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    public int getNestedScrollAxes() {
        return scrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Children are found on the first nested scroll, not in the constructor. If the list
        // container is still missing, pre-scroll and stop leave everything in place.
        if (listContainer == null) {
            listContainer = findViewById(R.id.location_list_container);
        }
        if (mapContainer == null) {
            mapContainer = findViewById(R.id.map_container);
        }
        // Only take over the scroll while the list is at its top
        return target instanceof ScrollDistanceRecyclerView &&
                ((ScrollDistanceRecyclerView) target).getScrollDistance() == 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        scrollHelper.onNestedScrollAccepted(child, target, axes, type);
        // Growing to the tallest height before any movement keeps the list filling the space it
        // uncovers while it slides up.
        setContainerHeight(heightStops[heightStops.length - 1]);
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        if (listContainer != null) {
            float newTranslationY = listContainer.getTranslationY() - dy;
            // Clamp the translation between the first and the last stop
            if (newTranslationY > translationStops[0]) {
                // Only the part of dy that reaches the stop is consumed. Example: translation -580
                // and dy 50 give -630, which is past -600, so consumed is 50 + (-630 + 600) = 20
                // and the child scrolls the remaining 30.
                consumed[1] = dy + (int) (newTranslationY - translationStops[0]);
                setContainerTranslationY(translationStops[0]);
            } else if (newTranslationY < translationStops[translationStops.length - 1]) {
                consumed[1] = dy + (int) (newTranslationY - translationStops[translationStops.length - 1]);
                setContainerTranslationY(translationStops[translationStops.length - 1]);
            } else {
                consumed[1] = dy;
                listContainer.setTranslationY(newTranslationY);
                setContainerTranslationY(newTranslationY);
            }
        }
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {

    }

    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }

    @Override
    public void onStopNestedScroll(@NonNull final View target, int type) {
        scrollHelper.onStopNestedScroll(target, type);
        if (listContainer != null) {
            // Snap the list to the nearest stop
            int dis[] = new int[translationStops.length];
            for (int i = 0; i < translationStops.length; i++) {
                dis[i] = Math.abs((int) (listContainer.getTranslationY() - translationStops[i]));
            }
            int min = dis[0], mini = 0;
            // The strict comparison leaves ties on the lower index. A list exactly halfway, at
            // -300 with stops {0, -600}, snaps back to 0.
            for (int i = 0; i < dis.length; i++) {
                if (dis[i] < min) {
                    min = dis[i];
                    mini = i;
                }
            }
            final int targetIndex = mini;
            // Already at a stop, so no animation runs: only the height is restored, and the
            // child's scroll distance is not reset.
            if (listContainer.getTranslationY() == translationStops[targetIndex]) {
                setContainerHeight(heightStops[targetIndex]);
                return;
            }
            ValueAnimator animator = ValueAnimator.ofFloat(listContainer.getTranslationY(), translationStops[targetIndex]);
            animator.setDuration(200);
            animator.addUpdateListener(animation -> setContainerTranslationY((Float) animation.getAnimatedValue()));
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // Returns the list to its first row to match the scroll distance reset at the
                    // end. onStartNestedScroll checks that distance before it accepts the next
                    // drag.
                    if (target instanceof RecyclerView) {
                        ((RecyclerView) target).scrollToPosition(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    if (target instanceof ScrollDistanceRecyclerView) {
                        ((ScrollDistanceRecyclerView) target).resetScrollDistance();
                    }
                    if (listContainer != null) {
                        setContainerHeight(heightStops[targetIndex]);
                    }
                }
            });
            animator.start();
        }
    }

    public int getStepDistance() {
        return stepDistance;
    }

    private void setContainerHeight(int containerHeight) {
        // Only a container with margin layout params is resized; other kinds keep their height.
        if (listContainer == null) return;
        if (listContainer.getLayoutParams() instanceof MarginLayoutParams) {
            MarginLayoutParams layoutParams = (MarginLayoutParams) listContainer.getLayoutParams();
            layoutParams.height = containerHeight;
            listContainer.setLayoutParams(layoutParams);
        }
    }

    private void setContainerTranslationY(float translationY) {
        listContainer.setTranslationY(translationY);
        // The map moves at half the speed of the list
        if (mapContainer != null) {
            mapContainer.setTranslationY(translationY / 2);
        }
    }
}
