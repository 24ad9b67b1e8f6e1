/*
 * Keeps an ordered list of live activities, oldest first and newest last, behind one shared
 * instance. ForegroundMonitor pushes each activity when it is created and removes it when it is
 * destroyed, so the list follows the real activity lifecycle. The lookups scan the list by type or
 * by simple class name, and the last element counts as the top. The finish methods only call
 * finish(); the entry leaves the list later, when the destroy callback runs.
 */
package com.elsazo.mxsa.base.activity;

import android.app.Activity;
import android.app.ActivityManager;
import android.content.Context;
import android.text.TextUtils;

import com.elsazo.mxsa.base.BaseActivity;
import com.elsazo.mxsa.base.utils.AppContext;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.modules.main.MainActivity;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.List;

public class ActivityStack {

    /**
     * Insertion order is kept, so index 0 is the oldest activity and the last index is the top.
     */
    public List<Activity> activities = new ArrayList<>();



    /**
     * Shared instance that ForegroundMonitor and the callers of this class all use, so there is
     * one stack per process.
     */
    public static ActivityStack instance = new ActivityStack();



    public void pushActivity(Activity activity) {
        if (activities != null) {
            activities.add(activity);
        }
    }


    public void removeActivity(Activity activity) {
        // Removing an activity that is not in the list leaves the list unchanged.
        if (activity != null) {
            activities.remove(activity);
        }
    }

    /**
     * 获取当前最顶部的Activity
     */
    public Activity getTopActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        return activities.get(activities.size() - 1);
    }


    /**
     * 将位于MainActivity上面的页面移出页面栈（不关闭页面）
     */
    public void finishActivitiesAboveMain() {
        // indexOf gives -1 when no MainActivity is tracked, which the guard below skips.
        int index = activities.indexOf(findMainActivity());
        // Also skips the case where MainActivity is already the top (index == size - 1), since
        // nothing is above it.
        if (index != -1 && index < activities.size() -1) {
            List<Activity> list = activities.subList(index + 1, activities.size());
            activities.removeAll(list);
        }
    }


    /**
     * 获取所有的Activity
     */
    public List<Activity> getActivities() {
        // Returns the live list rather than a copy, so any change made through it changes the
        // stack itself.
        return activities;
    }

    /**
     * 查找MainActivity
     */
    public Activity findMainActivity() {
        if (activities.isEmpty()) {
            return null;
        }
        try {
            Activity tmp;
            // Scans from the bottom, so the oldest MainActivity wins when more than one is
            // tracked.
            for (int i = 0; i < activities.size(); i++) {
                tmp = activities.get(i);
                if (tmp instanceof MainActivity) {
                    return tmp;
                }
            }
        } catch(Exception e) {
            ExceptionUtils.reportException(e);
        }
        return null;
    }


    /**
     * 按类名查找栈中的Activity
     */
    public Activity findBySimpleName(String clazzName) {
        if (activities.isEmpty()) {
            return null;
        }
        try {
            for (int i = 0; i < activities.size(); i++) {
                // Matches on the simple name only, so classes with the same name in different
                // packages also match; a null name matches nothing.
                if (TextUtils.equals(activities.get(i).getClass().getSimpleName(), clazzName)) {
                    return activities.get(i);
                }
            }
        } catch(Exception e) {
            ExceptionUtils.reportException(e);
        }
        return null;
    }


    /**
     * 关闭同类型的Activity
     */
    public void finishBySimpleName(String clazzName) {
        // Finishes only the first (oldest) match; other instances with the same name stay open.
        Activity activity = findBySimpleName(clazzName);
        if (activity != null) {
            try {
                activity.finish();
            } catch (Throwable e) {
                e.printStackTrace();

            }
        }
    }

    /**
     * 将最顶部BaseActivity所在的任务移到前台
     */
    public void bringAppToFront(Context context) {

        try {
            ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
            if (am != null) {

                // Reads the shared instance's list, which is the same list when this is called on
                // ActivityStack.instance.
                List<Activity> activities = ActivityStack.instance.getActivities();

                // Walks from the top down, so the task of the newest BaseActivity is brought
                // forward; the flag 1 is the platform's MOVE_TASK_WITH_HOME value.
                for (int i = activities.size() - 1; i >= 0; i--) {
                    Activity activity = activities.get(i);
                    if (activity instanceof BaseActivity) {
                        am.moveTaskToFront(activities.get(i).getTaskId(), 1);
                        break;
                    }
                }
            }
        } catch (Exception ignore) {

        }

    }

    /**
     * 判断activity在当前页面栈中是不是顶部
     */
    public boolean isTopActivity(Activity activity){
        if (activity == null) {
            return false;
        }

        // With an empty stack, any non-null activity counts as the top.
        if (activities.isEmpty()) {
            return true;
        }

       return activity.equals(getTopActivity());
    }

    /**
     * 结束所有页面
     */
    public void finishAll(){
        try{
            // Tells the analytics SDK the process is ending before the pages close.
            MobclickAgent.onKillProcess(AppContext.context);
            // Iterates over a copy so that destroy callbacks removing entries cannot change the
            // list during the loop; pages close newest first.
            List<Activity> temp = new ArrayList<>(activities);
            for (int i = temp.size() - 1; i >= 0; i--) {
                temp.get(i).finish();
            }
        }catch (Exception e){
            e.printStackTrace();
        }
    }
}
