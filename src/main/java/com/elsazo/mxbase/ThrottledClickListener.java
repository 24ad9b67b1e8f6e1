/*
 * Click listener that passes a click to onClickAccepted only when more than intervalMillis (500 by
 * default) have passed since the last accepted click; other clicks go to onThrottledClick, which
 * does nothing unless overridden.
 */
package com.elsazo.mxbase;

import android.view.View;

public abstract class ThrottledClickListener implements View.OnClickListener {
    public long intervalMillis;
    public Stopwatch lastClickTimer;

    public ThrottledClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }

    public ThrottledClickListener() {
        this(500);
    }

    public abstract void onClickAccepted(View v);

    public void onThrottledClick(View v) {

    }

    @Override
    public void onClick(View v) {
        // The first click is always accepted, and its timer starts only after onClickAccepted
        // returns.
        if (lastClickTimer == null) {
            onClickAccepted(v);
            lastClickTimer = new Stopwatch();
        } else if (lastClickTimer.elapsedMillis() > intervalMillis) {
            lastClickTimer.restart();
            onClickAccepted(v);
        } else {
            onThrottledClick(v);
        }
    }
}
