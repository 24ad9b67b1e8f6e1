/*
 * Runs execute and hands any Throwable it throws, Errors included, to onError, which by default
 * ignores it.
 */
package com.elsazo.mxbase.safe;

/**
 * 捕获异常的Runnable
 */
public abstract class SafeRunnable implements Runnable {

    @Override
    public void run() {
        try {
            execute();
        } catch (Throwable t) {
            onError(t);
        }
    }

    public void onError(Throwable t) {

    }

    public abstract void execute() throws Exception;
}
