/*
 * Feeds every touch to a ScaleGestureDetector whose listener rescales the view itself through
 * scaleX and scaleY, not through the image matrix. Because onTouchEvent always returns true, this
 * view takes every gesture it sees.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * Image view of the image viewer: two fingers zoom the picture between its own size and four
 * times that, around the point between the fingers.
 */
public class PinchImageView extends AppCompatImageView {

    private static final float MAX_SCALE = 4f;

    private final ScaleGestureDetector scaleDetector;

    public PinchImageView(Context context) {
        this(context, null);
    }

    public PinchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                // The new scale multiplies the current one and is clamped to the range 1 to 4. At
                // 3.5, a factor of 1.5 gives 5.25, which is held at 4.
                float scale = Math.max(1f, Math.min(MAX_SCALE, getScaleX() * detector.getScaleFactor()));
                // The pivot moves on each step to the current focus, so the zoom stays centred
                // between the fingers.
                setPivotX(detector.getFocusX());
                setPivotY(detector.getFocusY());
                setScaleX(scale);
                setScaleY(scale);
                // Returning true tells the detector the factor was used, so the next factor is
                // measured from this event.
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        scaleDetector.onTouchEvent(event);
        // while zoomed in, the view keeps the gesture so the pager does not turn the page
        if (getScaleX() > 1f && getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // Claiming every event, even at scale 1, keeps the rest of the gesture coming to this
        // view.
        return true;
    }
}
