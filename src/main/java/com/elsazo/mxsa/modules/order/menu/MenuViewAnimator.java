/*
 * Flies a view along a curve built by BezierEvaluator from a start point, a single control point
 * and an end point, animating for 300 ms. animateBetweenRects moves it from the centre of one rect
 * to the centre of another, arching 100dp above the start, and calls onRefresh when it finishes.
 * animateEntrance first calls onDismiss, then arcs the view from the centre of the listener's
 * target rect to a point 100dp to its left. In both methods the view is made visible at the start
 * and GONE on end or cancel, and every frame passes through placeView, which turns the current
 * point into layout margins.
 */
package com.elsazo.mxsa.modules.order.menu;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.graphics.Point;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.menu.choose.BezierEvaluator;
import com.elsazo.mxsa.modules.order.menu.choose.ChooseListener;

public class MenuViewAnimator {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Only view and listener are checked for null here; rect and rect2 are dereferenced directly
     * below.
     */
    public static void animateBetweenRects(final View view, Rect rect, Rect rect2, final ChooseListener listener) {
        ValueAnimator ofObject;
        if (PatchProxy.proxy(new Object[]{view, rect, rect2, listener}, null, changeQuickRedirect, true, 3441, new Class[]{View.class, Rect.class, Rect.class, ChooseListener.class}, Void.TYPE).isSupported || view == null || listener == null) {
            return;
        }
        // Centres use integer division, so left 100 and right 201 give x = 150.
        Point point = new Point((rect.left + rect.right) / 2, (rect.top + rect.bottom) / 2);
        Point point2 = new Point((rect2.left + rect2.right) / 2, (rect2.top + rect2.bottom) / 2);
        // Control point: x lies midway between the two right edges (right edges 200 and 600 give x
        // = 400) and y lies 100dp above the start centre, which bends the path upward.
        Point point3 = new Point((rect.right + rect2.right) / 2, ((rect.top + rect.bottom) / 2) - ScreenUtils.dpToPx(100));
        placeView(view, point);
        // Points are interpolated by the custom evaluator, from point to point2.
        ofObject = ValueAnimator.ofObject(new BezierEvaluator(point3), point, point2);
        ofObject.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3447, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Hiding after the end is posted to the view's UI thread, while onRefresh runs
                // immediately on the animator's thread.
                view.post(() -> {
                    if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3449, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.setVisibility(View.GONE);
                });
                listener.onRefresh();
            }

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3448, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // On cancel the view is hidden at once rather than posted, and onRefresh is not
                // called.
                view.setVisibility(View.GONE);
            }

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3446, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // The view is shown only when the animator actually starts.
                view.setVisibility(View.VISIBLE);
            }
        });
        ofObject.addUpdateListener(valueAnimator -> {
            if (PatchProxy.proxy(new Object[]{view, valueAnimator}, null, changeQuickRedirect, true, 3445, new Class[]{View.class, ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            Object animatedValue = valueAnimator.getAnimatedValue();
            // Type check guards against any non-Point animated value; such frames leave the view
            // where it is.
            if (animatedValue instanceof Point) {
                placeView(view, (Point) animatedValue);
            }
        });
        ofObject.setDuration(300L);
        // Places the view at the start point just before starting, so it does not show at a stale
        // position.
        placeView(view, point);
        ofObject.start();
    }

    /**
     * The point is written into the margins minus 10dp, so the view's top-left corner sits 10dp
     * left of and above the point; layout params that are not margin-based leave the view unmoved.
     */
    public static void placeView(View view, Point point) {
        if (PatchProxy.proxy(new Object[]{view, point}, null, changeQuickRedirect, true, 3442, new Class[]{View.class, Point.class}, Void.TYPE).isSupported) {
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // FrameLayout.LayoutParams extends MarginLayoutParams, so this check must come first,
        // otherwise frame children would also lose the status bar height below.
        if (layoutParams instanceof FrameLayout.LayoutParams) {
            FrameLayout.LayoutParams layoutParams2 = (FrameLayout.LayoutParams) layoutParams;
            layoutParams2.leftMargin = point.x - ScreenUtils.dpToPx(10);
            layoutParams2.topMargin = point.y - ScreenUtils.dpToPx(10);
            view.setLayoutParams(layoutParams);
        } else if (layoutParams instanceof ViewGroup.MarginLayoutParams) {
            ViewGroup.MarginLayoutParams marginLayoutParams = (ViewGroup.MarginLayoutParams) layoutParams;
            marginLayoutParams.leftMargin = point.x - ScreenUtils.dpToPx(10);
            // Example: point (300, 500) at a density where 10dp is 30px, with a 72px status bar,
            // gives leftMargin 270 and topMargin 398.
            marginLayoutParams.topMargin = (point.y - ScreenUtils.dpToPx(10)) - ScreenUtils.getStatusBarHeight();
            view.setLayoutParams(layoutParams);
        }
    }

    /**
     * Ends with only hiding the view; unlike animateBetweenRects, it never calls onRefresh.
     */
    public static void animateEntrance(final View view, final ChooseListener listener) {
        ValueAnimator ofObject;
        if (PatchProxy.proxy(new Object[]{view, listener}, null, changeQuickRedirect, true, 3443, new Class[]{View.class, ChooseListener.class}, Void.TYPE).isSupported || view == null || listener == null) {
            return;
        }
        // onDismiss runs before getTargetRect is read and before any animation frame.
        listener.onDismiss();
        Rect targetRect = listener.getTargetRect();
        Point point = new Point((targetRect.left + targetRect.right) / 2, (targetRect.top + targetRect.bottom) / 2);
        // Control point 50dp left of and 180dp above the start, and the end point 100dp left at
        // the same height, so the view rises and falls back in an arc.
        Point point2 = new Point(point.x - ScreenUtils.dpToPx(50), point.y - ScreenUtils.dpToPx(180));
        Point point3 = new Point(point.x - ScreenUtils.dpToPx(100), point.y);
        ofObject = ValueAnimator.ofObject(new BezierEvaluator(point2), point, point3);
        ofObject.addListener(new AnimatorListenerAdapter() {

            public static ChangeQuickRedirect changeQuickRedirect;

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationEnd(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3451, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.post(() -> {
                    if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 3453, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    view.setVisibility(View.GONE);
                });
            }

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationCancel(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3452, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                view.setVisibility(View.GONE);
            }

            @Override
            // android.animation.AnimatorListenerAdapter, android.animation.Animator.AnimatorListener
            public void onAnimationStart(Animator animator) {
                if (PatchProxy.proxy(new Object[]{animator}, this, changeQuickRedirect, false, 3450, new Class[]{Animator.class}, Void.TYPE).isSupported) {
                    return;
                }
                // Restores full opacity before showing the view, since only visibility is changed
                // elsewhere in this class.
                view.setAlpha(1.0f);
                view.setVisibility(View.VISIBLE);
            }
        });
        ofObject.addUpdateListener(valueAnimator -> {
            if (PatchProxy.proxy(new Object[]{view, valueAnimator}, null, changeQuickRedirect, true, 3444, new Class[]{View.class, ValueAnimator.class}, Void.TYPE).isSupported) {
                return;
            }
            Object animatedValue = valueAnimator.getAnimatedValue();
            if (animatedValue instanceof Point) {
                placeView(view, (Point) animatedValue);
            }
        });
        ofObject.setDuration(300L);
        placeView(view, point);
        ofObject.start();
    }
}
