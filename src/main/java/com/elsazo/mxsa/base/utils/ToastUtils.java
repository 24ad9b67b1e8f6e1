/*
 * Shows a custom toast inflated from view_toast inside the top activity, keeping one static Toast
 * so that each new toast cancels the previous one. showResource resolves a string and passes it to
 * showSafely, which calls show directly on the main thread and otherwise posts the call through
 * ThreadPoolManager.post.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.threadpool.ThreadPoolManager;

public class ToastUtils {

    /**
     * The last toast created, held so that the next show can cancel it before replacing it.
     */
    public static Toast toast;
    public static ChangeQuickRedirect changeQuickRedirect;

    public static void show(String text) {
        if (PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 775, new Class[]{String.class}, Void.TYPE).isSupported) {
            return;
        }
        Activity currentActivity = ActivityStack.instance.getTopActivity();
        // With no top activity, nothing is shown and the text is dropped.
        if (currentActivity != null) {
            if (toast != null) {
                toast.cancel();
            }
            View toastCustomView = currentActivity.getLayoutInflater().inflate(R.layout.view_toast, null);
            TextView tvToast = toastCustomView.findViewById(R.id.toast);
            tvToast.setText(text);
            toast = new Toast(currentActivity);
            toast.setView(toastCustomView);
            // Duration 0 is Toast.LENGTH_SHORT, gravity 80 is Gravity.BOTTOM, and the y offset
            // lifts the toast a third of the screen height.
            toast.setDuration(0);
            toast.setGravity(80, 0, ScreenUtils.getCurrentScreenHeight() / 3);
            try {
                // A failing show is reported through ExceptionUtils instead of propagating to the
                // caller.
                toast.show();
            } catch (Exception e) {
                ExceptionUtils.reportException(e);
            }
        }
    }

    public static void showSafely(final String text) {
        // Null or empty text is dropped here, although show itself accepts it.
        if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 773, new Class[]{String.class}, Void.TYPE).isSupported && !TextUtils.isEmpty(text)) {
            if (!isMainThread()) {
                // Toasts must be shown from the main thread
                ThreadPoolManager.getInstance().post(() -> {
                    if (!PatchProxy.proxy(new Object[]{text}, null, changeQuickRedirect, true, 777, new Class[]{String.class}, Void.TYPE).isSupported) {
                        ToastUtils.show(text);
                    }
                });
            } else {
                show(text);
            }
        }
    }

    public static void showResource(int resource) {
        if (!PatchProxy.proxy(new Object[]{new Integer(resource)}, null, changeQuickRedirect, true, 774, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            // The string comes from AppContext.context, so it doesn't depend on a top activity; an
            // unknown id throws from getString.
            showSafely(AppContext.context.getResources().getString(resource));
        }
    }

    public static boolean isMainThread() {
        PatchProxyResult redirect = PatchProxy.proxy(new Object[0], null, changeQuickRedirect, true, 776, new Class[0], Boolean.TYPE);
        // A thread without a Looper gets null from myLooper, so it counts as not main.
        return redirect.isSupported ? ((Boolean) redirect.result).booleanValue() : Looper.myLooper() == Looper.getMainLooper();
    }
}
