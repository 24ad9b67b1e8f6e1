package com.elsazo.mxsa.modules.account;

import android.os.SystemClock;
import android.view.View;

/**
 * A click listener that takes one click and drops the ones that follow within half a second.
 */
public abstract class SingleClickListener implements View.OnClickListener {

    private static final long INTERVAL = 500;
    private long lastClick;

    @Override
    public void onClick(View v) {
        long now = SystemClock.elapsedRealtime();
        if (lastClick == 0 || now - lastClick >= INTERVAL) {
            lastClick = now;
            onSingleClick(v);
        }
    }

    public abstract void onSingleClick(View v);
}
