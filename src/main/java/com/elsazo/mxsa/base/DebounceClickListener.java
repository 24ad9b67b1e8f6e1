/*
 * Base click listener that passes a click to onValidClick only when more than intervalMillis has
 * elapsed since the last accepted click, 500 by default. Too-early clicks reach onFastClick, which
 * does nothing unless overridden.
 */
package com.elsazo.mxsa.base;

import android.view.View;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.model.ElapsedTimer;

public abstract class DebounceClickListener implements View.OnClickListener {
    
    public static ChangeQuickRedirect changeQuickRedirect;
    
    public long intervalMillis;
    public ElapsedTimer clickTimer;
    
    public DebounceClickListener() {
        this(500);
    }
    
    public DebounceClickListener(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
    
    // Clicks arriving within intervalMillis of the last accepted one go to onFastClick instead.
    @Override
    public void onClick(View v) {
        if (PatchProxy.proxy(new Object[]{v}, this, changeQuickRedirect, false, 358, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        // The first click is always accepted and only then starts the timer. Rejected clicks do
        // not reset it, so with 500 a click at 300 is dropped and one at 600 passes and restarts
        // timing.
        if (clickTimer == null) {
            onValidClick(v);
            clickTimer = new ElapsedTimer();
        } else if (clickTimer.getElapsedTime() > intervalMillis) {
            clickTimer.reset();
            onValidClick(v);
        } else {
            onFastClick(v);
        }
    }
    
    public abstract void onValidClick(View v);
    
    public void onFastClick(View v) {}
}
