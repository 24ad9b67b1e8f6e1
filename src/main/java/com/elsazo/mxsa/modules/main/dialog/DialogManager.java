/*
 * Shows dialogs one at a time, in priority order, on the main activity. enqueueDialog adds a
 * DialogTask to the shared static queue and re-sorts it. When the static showing flag is false, it
 * calls showNextDialog, which pops the head and shows it. Each shown dialog gets a dismiss
 * listener that clears showing and calls showNextDialog again, so the queue drains by one dialog
 * per dismissal.
 */
package com.elsazo.mxsa.modules.main.dialog;

import android.content.Context;

import com.elsazo.mxsa.base.safe.SafeRunnable;
import com.elsazo.mxsa.base.utils.ExceptionUtils;
import com.elsazo.mxsa.modules.common.banner.AdInfo;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.modules.main.MainActivity;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class DialogManager {

    /**
     * Smaller numbers sort first, so HIGH (1) is shown before MEDIUM (2) and LOW (3).
     */
    public static int PRIORITY_HIGH = 1;
    public static int PRIORITY_MEDIUM = 2;
    public static int PRIORITY_LOW = 3;

    /**
     * True while a dialog taken from the queue is on screen; enqueueDialog starts showing only
     * when it is false.
     */
    public static boolean showing = false;
    public static List<DialogTask> queue = new ArrayList<>();

    public static void onDialogDismissed() {
        showNextDialog();
    }

    // 取出优先级最高的弹窗显示，关闭后再显示下一个
    public static void showNextDialog() {
        try {
            if (!queue.isEmpty()) {
                // The head is removed before the context check. A task whose context is gone, is
                // not a MainActivity or is finishing is therefore dropped without being shown, and
                // showing keeps its earlier value.
                DialogTask task = queue.remove(0);
                Context context = task.contextRef.get();
                if (context instanceof MainActivity && !((MainActivity) context).isFinishing()) {
                    task.dialog.setDismissListener(() -> {
                        showing = false;
                        new SafeRunnable() {
                            @Override
                            public void execute() throws Exception {
                                onDialogDismissed();
                            }
                        }.run();
                    });
                    task.dialog.show(((MainActivity) context).getSupportFragmentManager(), task.tag);
                    // Set only after show returns, so an exception from show leaves the flag
                    // unchanged.
                    showing = true;
                }
            } else {
                showing = false;
            }
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    public static void enqueueDialog(Context context, BaseActionDialog dialog, String tag, int priority) {
        try {
            queue.add(new DialogTask(context, dialog, tag, priority));
            // Collections.sort is stable, so tasks of equal priority keep their enqueue order.
            Collections.sort(queue);

            if (!showing) {
                showNextDialog();
            }
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    public static void showHomeAd(Context context, AdInfo ad, BaseActionDialog.CancelListener cancelListener) {
        try {
            HomeAdDialog dialog = new HomeAdDialog(ad);
            dialog.setCancelListener(cancelListener);
            dialog.setCancelable(false);
            enqueueDialog(context, dialog, "home_ad", PRIORITY_MEDIUM);
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    public static class DialogTask implements Comparable {

        public int priority;
        public String tag;
        public BaseActionDialog dialog;

        public WeakReference<Context> contextRef;

        public DialogTask(Context context, BaseActionDialog dialog, String tag, int priority) {
            contextRef = new WeakReference<>(context);
            this.priority = priority;
            this.tag = tag;
            this.dialog = dialog;
        }

        public int compareByPriority(DialogTask o) {
            return Integer.compare(priority, o.priority);
        }

        @Override
        public int compareTo(Object o) {
            return compareByPriority((DialogTask) o);
        }
    }

    public static void setShowing(boolean showing) {
        DialogManager.showing = showing;
    }
}
