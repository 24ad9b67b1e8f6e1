/*
 * Holds the Application and debug flag in static fields that init sets; getApplication throws
 * until init has run, and init also attaches ForegroundMonitor to the application's activity
 * lifecycle.
 */
package com.elsazo.mxbase;

import android.app.Application;

import com.elsazo.mxbase.activity.ForegroundMonitor;

public class MxBase {
    public static Application application;
    public static boolean debug;
    public static void init(Application application, boolean debug) {
        MxBase.application = application;
        MxBase.debug = debug;
        ForegroundMonitor.instance.register(application);
    }

    public static Application getApplication() {
        if (application == null) {
            throw new RuntimeException("Init MxBase First");
        }
        return application;
    }


}
