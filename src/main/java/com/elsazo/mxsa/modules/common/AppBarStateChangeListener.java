/*
 * Turns app bar offset callbacks into one of three states. It calls onStateChanged only when the
 * new state differs from the stored one, then stores it. The stored state starts as IDLE, so the
 * first callback that lands fully expanded or fully collapsed always notifies.
 */
package com.elsazo.mxsa.modules.common;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener {

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE
    }

    public State state = State.IDLE;

    public int heightThreshold;

    public AppBarStateChangeListener(int threshold){
        heightThreshold = threshold;
    }

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i) {
        // A layout height above the threshold forces EXPANDED whatever the offset. Null
        // LayoutParams skip this test and fall through to the offset checks.
        if (appBarLayout.getLayoutParams() != null && appBarLayout.getLayoutParams().height > heightThreshold) {
            if (state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            state = State.EXPANDED;
        } else {
            if (i == 0) {
                if (state != State.EXPANDED) {
                    onStateChanged(appBarLayout, State.EXPANDED);
                }
                state = State.EXPANDED;
            } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
                if (state != State.COLLAPSED) {
                    onStateChanged(appBarLayout, State.COLLAPSED);
                }
                state = State.COLLAPSED;
            } else {
                if (state != State.IDLE) {
                    onStateChanged(appBarLayout, State.IDLE);
                }
                state = State.IDLE;
            }
        }

    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
