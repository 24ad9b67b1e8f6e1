/*
 * Turns AppBarLayout vertical offsets into one of three states and calls onStateChanged only when
 * the new state differs from the one last stored. Subclasses implement onStateChanged and receive
 * the bar together with the new state.
 */
package com.elsazo.mxsa.modules.order.menu;

import com.google.android.material.appbar.AppBarLayout;
import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

public abstract class AppBarStateChangeListener implements AppBarLayout.d {

    public static ChangeQuickRedirect changeQuickRedirect;

    public enum State {
        EXPANDED,
        COLLAPSED,
        IDLE;

        public static ChangeQuickRedirect changeQuickRedirect;
    }

    /**
     * Starts as IDLE, so no callback fires until the offset first reaches a fully expanded or
     * fully collapsed position.
     */
    public State state = State.IDLE;

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);

    // Maps the vertical offset to a state and reports changes only
    @Override
    public final void a(AppBarLayout appBarLayout, int i) {
        if (PatchProxy.proxy(new Object[]{appBarLayout, new Integer(i)}, this, changeQuickRedirect, false, 3454, new Class[]{AppBarLayout.class, Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example with a total scroll range of 300: an offset of 0 gives EXPANDED, -300 or beyond
        // gives COLLAPSED, and -120 gives IDLE.
        if (i == 0) {
            if (this.state != State.EXPANDED) {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            this.state = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange()) {
            if (this.state != State.COLLAPSED) {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            this.state = State.COLLAPSED;
        } else {
            if (this.state != State.IDLE) {
                onStateChanged(appBarLayout, State.IDLE);
            }
            this.state = State.IDLE;
        }
    }
}
