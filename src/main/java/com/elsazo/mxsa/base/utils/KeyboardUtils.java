/*
 * Watches an activity's decor view for layout changes and works out how much of its height the
 * visible window frame leaves uncovered, then reports changes through a KeyboardCallback. attach()
 * must run first: it links the callback back to this instance, and the callback's getters read
 * state through that owner. The listener calls the callback before it stores the new height, so
 * inside the callback getKeyboardHeight() still returns the previous value. Static helpers show,
 * hide or toggle the soft keyboard through InputMethodManager.
 */
package com.elsazo.mxsa.base.utils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

import com.elsazo.mxsa.base.BaseActivity;

/**
 * 键盘工具类
 */
public class KeyboardUtils {

    /**
     * Last uncovered height seen by the layout listener; it starts at 0 and changes only when a
     * layout pass reports a different value.
     */
    public int keyboardHeight;
    public int screenHeight;

    public KeyboardCallback callback;
    /**
     * Set by the listener: the new height when openType is true, or screenHeight or 0 when the
     * height jumps by exactly the screen height.
     */
    public int lastHeight;

    public boolean enabled = true;

    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public int getLastHeight() {
        return lastHeight;
    }

    public boolean isEnabled() {
        return enabled;
    }

    /**
     * Compares the magnitude, so a difference of +screenHeight or -screenHeight both match.
     */
    public boolean isScreenHeight(int height) {
        return Math.abs(height) == screenHeight;
    }

    public void attach(final BaseActivity activity, KeyboardCallback callback) {

        // The callback is stored before the null checks, so it is kept even when attach returns
        // early.
        this.callback = callback;

        if (activity == null || callback == null) {
            return;
        }

        // On API 18 and below no listener is registered and the callback's owner stays null.
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.JELLY_BEAN_MR2) {
            return;
        }

        // Must run before any callback getter is used, because those getters dereference owner.
        callback.setOwner(this);

        screenHeight = StatusBarUtils.getScreenHeight();
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity.isFinishing()) {
                    return;
                }

                Rect r = new Rect();
                decorView.getWindowVisibleDisplayFrame(r);
                int bottom = r.bottom;

                int totalRootHeight = decorView.getHeight();
                // Height of the decor view lying below the visible frame; e.g. a 2000 px root with
                // frame bottom 1200 gives hh 800.
                int hh = Math.abs(totalRootHeight - bottom);
                // Skips layout passes where the uncovered height did not change, so the callback
                // fires only on changes.
                if (getKeyboardHeight() != hh) {
                    //通过 bottom 和全屏高度比较判断键盘打开还是关闭
                    boolean openType = (double) (bottom - r.top) / totalRootHeight > 0.8;

                    // Example: top 0, bottom 1200, root 2000 gives a ratio of 0.6, so openType is
                    // false and lastHeight is left alone unless the screen-height jump rule
                    // applies.
                    if (openType) {
                        lastHeight = hh;
                    } else if (isScreenHeight(getKeyboardHeight() - hh)) {
                        lastHeight = hh >= getKeyboardHeight() ? screenHeight : 0;
                    }
                    // Called before keyboardHeight is updated so the callback can compare the new
                    // hh with the previous height through getKeyboardHeight().
                    KeyboardUtils.this.callback.notifyKeyboardChanged(bottom, hh, openType);
                    keyboardHeight = hh;
                }
            }
        });
    }

    /**
     * 生成一个新的实例
     *
     * @return 一个新的实例
     */
    public static KeyboardUtils create() {
        return new KeyboardUtils();
    }

    /**
     * 强制显示或者隐藏键盘
     *
     * @param context 上下文
     */
    public static void toggleSoftInput(Context context) {
        // Shows no flags when showing and uses HIDE_NOT_ALWAYS when hiding; a null manager makes
        // the call a no-op.
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (null != imm) {
            imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    /**
     * 关闭软键盘
     */
    public static void hideSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Only an Activity can give the focused view whose window token is needed, so other
        // contexts return without hiding.
        if (!(context instanceof Activity)) {
            return;
        }

        View v = ((Activity) context).getCurrentFocus();
        if (v != null) {
            IBinder binder = v.getWindowToken();
            if (imm != null && binder != null) {
                try {
                    // Exceptions from the input method service are printed and swallowed so
                    // callers never see them.
                    imm.hideSoftInputFromWindow(binder, 0);
                } catch (RuntimeException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * 显示键盘
     */
    public static void showSoftInput(Context context) {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(context instanceof Activity)) {
            return;
        }

        View v = ((Activity) context).getCurrentFocus();
        // Does nothing when no view has focus, because showSoftInput needs a target view.
        if (imm != null && v != null) {
            try {
                imm.showSoftInput(v, 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * 键盘回调
     */
    public static abstract class KeyboardCallback {

        public KeyboardUtils owner;

        /**
         * 键盘弹出或者隐藏
         *
         * @param y       键盘显示在屏幕中的高度值
         * @param keyboardHeight     键盘高度
         * @param isKeyboardOpen  表示当前是弹出还是收起
         */
        public void notifyKeyboardChanged(int y, int keyboardHeight, boolean isKeyboardOpen) {
            // Uses the new height minus the stored previous height; a change equal to the screen
            // height goes to onHeightChanged, and anything else goes to onKeyboardStateChanged.
            if (isScreenHeight(keyboardHeight - getKeyboardHeight())) {
                onHeightChanged(y, keyboardHeight);
                return;
            }
            onKeyboardStateChanged(y, keyboardHeight, isKeyboardOpen);
        }

        /**
         * 键盘高度变化
         *
         * @param y            键盘显示在屏幕中的高度值
         * @param keyboardHeight 键盘高度
         */
        public abstract void onHeightChanged(int y, int keyboardHeight);

        /**
         * 键盘弹出或者隐藏
         *
         * @param y                    键盘显示在屏幕中的高度值
         * @param keyboardHeight         键盘高度
         * @param isShowing       表示当前是弹出还是收起
         */
        public abstract void onKeyboardStateChanged(int y, int keyboardHeight, boolean isShowing);

        /**
         * These getters delegate to owner, so they need attach to have called setOwner first.
         */
        public int getKeyboardHeight() {

            return owner.getKeyboardHeight();
        }

        public boolean isEnabled() {

            return owner.isEnabled();
        }

        public void setOwner(KeyboardUtils owner) {
            this.owner = owner;
        }

        public boolean isScreenHeight(int height) {
            return owner.isScreenHeight(height);
        }

        public int getLastHeight() {
            return owner.getLastHeight();
        }
    }
}
