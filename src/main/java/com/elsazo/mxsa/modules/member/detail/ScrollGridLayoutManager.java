/*
 * Grid layout manager that passes every constructor through unchanged and refuses vertical
 * scrolling. A RecyclerView using it still lays items out in a grid but never scrolls them
 * vertically itself.
 */
package com.elsazo.mxsa.modules.member.detail;

import android.content.Context;
import android.util.AttributeSet;

import androidx.recyclerview.widget.GridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;

public class ScrollGridLayoutManager extends GridLayoutManager {

    public static ChangeQuickRedirect changeQuickRedirect;

    public ScrollGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    public ScrollGridLayoutManager(Context context, int spanCount, int orientation,
                                   boolean reverseLayout) {
        super(context, spanCount, orientation, reverseLayout);
    }

    public ScrollGridLayoutManager(Context context, AttributeSet attrs, int defStyleAttr,
                                   int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public boolean canScrollVertically() {
        // Returning false makes the RecyclerView ignore vertical drags and flings, which leaves
        // them to any enclosing scrolling view.
        return false;
    }
}
