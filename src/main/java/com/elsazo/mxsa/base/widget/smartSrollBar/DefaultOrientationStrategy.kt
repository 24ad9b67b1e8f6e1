/*
 * Horizontal form of the same strategy. It reads the RecyclerView's horizontal extent, range and
 * offset and turns them into a slider that spans the full bar height and moves along the bar's
 * width. When the range is zero or there is no list, the slider stays at the left edge.
 */
package com.elsazo.mxsa.base.widget.smartSrollBar

import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

class DefaultOrientationStrategy : IOrientationStrategy {

    override fun computeRecyclerViewExtent(view: RecyclerView): Int {
        return view.computeHorizontalScrollExtent()
    }

    override fun computeRecyclerViewTotalLength(view: RecyclerView): Int {
        return view.computeHorizontalScrollRange()
    }

    override fun computeRecyclerViewCurrentLength(view: RecyclerView): Int {
        return view.computeHorizontalScrollOffset()
    }

    override fun createSlider(totalLength: Int, currentLength: Int, barWidth: Int, barHeight: Int, listView: RecyclerView?): RectF {
        var left = 0f
        if (totalLength != 0) {
            // The left edge follows the offset's share of the range: offset 300 of range 1200 on a
            // 240 px bar gives a left edge of 60.
            left = barWidth * (currentLength.toFloat() / totalLength)
        }
        var width = 0f
        try {
            width = listView!!.width.toFloat()
        } catch (e: Exception) {
            // width stays 0 when there is no list
        }
        // The slider width is the list's width over the range, capped at 1. Width 600, range 1200
        // and a 240 px bar give a 120 px slider.
        var ratio = 1f
        if (totalLength != 0) {
            ratio = width / totalLength
        }
        if (ratio >= 1) {
            ratio = 1f
        }
        val sliderWidth: Float = ratio * barWidth
        val right = left + sliderWidth
        val top = 0f
        val bottom: Float = barHeight.toFloat()
        return RectF(left, top, right, bottom)
    }

    override fun createFixedSlider(
        sliderLength: Float,
        barWidth: Int,
        barHeight: Int,
        listView: RecyclerView?
    ): RectF {
        var needW = sliderLength
        // A value of 1 or less is a fraction of the bar width, and a larger value is taken as
        // pixels.
        if (needW <= 1) {
            needW *= barWidth.toFloat()
        }
        var left = 0f
        // Both the range and the scrollable distance must be non-zero before dividing. The offset
        // share then moves the slider across the free track, barWidth minus needW.
        if (listView != null && computeRecyclerViewTotalLength(listView) != 0 &&
            computeRecyclerViewTotalLength(listView) - computeRecyclerViewExtent(listView) != 0) {
            val moveW: Float =
                computeRecyclerViewCurrentLength(listView).toFloat() / (computeRecyclerViewTotalLength(listView) - computeRecyclerViewExtent(
                    listView
                )) * (barWidth - needW)
            left += moveW
        }
        val right = left + needW
        val top = 0f
        val bottom = barHeight.toFloat()
        return RectF(left, top, right, bottom)
    }



    override fun canScroll(listView: RecyclerView?): Boolean {
        // Returns true if the list can scroll either left or right, and false when there is no
        // list.
        return (listView?.canScrollHorizontally(1) ?: false) || (listView?.canScrollHorizontally(-1) ?: false)
    }
}
