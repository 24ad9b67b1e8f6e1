/*
 * Frame layout that reports each setVisibility call to an optional listener before the value is
 * applied. The listener runs even when the value equals the current visibility, and while it runs
 * getVisibility still returns the old value.
 */
package com.elsazo.mxsa.base.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

/**
 * 通过检测可见性来动作
 */
public class VisibleCallBackFragment extends FrameLayout {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Null means no callback; it is replaced, not added to, by setVisibleChangeListener.
     */
    public VisibilityListener visibleChangeListener;

    public VisibleCallBackFragment(@NonNull Context context) {
        super(context);
    }

    public VisibleCallBackFragment(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public VisibleCallBackFragment(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public interface VisibilityListener {
        void onVisibilityChanged(int visibility);
    }

    @Override
    public void setVisibility(int visibility) {
        if (PatchProxy.proxy(new Object[]{new Integer(visibility)}, this, changeQuickRedirect, false, 847,
                new Class[]{int.class}, void.class).isSupported) {
            return;
        }
        if (visibleChangeListener != null) {
            // This runs before super.setVisibility, so the listener can compare the incoming value
            // with getVisibility.
            visibleChangeListener.onVisibilityChanged(visibility);
        }
        super.setVisibility(visibility);
    }

    public void setVisibleChangeListener(VisibilityListener listener){
        visibleChangeListener = listener;
    }
}
