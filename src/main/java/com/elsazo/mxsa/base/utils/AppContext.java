/*
 * Static holders that init fills in. Both are null until init runs, so code that reads them must
 * run after the application has called it.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Application;
import android.content.Context;

/**
 * The application, for code that has no context of its own.
 */
public class AppContext {

    public static Application application;
    public static Context context;

    public static void init(Application app) {
        application = app;
        context = app.getApplicationContext();
    }
}
