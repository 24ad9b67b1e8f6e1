/*
 * Static helpers for screen geometry, dp/px conversion, screenshots, view sizing, the soft
 * keyboard and synthetic taps. Many reads go through the shared AppContext.context. The height
 * helpers instead measure through the activity on top of ActivityStack, so their results depend on
 * which activity is in front and are 0 when none is returned. The older status bar path and the
 * real-height lookup use reflection and return 0 on failure. The screenshot helpers crop the decor
 * view's drawing cache to sizes taken from these measurements.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Insets;
import android.graphics.Rect;
import android.os.Build;
import android.os.SystemClock;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;

import com.elsazo.mxsa.base.activity.ActivityStack;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class ScreenUtils {

    /**
     * getMetrics, unlike getRealMetrics, can leave out system decoration. The width stays 0 when
     * no window manager is returned.
     */
    public static int getScreenWidth(){
        WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
        DisplayMetrics dm = new DisplayMetrics();

       if(windowManager != null){
           windowManager.getDefaultDisplay().getMetrics(dm);
       }

        return dm.widthPixels;
    }

    /**
     * Returns 0 for a null activity. From API 17, getRealMetrics gives the full physical height
     * including system bars; earlier releases fall back to getMetrics.
     */
    public static int getScreenHeight(Activity activity){
        if(activity == null)return 0;
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics dm = new DisplayMetrics();

        if (Build.VERSION.SDK_INT >= 17) {
            display.getRealMetrics(dm);
        }else {
            display.getMetrics(dm);
        }
        return dm.heightPixels;
    }

    public static int getCurrentScreenHeight(){
        Activity activity = ActivityStack.instance.getTopActivity();
        return getScreenHeight(activity);
    }

    // 获取状态栏高度
    public static int getStatusBarHeight(){
        int statusBarHeight = 0;
        // From API 30 the height is the top inset of the status bars combined with the display
        // cutout, read regardless of visibility, so it holds even while the bar is hidden. Earlier
        // releases read the internal status_bar_height dimension id by reflection, and any failure
        // leaves 0.
        if (Build.VERSION.SDK_INT >= 30){
            //获取WindowInsets
            WindowInsets rootWindowInsets = ((WindowManager) AppContext.context
                    .getSystemService(Context.WINDOW_SERVICE)).getCurrentWindowMetrics().getWindowInsets();
            //获取状态栏高度
            Insets statusBarInsets = rootWindowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()
                    | WindowInsets.Type.displayCutout());
            statusBarHeight = statusBarInsets.top;
        }else{
            try {
                Class<?> c = Class.forName("com.android.internal.R$dimen");
                Object obj = c.newInstance();
                Field field = c.getField("status_bar_height");
                int x = Integer.parseInt(field.get(obj).toString());
                statusBarHeight = AppContext.context.getResources().getDimensionPixelSize(x);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return statusBarHeight;
    }


    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(float dp) {
        // Adds 0.5 before truncating so the result rounds to nearest: 10 dp at density 2.75 is
        // 27.5 + 0.5 = 28 px.
        float scale = AppContext.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    // 根据手机的分辨率从 dp 的单位 转成为 px(像素)
    public static int dpToPx(int dp) {
        float scale = AppContext.context.getResources().getDisplayMetrics().density;
        return (int) (dp * scale + 0.5f);
    }

    /**
     * 根据手机的分辨率从 px(像素) 的单位 转成为 dp
     */
    public static int pxToDp(int pxValue) {
        final float scale = AppContext.context.getResources().getDisplayMetrics().density;
        // Truncates rather than rounds: 100 px at density 2.75 is 36.36, returned as 36.
        return (int) (pxValue / scale);
    }

    /**
     * 获取指定资源ID的dimension（尺寸）
     * @return dimension值
     */
    public static int getDimensionFromRes(int dimensionId){
        return (int)(AppContext.context.getResources().getDimension(dimensionId));
    }

    /**
     * 判断是否是手机设备
     */
    public static boolean isPhoneDevice() {
        // False unless a telephony service exists and reports a phone type other than NONE;
        // exceptions are swallowed and also give false.
        boolean isPhone = false;
        try {
            TelephonyManager tm = (TelephonyManager) AppContext.context.getSystemService(Context.TELEPHONY_SERVICE);
            if (tm != null) {
                isPhone = tm.getPhoneType() != TelephonyManager.PHONE_TYPE_NONE;
            }
        } catch (Exception e) {
        }
        return isPhone;
    }


    /**
     * 判断当前设备是不是短屏设备
     */
    public static boolean isShortScreen() {
        boolean shortScreen = false;
        try {
            Activity activity  = ActivityStack.instance.getTopActivity();
            double screenHeight = getScreenHeight(activity) * 1.0;
            double screenWidth = getScreenWidth() * 1.0;
            // Short means height/width below 1.5. For example, 2340×1080 gives 2.17, which is not
            // short, and exactly 1.5 is not short either. With no top activity the height is 0, so
            // the ratio is 0 and the result is true whenever the width is positive.
            double ratio = screenHeight / screenWidth;
            shortScreen = ratio < 1.5;
        } catch (Exception e) {
        }
        return shortScreen;
    }


    /**
     * 截屏
     */
    public static Bitmap captureScreen(Activity activity){
        View view = activity.getWindow().getDecorView();
        // The drawing cache must be enabled and built before getDrawingCache returns a bitmap. The
        // copy is made before destroyDrawingCache frees it, and the crop height never exceeds the
        // decor view's height.
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap captureScreenBitmap = Bitmap.createBitmap(view.getDrawingCache(), 0, 0,
                ScreenUtils.getScreenWidth(),
                Math.min(ScreenUtils.getCurrentScreenHeight(), view.getHeight())
        );
        view.destroyDrawingCache();
        return captureScreenBitmap;
    }


    /**
     * 截图——只截内容和标题大那块区域
     */
    public static Bitmap captureContentArea(Activity activity) {
        View view = activity.getWindow().getDecorView();
        view.setDrawingCacheEnabled(true);
        view.buildDrawingCache();
        Bitmap bitmap = view.getDrawingCache();
        Rect rect = new Rect();
        activity.getWindow().getDecorView().getWindowVisibleDisplayFrame(rect);
        // The visible frame's top edge is taken as the status bar height. The crop starts below
        // it, and its height shrinks by the same amount.
        int statusBarHeight = rect.top;
        int screenWidth = ScreenUtils.getScreenWidth();
        int screenHeight = Math.min(ScreenUtils.getCurrentScreenHeight(), view.getHeight());
        Bitmap captureAreaBitmap = Bitmap.createBitmap(bitmap, 0, statusBarHeight, screenWidth, screenHeight - statusBarHeight);
        view.destroyDrawingCache();
        return captureAreaBitmap;
    }

    /**
     * 获取物理屏幕的像素
     */
    public static int getRealScreenHeight() {
        int screenHeight = 0;

        WindowManager windowManager = (WindowManager) AppContext.context.getSystemService(Context.WINDOW_SERVICE);
        Display display = null;
        if (windowManager != null) {
            display = windowManager.getDefaultDisplay();
        }
        DisplayMetrics dm = new DisplayMetrics();

        // Display.getRealMetrics is called by reflection; if no display was obtained, the invoke
        // throws and 0 is returned.
        try {
            Class<?> cls = Class.forName("android.view.Display");
            Method method = cls.getMethod("getRealMetrics", DisplayMetrics.class);
            method.invoke(display, dm);
            screenHeight = dm.heightPixels;
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return screenHeight;
    }

    /**
     * 获取底部的 NavigationBar 高度
     */
    public static int getNavigationBarHeight() {
        // Subtracts the top activity's measured height from the real display height. With no top
        // activity the second term is 0, so the whole real height is returned.
        int navigationBarHeight = getRealScreenHeight() - getCurrentScreenHeight();
        return navigationBarHeight;
    }


    public static void setWidth(View view, int width){
        // Skips null views, a zero width and views without layout params. It also returns early
        // when the width is unchanged, so setLayoutParams, which requests a new layout, runs only
        // on a real change.
        if(view == null || width == 0){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null){
            return;
        }
        if(layoutParams.width == width){
            return;
        }
        layoutParams.width = width;
        view.setLayoutParams(layoutParams);
    }

    public static void setWidthByRatio(View view, int width, float ratio){
        if(view == null || width == 0){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null){
            return;
        }
        // Because of this early return, a call with the current width but a new ratio leaves the
        // height unchanged.
        if(layoutParams.width == width){
            return;
        }
        layoutParams.width = width;
        // The height is truncated: width 300 with ratio 0.5625 gives 168.75, stored as 168.
        layoutParams.height = (int)(width * ratio);
        view.setLayoutParams(layoutParams);
    }

    public static void setHeight(View view, int height){
        if(view == null || height == 0){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null){
            return;
        }
        if(layoutParams.height == height){
            return;
        }
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    public static int getHeight(View view){
        if(view == null){
            return 0;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        // Returns the layout param, not a measured size, so MATCH_PARENT (-1) or WRAP_CONTENT (-2)
        // can come back.
        return layoutParams.height;
    }


    public static void setSize(View view, int width, int height){
        // Unlike setWidth and setHeight there is no unchanged check, so the layout params are
        // always reapplied.
        if(view == null || width == 0 || height == 0){
            return;
        }
        ViewGroup.LayoutParams layoutParams = view.getLayoutParams();
        if(layoutParams == null){
            return;
        }

        layoutParams.width = width;
        layoutParams.height = height;
        view.setLayoutParams(layoutParams);
    }

    /**
     * 获取指定View在窗口内的坐标区域
     * @param view 需要获取坐标的View
     * @return 返回给定View的坐标区域
     */
    public static Rect getViewRect(View view){
        if(view == null){
            return new Rect();
        }
        int[] location = new int[2];
        // Coordinates are relative to the window. Measured width and height are 0 until the view
        // has been measured, so an unmeasured view gives an empty rect at its position.
        view.getLocationInWindow(location);
        Rect rect = new Rect();
        rect.left = location[0];
        rect.top = location[1];
        rect.right = location[0] + view.getMeasuredWidth();
        rect.bottom = location[1] + view.getMeasuredHeight();
        return rect;
    }

    /**
     * 显示软键盘
     * @param view 触发获取焦点的输入框
     */
    public static void showSoftInput2(View view) {
        InputMethodManager  imm = (InputMethodManager) view.getContext().getSystemService(Context.INPUT_METHOD_SERVICE);
        imm.showSoftInput(view, 0);
    }

    /**
     * 关闭软键盘
     * @param activity 关闭键盘的Activity
     */
    public static void hideSoftInput(Activity activity){
        InputMethodManager imm = (InputMethodManager) activity.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Uses the decor view's window token, so the keyboard is hidden for the activity's window
        // whichever view holds focus.
        imm.hideSoftInputFromWindow(activity.getWindow().getDecorView().getWindowToken(),0);
    }


    /**
     * 模拟给View添加Click事件
     */
    public static void simulateClick(View view) {
        long downTime = SystemClock.uptimeMillis();
        // location is never filled, so both events land at (5, 5) in the view's own coordinates.
        // Down and up share one timestamp, which makes a tap with no delay.
        int[] location = new int[2];
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_DOWN, location[0] + 5, location[1] + 5, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(downTime, downTime,
                MotionEvent.ACTION_UP, location[0] + 5, location[1] + 5, 0));
    }
}
