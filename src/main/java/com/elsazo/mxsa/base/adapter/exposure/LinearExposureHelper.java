/*
 * Reports each adapter position once, the first time it is completely visible in a linearly
 * laid-out RecyclerView. Every scroll step and each return to idle walks the completely visible
 * range, skips positions already in exposedPositions and hands the new ones to the listener in one
 * batch; reset forgets them, release stops reporting.
 */
package com.elsazo.mxsa.base.adapter.exposure;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ExceptionUtils;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class LinearExposureHelper extends RecyclerView.OnScrollListener implements ExposureHelper {

    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Positions already reported; positions stay here after they scroll away, so each is reported
     * once until reset or release.
     */
    public Set<Integer> exposedPositions;

    public ExposureListener listener;

    public LinearLayoutManager layoutManager;

    public LinearExposureHelper(RecyclerView view) {
        layoutManager = (LinearLayoutManager) view.getLayoutManager();
        this.exposedPositions = new HashSet<>();
        // Callbacks start at once, even before a listener is set; positions seen then are marked
        // exposed but reported to no one.
        view.addOnScrollListener(this);
    }

    @Override
    public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(newState)}, this, changeQuickRedirect, false, 431,
                new Class[]{RecyclerView.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onScrollStateChanged(recyclerView, newState);
        // Only the idle state triggers a report here, catching where the list settles after a
        // fling or drag.
        if (newState == RecyclerView.SCROLL_STATE_IDLE) {
            reportVisible();
        }
    }

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        if (PatchProxy.proxy(new Object[]{recyclerView, new Integer(dx), new Integer(dy)}, this, changeQuickRedirect,
                false, 432, new Class[]{RecyclerView.class, int.class, int.class}, void.class).isSupported) {
            return;
        }
        super.onScrolled(recyclerView, dx, dy);
        // Runs on each scroll step; the exposed set keeps repeated steps from reporting the same
        // item twice.
        reportVisible();
    }

    @Override
    public void setListener(ExposureListener listener) {
        this.listener = listener;
    }

    @Override
    public void reset() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 434, new Class[0], void.class).isSupported) {
            return;
        }
        // No report runs here; cleared positions are reported again on the next scroll callback.
        exposedPositions.clear();
    }

    @Override
    public void release() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 435, new Class[0], void.class).isSupported) {
            return;
        }
        exposedPositions.clear();
        listener = null;
        layoutManager = null;
    }

    private void reportVisible() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 433, new Class[0], void.class).isSupported) {
            return;
        }
        // Null after release, so scroll callbacks that still arrive do nothing.
        if (layoutManager == null) {
            return;
        }
        try {
            // Partly visible items are skipped; both calls return -1 when nothing is completely
            // visible, so nothing is reported then.
            int firstVisibleItemPosition = layoutManager.findFirstCompletelyVisibleItemPosition();
            int lastVisibleItemPosition = layoutManager.findLastCompletelyVisibleItemPosition();
            if (firstVisibleItemPosition == RecyclerView.NO_POSITION) {
                return;
            }

            List<Integer> positions = new ArrayList<>();
            List<View> views = new ArrayList<>();
            // Example: with 0 to 4 reported earlier, a scroll that shows 2 to 6 completely yields
            // positions 5 and 6 only.
            for (int i = firstVisibleItemPosition; i <= lastVisibleItemPosition; i++) {
                if (!exposedPositions.contains(i)) {
                    positions.add(i);
                    views.add(layoutManager.findViewByPosition(i));
                    // Marked before the listener runs, so a listener that throws will not be
                    // handed these positions again.
                    exposedPositions.add(i);
                }
            }

            if (!positions.isEmpty() && listener != null) {
                listener.onExposed(positions, views);
            }
        } catch (Throwable exception) {
            // Any failure, including one from the listener, is reported and swallowed so scrolling
            // goes on.
            ExceptionUtils.reportException(exception);
        }
    }
}
