/*
 * Adds a vertical scroll counter to RecyclerView: each dy reported to onScrolled is summed into
 * scrollDistance. NestedParentView reads the sum to see whether the list is at its starting offset
 * and zeros it through resetScrollDistance.
 */
package com.elsazo.mxsa.modules.shop.location;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

public class ScrollDistanceRecyclerView extends RecyclerView {
    /**
     * 滑动偏移
     */
    public int scrollDistance;

    public ScrollDistanceRecyclerView(@NonNull Context context) {
        this(context, null);
    }

    public ScrollDistanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ScrollDistanceRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // dy is positive toward later items, so scrolling 300 pixels down and then 300
                // back up returns the sum to 0.
                scrollDistance += dy;
            }
        });
    }

    public int getScrollDistance() {
        return scrollDistance;
    }

    /**
     * Sets the count to zero whatever the list's actual position is.
     */
    public void resetScrollDistance() {
        this.scrollDistance = 0;
    }
}
