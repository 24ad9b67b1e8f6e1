/*
 * Lets a list panel over a map be dragged between three vertical positions through the nested
 * scroll of a ScrollDistanceRecyclerView. A scroll is accepted only while that list sits at its
 * starting offset. Pre-scroll distance then moves the panel, clamped to the outermost positions,
 * and the map moves half as far. When the gesture stops, the panel animates to the nearest
 * position and gets that position's height; panel and map are looked up by id and kept in fields.
 */
package com.elsazo.mxsa.modules.shop.location;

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

import com.amap.api.maps.TextureMapView;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class NestedParentView extends FrameLayout implements NestedScrollingParent3 {
    /**
     * 底栏收起时高度
     */
    public static final int collapsedHeight = ScreenUtils.dpToPx(83);
    /**
     * 每步大致距离
     */
    public int stepDistance;
    /**
     * 底栏距离顶部最终位置
     */
    public float[] snapOffsets;
    /**
     * 底栏高度
     */
    public int[] snapHeights;

    public NestedScrollingParentHelper scrollHelper;

    public View shopListContainer;

    public TextureMapView mapView;

    public NestedParentView(@NonNull Context context) {
        this(context, null);
    }

    public NestedParentView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public NestedParentView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Negative half of the screen height left after the collapsed 83dp and a 180dp reserve. On
        // a 2000px screen at density 3, (2000 - 249 - 540) / 2 = 605 with integer division, so
        // stepDistance is -605. Offsets become {605, 0, -605} and heights {249, 854, 1459}: index
        // 0 is the lowest, shortest panel and the last index the highest, tallest one.
        stepDistance = -((ScreenUtils.getCurrentScreenHeight() - collapsedHeight - ScreenUtils.dpToPx(180)) / 2);

        snapOffsets = new float[]{-stepDistance, 0, stepDistance};
        snapHeights = new int[3];
        snapHeights[0] = collapsedHeight;
        snapHeights[1] = collapsedHeight - stepDistance;
        snapHeights[2] = collapsedHeight - (2 * stepDistance);
        scrollHelper = new NestedScrollingParentHelper(this);
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes, int type) {
        scrollHelper.onNestedScrollAccepted(child, target, axes, type);
        // At every snap index offset plus height is the same (605 + 249 = 0 + 854 = -605 + 1459),
        // so the panel's bottom edge stays put. The tallest height keeps the panel reaching that
        // edge at any offset during the drag; onStopNestedScroll shrinks it again.
        setContainerHeight(snapHeights[snapOffsets.length - 1]);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int axes, int type) {
        // Looked up here instead of in the constructor, where inflated children are not yet added.
        if (shopListContainer == null) {
            // 获取滑动属性容器
            shopListContainer = findViewById(R.id.shop_list_container);
        }
        if (mapView == null) {
            mapView = findViewById(R.id.mapView);
        }

        // Any other target, or a list already scrolled away from its start, is refused and scrolls
        // on its own; the axes are not checked.
        return target instanceof ScrollDistanceRecyclerView &&
                ((ScrollDistanceRecyclerView) target).getScrollDistance() == 0;
    }

    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed, int type) {
        // Without the panel nothing is consumed and the list scrolls alone; dx is never consumed.
        if (shopListContainer != null) {
            // 计算滑动后的位置
            float translationY = shopListContainer.getTranslationY() - dy;
            // Positive dy lowers translationY and so raises the panel. Example with bounds 605 and
            // -605: from 600, dy = -20 targets 620, consumed is -20 + 15 = -5, the panel stops at
            // 605 and the remaining -15 goes to the list.
            if (translationY > snapOffsets[0]) {
                // 超出最低位置，停在最低位置
                consumed[1] = dy + (int) (translationY - snapOffsets[0]);
                setContainerTranslationY(snapOffsets[0]);
            } else if (translationY < snapOffsets[snapOffsets.length - 1]) {

                // 超出最高位置，停在最高位置
                consumed[1] = dy + (int) (translationY - snapOffsets[snapOffsets.length - 1]);
                // From -600, dy = 20 targets -620, so consumed is 20 - 15 = 5, the panel stops at
                // -605 and the list receives the other 15.
                setContainerTranslationY(snapOffsets[snapOffsets.length - 1]);
            } else {
                // 在范围内，全部消费
                consumed[1] = dy;
                shopListContainer.setTranslationY(translationY);
                setContainerTranslationY(translationY);
            }
        }
    }

    /**
     * Distance left over after the list scrolls is ignored, so the panel moves only in the
     * pre-scroll phase.
     */
    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type) {

    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int type, @NonNull int[] consumed) {

    }

    @Override
    public void onStopNestedScroll(@NonNull View target, int type) {
        // The helper clears the axes that getNestedScrollAxes reports.
        scrollHelper.onStopNestedScroll(target, type);
        if (shopListContainer != null) {
            // 修正列表位置与高度
            int[] offsetDiffs = new int[snapOffsets.length];
            // Distances are truncated to int. From translationY 250 with offsets {605, 0, -605}
            // the differences are {355, 250, 855}, so index 1 wins; a tie keeps the lower index
            // because the comparison is strict.
            for (int i = 0; i < snapOffsets.length; ++i) {
                offsetDiffs[i] = Math.abs((int) (shopListContainer.getTranslationY() - snapOffsets[i]));
            }
            int min = offsetDiffs[0];
            int index = 0;
            for (int i = 0; i < offsetDiffs.length; ++i) {
                if (offsetDiffs[i] < min) {
                    min = offsetDiffs[i];
                    index = i;
                }
            }
            // Already exactly on a snap position, only the height needs correcting, so no
            // animation runs.
            if (shopListContainer.getTranslationY() == snapOffsets[index]) {
                setContainerHeight(snapHeights[index]);
                return;
            }
            // During the 200 ms animation the panel keeps the tallest height set when the scroll
            // was accepted; the chosen height is applied only when it ends.
            ValueAnimator animator = ValueAnimator.ofFloat(shopListContainer.getTranslationY(), snapOffsets[index]);
            animator.setDuration(200);

            animator.addUpdateListener(animation -> setContainerTranslationY((float) animation.getAnimatedValue()));
            int finalIndex = index;
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationStart(Animator animation) {
                    super.onAnimationStart(animation);
                    // The list jumps back to its first item as the panel starts moving.
                    if (target instanceof RecyclerView) {
                        ((RecyclerView) target).scrollToPosition(0);
                    }
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    super.onAnimationEnd(animation);
                    // Zeroing the counter after the jump to position 0 lets the next
                    // onStartNestedScroll accept a drag again, since it requires a distance of 0.
                    if (target instanceof ScrollDistanceRecyclerView) {
                        // 结束偏移
                        ((ScrollDistanceRecyclerView) target).resetScrollDistance();
                    }
                    if (shopListContainer != null) {
                        // 结束高度
                        applyContainerHeight(NestedParentView.this, snapHeights[finalIndex]);
                    }
                }
            });
            animator.start();
        }
    }


    /**
     * 设置容器高度
     *
     * @param height 新的高度
     */
    private void setContainerHeight(int height) {
        if (shopListContainer == null) {
            return;
        }
        // Only MarginLayoutParams are changed; with any other params type the height stays as it
        // is.
        if (shopListContainer.getLayoutParams() instanceof MarginLayoutParams) {
            // 直接修改布局属性
            MarginLayoutParams layoutParams = (MarginLayoutParams) shopListContainer.getLayoutParams();
            layoutParams.height = height;
            shopListContainer.setLayoutParams(layoutParams);
        }
    }

    /**
     * 设置容器垂直位置
     *
     * @param offset 新的位置
     */
    private void setContainerTranslationY(float offset) {
        // Requires shopListContainer to be non-null; both callers run only inside blocks that have
        // checked it.
        shopListContainer.setTranslationY(offset);
        // 同时设置地图位置
        if (mapView != null) {
            // With stepDistance -605 the map sits at 0 at the lowest position, -302.5 at the
            // middle and -605 at the top, so it rises half as far as the panel.
            mapView.setTranslationY((offset + stepDistance) / 2);
        }
    }

    @Override
    public int getNestedScrollAxes() {
        // Returns the axes recorded when a scroll was accepted.
        return scrollHelper.getNestedScrollAxes();
    }

    public int getStepDistance() {
        return stepDistance;
    }


    @Override
    public boolean onNestedFling(View target, float velocityX, float velocityY, boolean consumed) {
        return super.onNestedFling(target, velocityX, velocityY, consumed);
    }

    @Override
    public boolean onNestedPreFling(View target, float velocityX, float velocityY) {
        return super.onNestedPreFling(target, velocityX, velocityY);
    }


    private static void applyContainerHeight(NestedParentView parentView, int newHeight) {
        parentView.setContainerHeight(newHeight);
    }
}
