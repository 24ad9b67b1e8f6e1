/*
 * Watches an Activity's window layout to detect the soft keyboard and reports height changes to a
 * SoftKeyboardListener; static calls toggle, hide or show the input method. observeKeyboard links
 * the listener back to this helper and registers a global layout callback on the decor view. Each
 * callback measures how far the visible frame's bottom sits above the decor view's bottom. When
 * that amount changes, the helper updates keyboardHeight and the listener picks
 * onFixedHeightChange or onKeyboardHeightChanged; only then is lastKeyboardHeight updated.
 */
package com.elsazo.mxbase.utils;

import com.elsazo.mxsa.base.utils.ScreenUtils;

import android.app.Activity;
import android.content.Context;
import android.graphics.Rect;
import android.os.Build;
import android.os.IBinder;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;

public class KeyboardHelper {

    public boolean enabled = true;
    public int lastKeyboardHeight;
    public int keyboardHeight;
    /**
     * Set to the status bar height; a change of exactly this size is treated as a fixed-height
     * change rather than keyboard movement.
     */
    public int keyboardHeightThreshold;
    public SoftKeyboardListener listener;

    public static KeyboardHelper create() {
        return new KeyboardHelper();
    }

    public boolean isEnabled() {
        return enabled;
    }

    public int getLastKeyboardHeight() {
        return lastKeyboardHeight;
    }

    public void observeKeyboard(final Activity activity, final SoftKeyboardListener listener) {
        this.listener = listener;
        // The listener field is assigned even when this early return skips registration; below API
        // 19 nothing is observed.
        if (activity == null || listener == null || Build.VERSION.SDK_INT <= 18) {
            return;
        }
        // Must happen before any layout callback, because the listener's accessors delegate to
        // this instance.
        listener.setHelper(KeyboardHelper.this);
        keyboardHeightThreshold = ScreenUtils.getStatusBarHeight();
        final View decorView = activity.getWindow().getDecorView();
        decorView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver
            .OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                if (activity.isFinishing()) {
                    return;
                }
                final Rect rect = new Rect();
                decorView.getWindowVisibleDisplayFrame(rect);
                // This local shadows the keyboardHeight field, so the first argument passed to
                // dispatchHeightChange below is rect.bottom, not the stored height.
                final int keyboardHeight = rect.bottom;
                final int decorViewHeight = decorView.getHeight();
                // Distance between the decor view's bottom and the visible frame's bottom, e.g. a
                // decor height of 2000 and a visible bottom of 1200 give 800.
                final int hiddenDecorHeight = decorViewHeight - keyboardHeight;
                final int rectHeight = Math.abs(hiddenDecorHeight);
                if (getLastKeyboardHeight() != rectHeight) {
                    final int aHeight = rect.bottom - rect.top;
                    final double bHeight = decorViewHeight;
                    // True when the visible frame is under 80% of the decor height, e.g. 1500/2000
                    // = 0.75 gives true.
                    final boolean isKeyboardShow = aHeight / bHeight < 0.8;
                    if (isKeyboardShow) {
                        KeyboardHelper.this.keyboardHeight = rectHeight;
                    } else if (matchesThreshold(getLastKeyboardHeight() - rectHeight)) {
                        // When the keyboard counts as hidden, a change of exactly the threshold
                        // sets the stored height to the threshold if the covered area grew, or 0
                        // if it shrank; any other change keeps the stored height.
                        KeyboardHelper.this.keyboardHeight = rectHeight >= getLastKeyboardHeight() ? keyboardHeightThreshold : 0;
                    }
                    // Dispatch runs before lastKeyboardHeight is updated, so the listener compares
                    // the new covered height against the previous one.
                    KeyboardHelper.this.listener.dispatchHeightChange(keyboardHeight, rectHeight, isKeyboardShow);
                    lastKeyboardHeight = rectHeight;
                }
            }
        });
    }

    /**
     * 判断高度差的绝对值是否等于阈值高度。
     */
    public boolean matchesThreshold(final int height) {
        // Exact equality only: with a 60 px status bar, a difference of 60 or -60 matches and 59
        // does not.
        return Math.abs(height) == keyboardHeightThreshold;
    }

    /**
     * 获取键盘最高高度。
     */
    public int getKeyboardHeight() {
        return keyboardHeight;
    }

    public static void toggleSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (inputMethodManager != null) {
            inputMethodManager.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
        }
    }

    public static void hideSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        // Hiding needs the focused view's window token, so a non-Activity context or no focused
        // view makes this a no-op.
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View currentFocus = activity.getCurrentFocus();
        if (currentFocus == null) {
            return;
        }
        IBinder windowToken = currentFocus.getWindowToken();
        if (inputMethodManager != null && windowToken != null) {
            try {
                inputMethodManager.hideSoftInputFromWindow(windowToken, 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public static void showSoftInput(Context context) {
        InputMethodManager inputMethodManager = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (!(context instanceof Activity)) {
            return;
        }
        Activity activity = (Activity) context;
        View currentFocus = activity.getCurrentFocus();
        if (inputMethodManager != null && currentFocus != null) {
            try {
                inputMethodManager.showSoftInput(currentFocus, 0);
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    public static abstract class SoftKeyboardListener {

        public KeyboardHelper helper;

        public void dispatchHeightChange(final int keyboardY, final int keyboardHeight, final boolean isKeyboardShow) {
            // A change equal to the status bar height goes to onFixedHeightChange and any other
            // change to onKeyboardHeightChanged; keyboardY receives rect.bottom from the layout
            // callback.
            if (matchesThreshold(keyboardHeight - getLastKeyboardHeight())) {
                onFixedHeightChange(keyboardY, keyboardHeight);
            } else {
                onKeyboardHeightChanged(keyboardY, keyboardHeight, isKeyboardShow);
            }
        }

        public abstract void onFixedHeightChange(final int keyboardY, final int fixedHeight);

        public abstract void onKeyboardHeightChanged(final int keyboardY, final int keyboardHeight,
                                                     final boolean isShown);

        /**
         * 是否启用。
         */
        public boolean isEnabled() {
            // Every delegate reads the helper set by setHelper, so these must not be called before
            // observeKeyboard has registered the listener.
            return helper.isEnabled();
        }

        public int getLastKeyboardHeight() {
            return helper.getLastKeyboardHeight();
        }

        /**
         * 判断高度差的绝对值是否等于阈值高度。
         */
        public boolean matchesThreshold(final int height) {
            return helper.matchesThreshold(height);
        }

        /**
         * 键盘高度。
         */
        public int getKeyboardHeight() {
            return helper.getKeyboardHeight();
        }

        public void setHelper(KeyboardHelper helper) {
            this.helper = helper;
        }
    }

}
