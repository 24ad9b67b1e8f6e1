/*
 * Tracks whether the app is in the foreground through activity lifecycle callbacks once register
 * attaches it to the Application. It also keeps ActivityStack in step by pushing on create and
 * removing on destroy. A stop that finds no foreground process or task marks the app as
 * backgrounded and notifies listeners once; the next resume clears the flag and reports
 * foreground. The flag starts false, so the first resume after launch fires nothing.
 */
package com.elsazo.mxbase.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.app.Application;
import android.content.ComponentName;
import android.content.Context;
import android.os.Build;
import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * 此处目前处理进入前后台状态
 */
public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {
    /**
     * Listeners are notified in insertion order; addListener ignores null but not duplicates.
     */
    public List<AppStateListener> listeners = new ArrayList<>();
    public Application application;
    public AtomicBoolean inBackground = new AtomicBoolean(false);
    public static ForegroundMonitor instance = new ForegroundMonitor();

    /**
     * Must run before any activity stops, since isAppInBackground reads application; a null
     * application is rejected with a RuntimeException.
     */
    public void register(Application application) {
        if (application == null) {
            throw new RuntimeException("application can not be null");
        }
        this.application = application;
        application.registerActivityLifecycleCallbacks(this);
    }

    public void removeListener(AppStateListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.INSTANCE.push(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        if (inBackground.get()) {
            for (AppStateListener listener : listeners) {
                listener.onEnterForeground();
            }
            // The flag is cleared after listeners run, so a listener calling isForeground inside
            // onEnterForeground still gets false.
            inBackground.set(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // The flag is checked first, so the ActivityManager query is skipped while the app is
        // already backgrounded and listeners hear each transition only once.
        if (!inBackground.get() && isAppInBackground()) {
            for (AppStateListener listener : listeners) {
                listener.onEnterBackground();
            }
            inBackground.set(true);
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.INSTANCE.remove(activity);
    }

    /**
     * Above Lollipop, the app counts as foreground if any returned process has foreground
     * importance. On older versions the package of the first running task's top activity decides.
     * A missing ActivityManager reports foreground, while null or empty results report background.
     */
    private boolean isAppInBackground() {
        Context context = application.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP) {
            List<ActivityManager.RunningAppProcessInfo> appProcesses = am.getRunningAppProcesses();
            if (appProcesses != null && !appProcesses.isEmpty()) {
                for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
                    if (appProcess.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                        return false;
                    }
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> taskList = am.getRunningTasks(1);
            if (taskList != null && !taskList.isEmpty()) {
                ComponentName componentName = taskList.get(0).topActivity;
                if (componentName != null) {
                    return !context.getPackageName().equals(componentName.getPackageName());
                }
            }
        }
        return true;
    }

    public void addListener(AppStateListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }

    public boolean isForeground() {
        return !inBackground.get();
    }
}
