/*
 * Draws a pinned group header over the top of a RecyclerView whose adapter is a StickyAdapter and
 * whose layout manager is linear. On each draw it reads the first visible row, asks the adapter
 * for that row's sticky text and whether the next row starts a new group, and paints a background
 * bar with bold text. When the next group is arriving, the bar is shortened and shifted up so the
 * next header appears to push it out. Sizes are given in dp and converted to pixels once, in the
 * constructor.
 */
package com.elsazo.mxsa.modules.location.city;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.common.stick.StickyAdapter;

public class CityItemDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * The paints and the bounds rect are reused for every draw; getTextBounds overwrites
     * textBounds before each use.
     */
    public Paint bgPaint, textPaint;
    public Rect textBounds;

    public int textPaddingLeft;
    /**
     * Height of the header bar in pixels, converted from the dp value passed in (the city screen
     * passes 40 dp).
     */
    public int sectionHeight;

    public CityItemDecoration(Context context, int itemSectionHeight) {
        sectionHeight = dipToPx(context, itemSectionHeight);
        textPaddingLeft = dipToPx(context, 16);
        textBounds = new Rect();
        //背景画笔
        bgPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        bgPaint.setColor(ColorUtils.getColor2(R.color.grey_F5F5F5));
        //文字画笔
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dipToPx(context, 14));
        textPaint.setColor(ColorUtils.getColor2(R.color.black_333333));
        textPaint.setTypeface(Typeface.DEFAULT_BOLD);
    }

    @Override
    public void onDrawOver(Canvas canvas, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{canvas, parent, state}, this, changeQuickRedirect, false, 2060,
                new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        // Any other adapter or layout manager draws nothing, since the group text and the
        // first-visible lookup need both.
        if (parent.getAdapter() instanceof StickyAdapter) {
            StickyAdapter adapter = (StickyAdapter) parent.getAdapter();

            if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            LinearLayoutManager layoutManager = (LinearLayoutManager) parent.getLayoutManager();
            int firstVisibleItemPosition = layoutManager.findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(firstVisibleItemPosition);
            // With no holder bound at the first visible position there is no view to measure, so
            // nothing is drawn on this pass.
            if (holder == null) {
                return;
            }
            View firstVisibleView = holder.itemView;
            //下一个itemView是否开始新的分组
            boolean firstInGroup = adapter.isGroupStart(firstVisibleItemPosition + 1);
            int left = parent.getPaddingLeft();
            int top = parent.getPaddingTop();
            int right = parent.getWidth() - parent.getPaddingRight();
            if (firstInGroup) {
                //顶部的分组段，有可能被推出去
                int realHeight = Math.min(sectionHeight, firstVisibleView.getBottom());
                canvas.drawRect(
                        left,
                        top + (firstVisibleView.getTop() - sectionHeight),
                        right,
                        top + realHeight,
                        bgPaint
                );
                textPaint.getTextBounds(adapter.getStickyText(firstVisibleItemPosition), 0, adapter.getStickyText(firstVisibleItemPosition).length(), textBounds);
                // The baseline centres the text as sectionHeight/2 plus text height/2, minus the
                // pushed-out amount. With height 120, text height 30 and realHeight 80, it sits at
                // 60 + 15 - 40 = 35 below the top padding.
                canvas.drawText(adapter.getStickyText(firstVisibleItemPosition),
                        left + textPaddingLeft,
                        top + (sectionHeight / 2 + textBounds.height() / 2) - (sectionHeight - realHeight),
                        textPaint);
            } else {
                //只画段落部分
                canvas.drawRect(
                        left,
                        top,
                        right,
                        top + sectionHeight,
                        bgPaint
                );
                // Away from a group end, the bar is drawn at full height with the text centred;
                // the baseline is at 75 for height 120 and text height 30.
                textPaint.getTextBounds(adapter.getStickyText(firstVisibleItemPosition), 0, adapter.getStickyText(firstVisibleItemPosition).length(), textBounds);
                canvas.drawText(adapter.getStickyText(firstVisibleItemPosition),
                        left + textPaddingLeft,
                        top + sectionHeight / 2 + textBounds.height() / 2,
                        textPaint);
            }
            canvas.save();

        }
    }

    private int dipToPx(Context context, float dpValue) {
        PatchProxyResult patchProxyResult = PatchProxy.proxy(new Object[]{context, new Float(dpValue)}, this, changeQuickRedirect, false, 2061, new Class[]{Context.class, float.class}, int.class);
        if (patchProxyResult.isSupported) {
            return (Integer) patchProxyResult.result;
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating: 14 dp at density 2.75 gives
        // 38.5 + 0.5 = 39.
        float scale = context.getResources().getDisplayMetrics().density;
        return (int) (dpValue * scale + 0.5f);
    }
}
