/*
 * A ProgressBar whose only addition is setStyle: style 1 swaps in a layered progress drawable, and
 * any other value keeps the drawable set by XML or theme. The constructors pass straight through
 * to ProgressBar.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.graphics.drawable.LayerDrawable;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.core.content.ContextCompat;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class CollectOrderProgressBar extends ProgressBar {
    public static ChangeQuickRedirect changeQuickRedirect;
    public CollectOrderProgressBar(Context context) {
        super(context);
    }

    public void setStyle(int style) {
        // Robust hot-patch hook: when a patch reports isSupported, the method returns without
        // running the code below.
        if (PatchProxy.proxy(new Object[]{new Integer(style)}, this, changeQuickRedirect, false, 1373, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (style == 1) {
            // The resource must inflate to a LayerDrawable, or this cast throws
            // ClassCastException.
            setProgressDrawable((LayerDrawable) ContextCompat.getDrawable(getContext(), R.drawable.shape_order_collect_progress_bar));
        }
    }

    public CollectOrderProgressBar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CollectOrderProgressBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public CollectOrderProgressBar(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }
}
