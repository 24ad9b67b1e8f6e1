/*
 * Once init registers it on the Application, it receives every activity lifecycle callback. It
 * keeps ActivityStack in step with creation and destruction, and it tracks the app-level
 * foreground state in one flag. On each stop while the app is marked as foreground, it asks
 * ActivityManager whether the app is now in the background; if it is, it notifies listeners with
 * onBackground and sets the flag. The next resume while the flag is set notifies listeners with
 * onForeground and clears the flag.
 */
package com.elsazo.mxsa.base.activity;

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

public class ForegroundMonitor implements Application.ActivityLifecycleCallbacks {


    public List<ForegroundListener> listeners = new ArrayList<>();
    public Application application;

    /**
     * Starts false, so the app counts as foreground until a stop is detected as a move to the
     * background.
     */
    public AtomicBoolean inBackground = new AtomicBoolean(false);


    public static ForegroundMonitor instance = new ForegroundMonitor();



    /**
     * Callbacks only start after this runs; each call registers this monitor again on the
     * application.
     */
    public void init(Application app) {
        if (app == null) {
            throw new RuntimeException("application can not be null");
        }
        this.application = app;
        this.application.registerActivityLifecycleCallbacks(this);
    }


    public void addListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.add(listener);
        }
    }


    public void removeListener(ForegroundListener listener) {
        if (listener != null) {
            listeners.remove(listener);
        }
    }


    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        ActivityStack.instance.pushActivity(activity);
    }

    @Override
    public void onActivityStarted(Activity activity) {

    }

    @Override
    public void onActivityResumed(Activity activity) {
        // Listeners run before the flag is cleared, so isInForeground() still returns false inside
        // onForeground().
        if (inBackground.get()) {
            for (ForegroundListener listener : listeners) {
                listener.onForeground();
            }
            inBackground.set(false);
        }
    }

    @Override
    public void onActivityPaused(Activity activity) {

    }

    @Override
    public void onActivityStopped(Activity activity) {
        // Only checks on stop, and only once per background period, because the flag blocks repeat
        // onBackground calls until the next resume.
        if (inBackground.get() == false) {
            if (isAppBackground()) {
                for (ForegroundListener listener : listeners) {
                    listener.onBackground();
                }
                inBackground.set(true);
            }
        }
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

    }

    @Override
    public void onActivityDestroyed(Activity activity) {
        ActivityStack.instance.removeActivity(activity);
    }


    /**
     * 判断应用是否已处于后台
     */
    private boolean isAppBackground() {
        Context context = application.getApplicationContext();
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am == null) {
            return false;
        }
        boolean isBackground = true;
        String packageName = context.getPackageName();
        // Above Lollipop (API 22 and up) the check uses process importance; older versions use the
        // top running task.
        if ((Build.VERSION.SDK_INT > Build.VERSION_CODES.LOLLIPOP)) {
            List<ActivityManager.RunningAppProcessInfo> runningProcesses = am.getRunningAppProcesses();
            // No process information is treated as background.
            if (runningProcesses == null || runningProcesses.isEmpty()) {
                return isBackground;
            }

            for (ActivityManager.RunningAppProcessInfo processInfo : runningProcesses) {
                // The first process with foreground importance marks the app as foreground;
                // package names are not compared on this path.
                if (processInfo.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                    isBackground = false;
                    break;
                }
            }
        } else {
            List<ActivityManager.RunningTaskInfo> appTasks = am.getRunningTasks(1);
            if (appTasks == null || appTasks.isEmpty()) {
                return isBackground;
            }
            ComponentName topActivity = appTasks.get(0).topActivity;
            if (topActivity != null) {
                // On the older path, the app is foreground only when the top activity of the front
                // task belongs to this package.
                isBackground = !packageName.equals(topActivity.getPackageName());
            }
        }
        return isBackground;
    }


    /**
     * 应用是否处于前台
     */
    public boolean isInForeground() {
        // Reports the last detected state and does not ask the system again.
        if (inBackground.get()) {
            return false;
        } else {
            return true;
        }
    }
}
