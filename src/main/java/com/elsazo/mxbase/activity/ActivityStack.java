/*
 * Keeps created activities in a shared list in creation order, with the last entry treated as the
 * top; ForegroundMonitor pushes on create and removes on destroy. Lookups match by simple class
 * name and return the earliest match. Finishing only calls Activity.finish and leaves removal to
 * the destroy callback.
 */
package com.elsazo.mxbase.activity;

import android.app.Activity;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {
    public static ActivityStack INSTANCE = new ActivityStack();
    public List<Activity> activities = new ArrayList<>();

    public void push(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }

    public Activity peek() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }

    public void remove(Activity activity) {
        if (activity != null) {
            activities.remove(activity);
        }
    }

    public Activity findByClassName(String className) {
        if (activities.isEmpty()) {
            return null;
        }
        try {
            for (int i = 0; i < activities.size(); i++) {
                if (TextUtils.equals(activities.get(i).getClass().getSimpleName(), className)) {
                    return activities.get(i);
                }
            }
        } catch (Exception e) {

        }
        return null;
    }

    public void finishByClassName(String className) {
        Activity activity = findByClassName(className);
        if (activity != null) {
            try {
                activity.finish();
            } catch (Throwable throwable) {
                throwable.printStackTrace();
            }
        }
    }

    /**
     * A null activity is never top, and any non-null activity counts as top when the list is
     * empty; otherwise it must equal the last entry.
     */
    public boolean isTop(Activity activity) {
        if (activity == null) {
            return false;
        }
        if (activities.isEmpty()) {
            return true;
        }
        return activity.equals(peek());
    }

    public void finishAll() {
        try {
            // Iterates over a copy, from newest to oldest, so changes to the shared list during
            // finishing do not affect the loop.
            List<Activity> activities = new ArrayList<>(this.activities);
            for (int i = activities.size() - 1; i >= 0; i--) {
                activities.get(i).finish();
            }
        } catch (Exception e) {

        }
    }

}
