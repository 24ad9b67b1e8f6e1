/*
 * Runs execute and catches any Throwable, Errors included. The Throwable goes to onError, which
 * does nothing by default, and is then reported.
 */
package com.elsazo.mxsa.base.safe;

import com.elsazo.mxsa.base.utils.ExceptionUtils;

public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable e) {
            onError(e);
            ExceptionUtils.reportException(e);
        }
    }

    public abstract void execute() throws Exception;

    public void onError(Throwable throwable) {

    }

}
