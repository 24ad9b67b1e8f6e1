/*
 * A RecyclerView whose rows can be dragged sideways to reveal a trailing view, the second child of
 * a row with exactly two children. onInterceptTouchEvent records the down point, finds the touched
 * row and snaps any previously dragged row shut. A fast or long enough horizontal move then sets
 * isSwiping and takes the gesture. While swiping, onTouchEvent scrolls that row by each finger
 * step; on release it starts the Scroller toward fully open (maxScrollX) or closed, and
 * computeScroll drives the animation frame by frame. The touched position, maxScrollX, the current
 * row and the velocity tracker are shared across these calls and reset at the end of each gesture.
 */
package com.elsazo.mxsa.modules.message.widget;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.VelocityTracker;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.widget.Scroller;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

@Deprecated
public class SlideRecyclerView extends RecyclerView {

    public static ChangeQuickRedirect changeQuickRedirect;
    public static final String TAG = "SlideRecyclerView";
    /**
     * Returned by pointToPosition when no visible child contains the point; touchedPosition holds
     * it between gestures.
     */
    public static final int INVALID_POSITION = -1;
    /**
     * Stored in maxScrollX when the touched row does not have exactly two children, which turns
     * off dragging for that row.
     */
    public static final int INVALID_WIDTH = -1;
    /**
     * Speed in pixels per second, because velocity is computed with computeCurrentVelocity(1000).
     * Above this speed, a move counts as a swipe and a release counts as a fling.
     */
    public static final int FLING_VELOCITY_THRESHOLD = 600;
    /**
     * touchedPosition is the adapter position under the down event; maxScrollX is how far that row
     * may scroll, the width of its second child.
     */
    public int touchedPosition, maxScrollX;
    //第一次按下手指的x坐标、y坐标，用以判断滑动方向
    public float downX, downY, lastX;
    public int touchSlop;
    /**
     * Kept after the gesture ends. This lets the next down close it when another row is touched,
     * and lets computeScroll and closeOpenedItem reach it.
     */
    public ViewGroup currentItemView;
    /**
     * Created on first use and reused by pointToPosition on every touch.
     */
    public Rect hitRect;
    /**
     * Obtained on the first recorded event and recycled at the end of a gesture; null in between.
     */
    public VelocityTracker velocityTracker;
    /**
     * Set once interception decides the gesture is horizontal; onTouchEvent only drags rows while
     * it is true.
     */
    public boolean isSwiping;
    public Scroller scroller;

    /**
     * Lazily obtains a tracker so the events of one gesture, from the down onward, accumulate in a
     * single tracker.
     */
    private void addVelocityTrackerEvent(MotionEvent event) {
        if (PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3126,
                new Class[]{MotionEvent.class}, void.class).isSupported) {
            return;
        }
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain();
        }
        velocityTracker.addMovement(event);
    }

    /**
     * Nulls the field after recycling, so a second call does nothing and the next gesture obtains
     * a fresh tracker.
     */
    private void recycleVelocityTracker() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3125, new Class[0], void.class).isSupported) {
            return;
        }
        if (velocityTracker != null) {
            velocityTracker.clear();
            velocityTracker.recycle();
            velocityTracker = null;
        }
    }

    @Override
    public void computeScroll() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3128, new Class[0], void.class).isSupported) {
            return;
        }
        // Runs during drawing. While the scroller is still computing, it moves the row to the
        // animated x and invalidates to ask for another frame, until computeScrollOffset returns
        // false.
        if (scroller.computeScrollOffset()) {
            currentItemView.scrollTo(scroller.getCurrX(), scroller.getCurrY());
            invalidate();
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{event}, this, changeQuickRedirect, false, 3123,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        int x = (int) event.getX();
        int y = (int) event.getY();
        // Every intercepted event is fed to the tracker, so the velocity read on ACTION_MOVE
        // covers the gesture since the down.
        addVelocityTrackerEvent(event);
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //这里调用super方法，让item获得事件，响应子child的点击事件等
                if (!scroller.isFinished()) {
                    // A new touch stops any settle animation, so the row stays where the finger
                    // caught it.
                    scroller.abortAnimation();
                }
                downX = lastX = x;
                downY = y;
                touchedPosition = pointToPosition(x, y);
                if (touchedPosition != INVALID_POSITION) {
                    ViewGroup oldCurrentItemView = currentItemView;
                    // Turns the adapter position into a child index by subtracting the first
                    // visible position; for example, position 12 with 10 first visible gives child
                    // 2.
                    currentItemView = (ViewGroup) getChildAt(touchedPosition - ((LinearLayoutManager) getLayoutManager()).findFirstVisibleItemPosition());
                    // A different row being touched snaps the previously dragged row shut at once,
                    // without animation.
                    if (oldCurrentItemView != null) {
                        if (currentItemView != oldCurrentItemView) {
                            if (oldCurrentItemView.getScrollX() != 0) {
                                oldCurrentItemView.scrollTo(0, 0);
                            }
                        }
                    }
                    // The second child's width is the full open distance; for example, a 240px
                    // trailing view gives maxScrollX 240.
                    if (currentItemView.getChildCount() == 2) {
                        maxScrollX = currentItemView.getChildAt(1).getWidth();
                    } else {
                        // currentItemView没有两个子 View，忽略它
                        maxScrollX = INVALID_WIDTH;
                    }

                }
                break;
            case MotionEvent.ACTION_MOVE:
                // 滑动时拦截点击事件
                velocityTracker.computeCurrentVelocity(1000);
                float xVelocity = velocityTracker.getXVelocity();
                float yVelocity = velocityTracker.getYVelocity();
                if (Math.abs(xVelocity) > FLING_VELOCITY_THRESHOLD && Math.abs(xVelocity) > Math.abs(yVelocity)) {
                    // 手指灵敏的滑动进入横滑模式
                    isSwiping = true;
                    return true;
                }
                // A slower drag is taken once it has moved at least touchSlop horizontally, and
                // further horizontally than vertically, from the down point. With a slop of 8, dx
                // 10 and dy 4 intercepts, while dx 10 and dy 12 does not.
                if (Math.abs(x - downX) >= touchSlop && (Math.abs(x - downX) > Math.abs(y - downY))) {
                    isSwiping = true;
                    return true;
                }
                // 未达到最小移动距离时可分发给onTouchEvent()处理
                break;

            case MotionEvent.ACTION_UP:
                // A touch that ends here was never claimed as a swipe, so only its tracker is
                // released.
                recycleVelocityTracker();
                break;
        }
        // Defers to RecyclerView so vertical scrolling and child clicks still work when no swipe
        // was claimed.
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{e}, this, changeQuickRedirect, false, 3124,
                new Class[]{MotionEvent.class}, boolean.class);
        if (result.isSupported) {
            return (Boolean) result.result;
        }
        // Only a claimed swipe on a valid row is handled here; every other event closes the open
        // row and goes to normal RecyclerView handling.
        if (isSwiping && touchedPosition != INVALID_POSITION) {
            float curX = e.getX();
            float distanceX = lastX - curX;
            //这里注意distanceX的正负，你也可以理解为此时deltaX的速率，向左滑动为正，向右滑动为负
            addVelocityTrackerEvent(e);
            switch (e.getAction()) {
                case MotionEvent.ACTION_MOVE:
                    if (maxScrollX == INVALID_WIDTH) {
                        // currentItemView没有两个子 View，忽略它
                        break;
                    }
                    // A step is applied only if the result stays in (0, maxScrollX]. With
                    // maxScrollX 240 and scrollX 230, a step of 20 would reach 250, so it is
                    // skipped rather than clamped.
                    if (currentItemView.getScrollX() + distanceX <= maxScrollX && currentItemView.getScrollX() + distanceX > 0) {
                        //如果向右滑动已经到头或者向左划已经打开了，则不需要滑动了
                        currentItemView.scrollBy((int) distanceX, 0);
                    }
                    // Advances even when the step was skipped, so the next step measures only new
                    // movement.
                    lastX = curX;
                    break;
                case MotionEvent.ACTION_CANCEL:
                case MotionEvent.ACTION_UP:
                    // A row that cannot slide ends the gesture state without any animation.
                    if (maxScrollX == INVALID_WIDTH) {
                        // currentItemView没有两个子 View，忽略它
                        isSwiping = false;
                        touchedPosition = INVALID_POSITION;
                        recycleVelocityTracker();
                        break;
                    }
                    //超过一半就打开，否则关闭
                    int oldScrollX = currentItemView.getScrollX();

                    // A leftward fling (velocity below -600) opens fully and a rightward fling of
                    // 600 or more closes. Otherwise the half-way rule applies: with maxScrollX
                    // 240, scrollX 130 opens and scrollX 100 closes.
                    velocityTracker.computeCurrentVelocity(1000);
                    float xVelocity = velocityTracker.getXVelocity();
                    if (xVelocity < -FLING_VELOCITY_THRESHOLD) {
                        // The duration in milliseconds equals the remaining distance in pixels;
                        // for example, 240 - 130 gives 110 ms.
                        scroller.startScroll(oldScrollX, 0, maxScrollX - oldScrollX, 0, Math.abs(maxScrollX - oldScrollX));
                    } else if (xVelocity >= FLING_VELOCITY_THRESHOLD) {
                        scroller.startScroll(oldScrollX, 0, 0 - oldScrollX, 0, Math.abs(oldScrollX));
                    } else {
                        if (oldScrollX >= maxScrollX / 2) {
                            scroller.startScroll(oldScrollX, 0, maxScrollX - oldScrollX, 0, Math.abs(maxScrollX - oldScrollX));
                        } else {
                            scroller.startScroll(oldScrollX, 0, 0 - oldScrollX, 0, Math.abs(oldScrollX));
                        }
                    }
                    // Requests a redraw so computeScroll starts applying the animation.
                    invalidate();
                    // Per-gesture state is cleared, but currentItemView is kept because the
                    // scroller still animates it.
                    maxScrollX = INVALID_WIDTH;
                    isSwiping = false;
                    touchedPosition = INVALID_POSITION;
                    recycleVelocityTracker();
                    break;
            }
            // Consumes the event so the list does not scroll vertically during a swipe.
            return true;
        }
        closeOpenedItem();
        recycleVelocityTracker();
        return super.onTouchEvent(e);
    }

    public SlideRecyclerView(Context context) {
        this(context, null);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlideRecyclerView(Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // touchSlop and scroller are ready before any event arrives; both shorter constructors
        // delegate here.
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        scroller = new Scroller(context);
    }

    /**
     * Returns the first visible position plus the index of the child whose hit rectangle contains
     * the point, or INVALID_POSITION.
     */
    public int pointToPosition(int x, int y) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{x, y}, this, changeQuickRedirect, false, 3127,
                new Class[]{int.class, int.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        LinearLayoutManager layoutManager = (LinearLayoutManager) getLayoutManager();
        final int firstVisiblePosition = layoutManager.findFirstVisibleItemPosition();
        Rect frame = hitRect;
        if (frame == null) {
            hitRect = new Rect();
            frame = hitRect;
        }
        final int count = getChildCount();
        // Walks from the last child down, so the child drawn on top wins where bounds overlap.
        for (int i = count - 1; i >= 0; i--) {
            final View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                child.getHitRect(frame);
                if (frame.contains(x, y)) {
                    return firstVisiblePosition + i;
                }
            }
        }
        return INVALID_POSITION;
    }


    /**
     * Snaps the current row shut without animation; a missing row or one already at scrollX 0 is
     * left alone.
     */
    public void closeOpenedItem() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3129, new Class[0], void.class).isSupported) {
            return;
        }
        if (currentItemView != null && currentItemView.getScrollX() != 0) {
            currentItemView.scrollTo(0, 0);
        }
    }
}
