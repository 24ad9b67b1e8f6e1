/*
 * Shows short custom toasts built from the view_toast layout on the main thread, posting there
 * from other threads. Only the most recent toast is kept, so a new one cancels the previous one.
 */
package com.elsazo.mxbase.utils;

import com.elsazo.mxsa.base.utils.ScreenUtils;

import android.app.Activity;
import android.os.Looper;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.elsazo.mxbase.MxBase;
import com.elsazo.mxbase.R;
import com.elsazo.mxbase.activity.ActivityStack;
import com.elsazo.threadpool.ThreadPoolManager;

public class ToastUtils {
    public static Toast toast;

    public static void showToast(String msg) {
        if (TextUtils.isEmpty(msg)) {
            return;
        }

        if (!isMainThread()) {
            ThreadPoolManager.getInstance().runOnUiThread(() -> showToastOnMain(msg));
        } else {
            showToastOnMain(msg);
        }
    }

    public static void showToastOnMain(String msg) {
        // The toast is inflated from the top activity in ActivityStack; with no activity, the
        // message is dropped.
        Activity activity = ActivityStack.INSTANCE.peek();
        if (activity == null) {
            return;
        }
        if (toast != null) {
            toast.cancel();
        }

        View view = activity.getLayoutInflater().inflate(R.layout.view_toast, null);
        TextView tv = view.findViewById(R.id.toast);
        tv.setText(msg);

        toast = new Toast(activity);
        toast.setView(view);
        toast.setDuration(Toast.LENGTH_SHORT);
        // Anchored to the bottom and raised by a third of the current screen height.
        toast.setGravity(Gravity.BOTTOM, 0, ScreenUtils.getCurrentScreenHeight() / 3);
        try {
            // A failure to show is swallowed, so callers never see an exception from here.
            toast.show();
        } catch (Exception e) {
            // 忽略展示失败
        }

    }

    public static void showToastResource(int resourceId) {
        showToast(MxBase.getApplication().getResources().getString(resourceId));
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }
}
