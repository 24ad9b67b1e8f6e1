/*
 * Debounces taps by remembering the elapsed-realtime of the last accepted one. An accepted tap is
 * routed through the account service's login, with onSingleClick as the listener.
 */
package com.elsazo.mxsa.modules.account;

import android.os.SystemClock;
import android.view.View;

import com.elsazo.service.ServiceLocator;

/**
 * A click that needs a signed-in user, taken once: the taps that follow within half a second are
 * dropped; a signed-out user is brought to the login page first, and onSingleClick runs once the
 * login succeeds (at once for a signed-in user).
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    /**
     * Zero means no tap has been accepted yet, so the first tap always passes.
     */
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        // Taps at 1000 ms and 1300 ms: the second is dropped. A tap at 1500 ms passes and becomes
        // the new mark, because dropped taps never move it.
        if (lastClick == 0 || now - lastClick >= INTERVAL) {
            lastClick = now;
            ServiceLocator.getService(AccountService.class).login(v.getContext(), "click", () -> onSingleClick(v));
        }
    }

    public abstract void onSingleClick(View v);
}
