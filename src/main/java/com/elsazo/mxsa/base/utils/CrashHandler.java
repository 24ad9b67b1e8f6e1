/*
 * Catches uncaught exceptions that reach the process-wide default handler: install records
 * whatever default handler was set before and registers the shared instance in its place.
 * uncaughtException then reports the throwable through ExceptionUtils and passes it on to that
 * recorded handler. Each method first calls PatchProxy.proxy and, when the result isSupported,
 * returns that result instead of running its own body.
 */
package com.elsazo.mxsa.base.utils;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    public static volatile CrashHandler instance;
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Holds the default handler that was in place when install ran. It is null before install and
     * also when no handler was set earlier, and in that case the exception stops after being
     * reported.
     */
    public Thread.UncaughtExceptionHandler defaultHandler;

    public static synchronized CrashHandler getInstance() {
        PatchProxyResult proxyResult = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 503, new Class[0], CrashHandler.class);
        if (proxyResult.isSupported) {
            return (CrashHandler) proxyResult.result;
        }
        if (instance == null) {
            synchronized (CrashHandler.class) {
                if (instance == null) {
                    instance = new CrashHandler();
                }
            }
        }
        return instance;
    }

    /*
    设置捕获全局异常捕获
     */
    public void install() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 504, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // The old handler is read before it is replaced, so it can still be called after this one.
        defaultHandler = Thread.getDefaultUncaughtExceptionHandler();
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        if (PatchProxy.proxy(new Object[]{thread, throwable}, this, changeQuickRedirect, false, 505, new Class[]{Thread.class, Throwable.class}, Void.TYPE).isSupported) {
            return;
        }
        ExceptionUtils.reportException(throwable);

        if (defaultHandler != null) {
            // 自己处理完之后交给系统其他UncaughtExceptionHandler处理
            defaultHandler.uncaughtException(thread, throwable);
        }
    }
}
