/*
 * Map view that, whenever its intercept check runs, asks its parent and grandparent not to
 * intercept the gesture. An enclosing scrolling container therefore leaves drags and pinches to
 * the map. Interception is then decided by TextureMapView as usual, and all constructors pass
 * straight through.
 */
package com.elsazo.mxsa.modules.common.delegate;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.amap.api.maps.TextureMapView;

public class MxMapView extends TextureMapView {
    public MxMapView(Context context) {
        super(context);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent motionEvent) {
        if (getParent() != null) {
            getParent().requestDisallowInterceptTouchEvent(true);
            // Reaches one level higher because the direct parent may sit inside another container
            // that would otherwise claim the scroll.
            if (getParent().getParent() != null) {
                getParent().getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        return super.onInterceptTouchEvent(motionEvent);
    }

    public MxMapView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public MxMapView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }
}
