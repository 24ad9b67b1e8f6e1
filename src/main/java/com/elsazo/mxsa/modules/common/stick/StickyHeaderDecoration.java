/*
 * Draws a pinned group title over the top of a RecyclerView that uses a StickyAdapter and a
 * LinearLayoutManager. On each draw it takes the first visible item's sticky text and paints a
 * white bar with bold text; when the next item starts a new group, the bar slides up with the
 * bottom of the current item so the next title appears to push it out. Sizes are given in dp and
 * converted once in the constructor.
 */
package com.elsazo.mxsa.modules.common.stick;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class StickyHeaderDecoration extends RecyclerView.ItemDecoration {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public int stickyHeight; // 吸顶高度
    public int textOffset; // 文字左边距
    public Paint backgroundPaint;
    public Paint textPaint;
    public Rect textBounds;

    /**
     * height is in dp; stickyHeight keeps the pixel value used for both the bar and the push-out
     * offset.
     */
    public StickyHeaderDecoration(Context context, int height) {
        stickyHeight = dpToPx(context, height); // 吸顶高度
        textOffset = dpToPx(context, 12); // 文字左边距为 12dp
        textBounds = new Rect();
        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(Color.WHITE); // 背景色为白色
        textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        textPaint.setTextSize(dpToPx(context, 14)); // 文字大小为 14dp
        textPaint.setColor(ColorUtils.getColor2(R.color.black_333333)); // 文字颜色为 #333333
        textPaint.setTypeface(Typeface.DEFAULT_BOLD); // 文字加粗
    }

    private int dpToPx(Context context, float dp) {
        PatchProxyResult result = PatchProxy.proxy(new Object[]{context, new Float(dp)}, this, changeQuickRedirect,
                false, 1366, new Class[]{Context.class, float.class}, int.class);
        if (result.isSupported) {
            return (Integer) result.result;
        }
        // Rounds to the nearest pixel by adding 0.5 before truncating, e.g. 14 dp at density 2.625
        // gives 36.75 + 0.5 = 37.25, so 37 px.
        return (int) (dp * context.getResources().getDisplayMetrics().density + 0.5f);
    }

    @Override
    public void onDrawOver(Canvas c, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{c, parent, state}, this, changeQuickRedirect, false, 1365,
                new Class[]{Canvas.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        if (parent.getAdapter() instanceof StickyAdapter) {
            final StickyAdapter<?> adapter = (StickyAdapter<?>) parent.getAdapter();
            if (!(parent.getLayoutManager() instanceof LinearLayoutManager)) {
                return;
            }
            // Drawing stops when the first visible item has no holder or no sticky text, which
            // covers items before the first provider.
            int firstVisiblePosition = ((LinearLayoutManager) parent.getLayoutManager()).findFirstVisibleItemPosition();
            RecyclerView.ViewHolder holder = parent.findViewHolderForAdapterPosition(firstVisiblePosition);
            if (holder == null) {
                return;
            }
            if (TextUtils.isEmpty(adapter.getStickyText(firstVisiblePosition))) {
                return;
            }
            View view = holder.itemView;
            boolean stickyHeadContainer = adapter.isGroupStart(firstVisiblePosition + 1);
            int topDecorationOffset = parent.getPaddingTop();
            // The bar is inset 2 dp past the left padding, spans to the right padding edge and is
            // offset by the top padding.
            int rowStart = parent.getPaddingLeft() + ScreenUtils.dpToPx(2);
            int rowEnd = parent.getWidth() - parent.getPaddingRight();

            // 下一项开始新分组时，吸顶标题随当前项底部一起被顶上去
            if (stickyHeadContainer) {
                // stickyEnd caps the bar's bottom at the current item's bottom: e.g. stickyHeight
                // 40 px and an item bottom of 25 px give stickyEnd 25, and the text baseline moves
                // up by 40 - 25 = 15 px.
                int stickyEnd = Math.min(stickyHeight, view.getBottom());
                c.drawRect(rowStart, topDecorationOffset + view.getTop() - stickyHeight, rowEnd,
                        topDecorationOffset + stickyEnd, backgroundPaint);

                textPaint.getTextBounds(adapter.getStickyText(firstVisiblePosition), 0, adapter.getStickyText(firstVisiblePosition).length(), textBounds);
                c.drawText(adapter.getStickyText(firstVisiblePosition), rowStart + textOffset, topDecorationOffset + stickyHeight / 2 + textBounds.height() / 2 - (stickyHeight - stickyEnd), textPaint);
            } else {
                // Otherwise the bar stays fixed at full height, with the baseline at half the bar
                // height plus half the text height, which roughly centres the text.
                c.drawRect(rowStart, topDecorationOffset, rowEnd, topDecorationOffset + stickyHeight, backgroundPaint);

                textPaint.getTextBounds(adapter.getStickyText(firstVisiblePosition), 0, adapter.getStickyText(firstVisiblePosition).length(), textBounds);
                c.drawText(adapter.getStickyText(firstVisiblePosition), rowStart + textOffset, topDecorationOffset + stickyHeight / 2 + textBounds.height() / 2, textPaint);
            }
            c.save();
        }
    }

}
