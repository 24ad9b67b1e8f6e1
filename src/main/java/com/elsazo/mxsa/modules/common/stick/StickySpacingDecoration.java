/*
 * Sets item offsets in a RecyclerView: a half-spacing gap above the first item and a full gap
 * below every position the checker marks as sticky.
 */
package com.elsazo.mxsa.modules.common.stick;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class StickySpacingDecoration extends RecyclerView.ItemDecoration {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public StickyPositionChecker checker;
    public int spacing;

    public StickySpacingDecoration(@NonNull StickySpacingDecoration.StickyPositionChecker checker, int spacing) {
        this.checker = checker;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1371,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);
        // spacing / 2 is integer division, so a spacing of 15 gives 7 before conversion through
        // ScreenUtils.dpToPx.
        if (parent.getChildAdapterPosition(view) == 0) {
            outRect.set(0, ScreenUtils.dpToPx(spacing / 2), 0, 0);
        }
        // Runs after the position-0 step and set replaces all four sides, so if position 0 is also
        // sticky its top gap is lost and only the bottom gap remains.
        if (this.checker.isStickyPosition(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, ScreenUtils.dpToPx(spacing));
        }
    }

    public interface StickyPositionChecker {
        boolean isStickyPosition(int position);
    }
}
