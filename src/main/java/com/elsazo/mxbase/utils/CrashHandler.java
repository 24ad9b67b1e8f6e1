/*
 * Process-wide singleton that installs itself as the default uncaught-exception handler. It passes
 * every uncaught exception on to the handler that was in place when install ran.
 */
package com.elsazo.mxbase.utils;

public class CrashHandler implements Thread.UncaughtExceptionHandler {

    public volatile static CrashHandler instance;
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    public void install() {
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread t, Throwable e) {
        // With no earlier handler saved, the exception is not passed anywhere.
        if (defaultHandler != null) {
            defaultHandler.uncaughtException(t, e);
        }
    }
}
