/*
 * Turns a RecyclerView's vertical scroll metrics into a scrollbar slider rectangle that spans the
 * bar's full width and moves along its height. The three compute methods read extent, range and
 * offset from the list. The two slider builders turn those values into a RectF in bar coordinates.
 */
package com.elsazo.mxsa.base.widget.smartSrollBar

import android.graphics.RectF
import androidx.recyclerview.widget.RecyclerView

class AltOrientationStrategy : IOrientationStrategy {

    override fun computeRecyclerViewExtent(view: RecyclerView): Int {
        return view.computeVerticalScrollExtent()
    }

    override fun computeRecyclerViewTotalLength(view: RecyclerView): Int {
        return view.computeVerticalScrollRange()
    }

    override fun computeRecyclerViewCurrentLength(view: RecyclerView): Int {
        return view.computeVerticalScrollOffset()
    }

    override fun createSlider(totalLength: Int, currentLength: Int, barWidth: Int, barHeight: Int, listView: RecyclerView?): RectF {
        var top = 0f
        if (totalLength != 0) {
            // The top follows the offset's share of the range: offset 500 of range 2000 on a 400
            // px bar gives a top of 100.
            top = barHeight * (currentLength.toFloat() / totalLength)
        }
        var height = 0f
        try {
            height = listView!!.height.toFloat()
        } catch (e: Exception) {
            // height stays 0 when there is no list
        }
        // The slider length is the list's height over the range, capped at 1. Height 500, range
        // 2000 and a 400 px bar give a 100 px slider.
        var ratio = 1f
        if (totalLength != 0) {
            ratio = height / totalLength
        }
        if (ratio >= 1) {
            ratio = 1f
        }
        val sliderHeight: Float = ratio * barHeight
        val right: Float = barWidth.toFloat()
        val bottom = top + sliderHeight
        return RectF(0f, top, right, bottom)
    }

    override fun createFixedSlider(
        sliderLength: Float,
        barWidth: Int,
        barHeight: Int,
        listView: RecyclerView?
    ): RectF {
        var needH = sliderLength
        // A value of 1 or less is a fraction of the bar height, and a larger value is taken as
        // pixels.
        if (needH <= 1) {
            needH *= barHeight.toFloat()
        }
        var top = 0f
        // The offset divided by the scrollable distance (range minus extent) places the slider in
        // the free track, barHeight minus needH. The slider therefore ends flush with the bottom
        // when the list is fully scrolled.
        if (listView != null && computeRecyclerViewTotalLength(listView) - computeRecyclerViewExtent(listView) != 0) {
            val moveH: Float =
                computeRecyclerViewCurrentLength(listView)
                    .toFloat() / (computeRecyclerViewTotalLength(listView) - computeRecyclerViewExtent(listView)) * (barHeight - needH)
            top += moveH
        }
        val right = barWidth.toFloat()
        val bottom = top + needH
        return RectF(0f, top, right, bottom)
    }

    override fun canScroll(listView: RecyclerView?): Boolean {
        // Returns true if the list can scroll either up or down, and false when there is no list.
        return (listView?.canScrollVertically(1) ?: false) || (listView?.canScrollVertically(-1) ?: false)
    }
}
