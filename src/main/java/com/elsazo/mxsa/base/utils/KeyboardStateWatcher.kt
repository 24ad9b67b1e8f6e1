/*
 * Infers soft-keyboard state from layout passes of an activity's decor view, using the gap between
 * the view's height and the bottom of its visible display frame. The constructor registers for
 * layout passes, and each pass compares the new gap with the last one and reports to the listener
 * set afterwards. The activity and view are held weakly.
 */
package com.elsazo.mxsa.base.utils

import android.app.Activity
import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import java.lang.ref.WeakReference
import kotlin.math.abs

class KeyboardStateWatcher(activity: Activity) : ViewTreeObserver.OnGlobalLayoutListener {

    private val activityWeakRef: WeakReference<Activity>
    private val rootViewRef: WeakReference<View>
    private var keyboardStateListener: KeyboardStateListener? = null
    /**
     * Gap seen on the previous layout pass; starts at 0.
     */
    private var lastChangeHeight = 0

    init {
        activityWeakRef = WeakReference(activity)
        val rootView = activity.window.decorView
        rootViewRef = WeakReference(rootView)
        init()
    }

    private fun init() {
        rootViewRef.get()?.viewTreeObserver?.addOnGlobalLayoutListener(this)
    }

    override fun onGlobalLayout() {
        val r = Rect()
        rootViewRef.get()?.getWindowVisibleDisplayFrame(r)
        val screenHeight = r.bottom
        val rootViewHeight = rootViewRef.get()?.height ?: 0
        // For example, a view 2000 tall with frame bottom 1200 gives a gap of 800.
        val heightDif = abs(rootViewHeight - screenHeight)
        // An unchanged gap means there is nothing to report.
        if (lastChangeHeight == heightDif) {
            return
        }

        // A frame of 0..1200 over a height of 2000 gives 0.6, under 0.8, so true; a zero height
        // never counts as visible.
        val isVisible = (r.bottom - r.top).toDouble() / rootViewHeight < 0.8
        if (!isVisible) {
            if (keyboardHeight != heightDif) {
                //高度差变化时通知键盘高度变化
                keyboardStateListener?.onKeyboardHeightChanged(heightDif, heightDif > 0)
            }
            keyboardHeight = heightDif

        } else if (abs(baseHeight - heightDif) == keyboardHeight) {
            //与基准高度之差等于记录的键盘高度时通知
            keyboardStateListener?.onKeyboardHeightChanged(keyboardHeight, heightDif > lastChangeHeight)
        }

        keyboardStateListener?.onKeyboardVisibilityChanged(heightDif, isVisible)
        lastChangeHeight = heightDif
    }

    fun setKeyboardStateListener(keyboardStateListener: KeyboardStateListener) {
        this.keyboardStateListener = keyboardStateListener
    }

    interface KeyboardStateListener {

        fun onKeyboardVisibilityChanged(keyboardHeight: Int, isVisible: Boolean)


        fun onKeyboardHeightChanged(keyboardHeight: Int, isVisible: Boolean)
    }

    companion object {
        /**
         * Shared by every instance of this class.
         */
        private var baseHeight = 0
        private var keyboardHeight = 0
    }


}
