/*
 * Draws a centered horizontal row of image dots that marks the selected page of a pager.
 * setDotCount rebuilds the children, one ImageView per dot. setSelectPosition swaps the drawables
 * of the old and new selected children, so the stored selected index must match what the children
 * show. Call init before setDotCount, because the drawable ids are read only when children are
 * built or switched. Changes in aggregated visibility are passed to an optional listener.
 */
package com.elsazo.mxsa.base.widget

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.ImageView
import android.widget.LinearLayout
import com.elsazo.glide.R
import com.elsazo.mxsa.base.utils.ScreenUtils

/**
 * description：ViewPager点位
 */
class PagerDotView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    private var normalDrawableId = R.drawable.bg_dot_normal
    private var selectDrawableId = R.drawable.bg_dot_select

    // 点的个数
    private var dotCount = 0

    // 选中的点位
    private var selectPosition = 0

    // 可见状态变化监听器
    private var visibilityChangeListener: ViewStateListener? = null

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER
    }

    fun init(normalDrawableId: Int, selectDrawableId: Int) {
        this.normalDrawableId = normalDrawableId
        this.selectDrawableId = selectDrawableId
    }

    /**
     * Clears the old dots first, so a count of one shows no dots at all.
     */
    private fun setupView() {
        removeAllViews()
        if (dotCount <= 1) {
            return
        }
        for (i in 0 until dotCount) {
            addChildView(i)
        }
    }

    /**
     * Android calls this when the visibility of this view together with its ancestors changes, and
     * the result goes to the listener if one is set.
     */
    override fun onVisibilityAggregated(isVisible: Boolean) {
        super.onVisibilityAggregated(isVisible)
        visibilityChangeListener?.onStateChanged(this, isVisible)
    }

    fun setDotCount(count: Int) {
        dotCount = count
        if (dotCount > 0) {
            setupView()
        }
    }

    fun setSelectPosition(position: Int) {
        if (dotCount <= 0) {
            return
        }
        // The position wraps around the count: position 7 with 5 dots selects dot 2. If that dot
        // is already selected, nothing changes.
        val select = position % dotCount
        if (selectPosition != select) {
            (getChildAt(selectPosition) as ImageView?)?.setImageResource(normalDrawableId)
            (getChildAt(select) as ImageView?)?.setImageResource(selectDrawableId)
            selectPosition = select
        }
    }

    fun setVisibilityChangeListener(listener: ViewStateListener) {
        visibilityChangeListener = listener
    }

    private fun addChildView(position: Int) {
        val imageView = ImageView(context)
        imageView.scaleType = ImageView.ScaleType.CENTER_INSIDE
        // The dot that matches the stored selection gets the selected drawable, so a rebuild keeps
        // the current selection.
        if (selectPosition == position) {
            imageView.setImageResource(selectDrawableId)
        } else {
            imageView.setImageResource(normalDrawableId)
        }
        val layoutParams = LayoutParams(
            LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT
        )
        // With 3 dp on each side, two neighbouring dots sit 6 dp apart.
        layoutParams.leftMargin = ScreenUtils.dpToPx(3)
        layoutParams.rightMargin = ScreenUtils.dpToPx(3)
        addView(imageView, layoutParams)
        visibility
    }
}
