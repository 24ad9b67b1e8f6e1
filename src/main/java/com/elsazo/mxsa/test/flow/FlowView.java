package com.elsazo.mxsa.test.flow;

import android.annotation.SuppressLint;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.widget.FrameLayout;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.test.panel.TestPanelActivity;

/**
 * Floating entry view that inflates view_test_entry, reports a drag position clamped to the screen
 * through a FloatViewListener, and opens TestPanelActivity when clicked. On ACTION_DOWN the touch
 * listener records where the finger sits inside the view. On each move and on release it calls
 * dispatchPosition with the latest raw screen point. The listener returns false, so the view's
 * normal touch handling still runs and a tap still fires the click listener.
 */
public class FlowView extends FrameLayout {
    public FlowView(Context context) {
        this(context, null);
    }

    public void setFloatViewListener(FloatViewListener listener) {
        this.listener = listener;
    }

    public FlowView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    @SuppressLint("ClickableViewAccessibility")
    public FlowView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupView(context);
        setOnTouchListener((view, motionEvent) -> {
            rawX = motionEvent.getRawX();
            // Subtracting the status bar height measures Y from below the status bar rather than
            // from the top of the screen.
            rawY = motionEvent.getRawY() - ScreenUtils.getStatusBarHeight();

            switch (motionEvent.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    downX = motionEvent.getX();
                    downY = motionEvent.getY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    dispatchPosition();
                    break;
                case MotionEvent.ACTION_UP:
                    dispatchPosition();
                    // Clears the finger offset once the gesture ends, so the next drag starts from
                    // a fresh ACTION_DOWN.
                    downX = downY = 0;
                    break;
                default:
                    break;
            }

            return false;
        });

        setOnClickListener(v -> {
            Intent intent = new Intent(getContext(), TestPanelActivity.class);
            // NEW_TASK is needed because this view can be built with a non-activity context, such
            // as FlowViewService.
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            PendingIntent pendingIntent = PendingIntent.getActivity(getContext(), 0, intent, PendingIntent.FLAG_IMMUTABLE);
            try {
                pendingIntent.send();
            } catch (PendingIntent.CanceledException e) {
                // If the PendingIntent was cancelled, the activity is started directly with the
                // same intent instead.
                getContext().startActivity(intent);
                e.printStackTrace();
            }
        });
    }

    private void setupView(Context context) {
        this.removeAllViews();
        LayoutInflater.from(context).inflate(R.layout.view_test_entry, this);
    }

    /**
     * rawX and rawY hold the latest finger point on screen; downX and downY hold the finger's
     * offset inside the view at press.
     */
    public float rawX = 0f;
    public float rawY = 0f;
    public float downX = 0f;
    public float downY = 0f;
    public FloatViewListener listener;

    /**
     * Does nothing when no listener is set. top is the finger's X minus the press offset, clamped
     * to between 0 and the screen width minus the measured width. With a screen width of 1080, a
     * view width of 200, rawX 1050 and downX 50, top is 1000, and since 1200 > 1080 it becomes
     * 880. topY is clamped the same way against the current screen height.
     */
    private void dispatchPosition() {
        if (listener != null) {
            int top = (int) (rawX - downX);
            int topY = (int) (rawY - downY);

            if (top < 0) {
                top = 0;
            } else if ((top + getMeasuredWidth()) > ScreenUtils.getScreenWidth()) {
                top = ScreenUtils.getScreenWidth() - getMeasuredWidth();
            }

            if (topY < 0) {
                topY = 0;
            } else if ((topY + getMeasuredHeight()) > ScreenUtils.getCurrentScreenHeight()) {
                topY = ScreenUtils.getCurrentScreenHeight() - getMeasuredHeight();
            }

            listener.onPositionChanged(top, topY);
        }
    }

    /**
     * onPositionChanged receives the clamped coordinates; FlowViewService implements this
     * interface, and its close stops that service.
     */
    public interface FloatViewListener {
        void onPositionChanged(int top, int topY);

        void close();
    }
}
