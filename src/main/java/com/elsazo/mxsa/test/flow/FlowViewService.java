/*
 * Service that shows a FlowView in an overlay window while it runs and moves that window when the
 * view reports drag positions. onCreate builds the window parameters and adds the view.
 * onPositionChanged writes new coordinates into the same shared layoutParams and reapplies them.
 * onDestroy removes the view. The service is the view's FloatViewListener, so close stops the
 * service, which leads to onDestroy removing the window.
 */
package com.elsazo.mxsa.test.flow;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.os.IBinder;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;

import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class FlowViewService extends Service implements FlowView.FloatViewListener {
    public WindowManager.LayoutParams layoutParams;
    public WindowManager windowManager;
    public FlowView floatView;

    public static final String TAG = "FloatViewService";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.info(TAG, "onCreate");
        createFloatView();
    }

    private void createFloatView() {
        layoutParams = new WindowManager.LayoutParams();
        windowManager = (WindowManager) getApplication().getSystemService(Context.WINDOW_SERVICE);
        Logger.info(TAG, "mWindowManager--->" + windowManager);
        //设置window type
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            // On API 26 and above, overlay windows must use TYPE_APPLICATION_OVERLAY; older
            // versions use TYPE_SYSTEM_ALERT.
            layoutParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            layoutParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        //设置图片格式，效果为背景透明
        layoutParams.format = PixelFormat.RGBA_8888;
        //设置浮动窗口不可聚焦（实现操作除浮动窗口外的其他可见窗口的操作）
        layoutParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
        // FLAG_LAYOUT_NO_LIMITS lets the window be placed partly beyond the screen edges.
        layoutParams.flags = layoutParams.flags | WindowManager.LayoutParams.FLAG_LAYOUT_NO_LIMITS;
        layoutParams.gravity = Gravity.TOP | Gravity.LEFT;
        //默认放在右上角
        layoutParams.x = ScreenUtils.getScreenWidth() - ScreenUtils.dpToPx(83);
        layoutParams.y = 0;
        layoutParams.width = WindowManager.LayoutParams.WRAP_CONTENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        floatView = new FlowView(this);
        floatView.setFloatViewListener(this);
        try {
            // The view here is newly created, so removeView throws, and the exception is caught
            // and only logged.
            windowManager.removeView(floatView);
        } catch (Exception e) {
            Logger.info(TAG, "FlowingView not added");
        }
        try {
            windowManager.addView(floatView, layoutParams);
            // Measuring with UNSPECIFIED fills in the measured width and height that the log lines
            // below use and that FlowView uses when it clamps drag positions.
            floatView.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED),
                    View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        } catch (Exception e) {
            e.printStackTrace();
        }
        Logger.info(TAG, "Width/2--->" + floatView.getMeasuredWidth() / 2);
        Logger.info(TAG, "Height/2--->" + floatView.getMeasuredHeight() / 2);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (floatView != null) {
            try {
                // Exceptions are caught, for example when addView failed in onCreate and the view
                // was never attached.
                windowManager.removeViewImmediate(floatView);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onPositionChanged(int top, int topY) {
        layoutParams.x = top;
        // Y is capped at the current screen height minus 300 px, so with a height of 2000 a topY
        // of 1900 becomes 1700. X is used as it is.
        layoutParams.y = Math.min(topY, ScreenUtils.getCurrentScreenHeight() - 300);
        try {
            windowManager.updateViewLayout(floatView, layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void close() {
        // Stopping the service triggers onDestroy, which removes the overlay view.
        stopSelf();
    }
}
