/*
 * Adds bottom spacing below RecyclerView items whose adapter position the supplied checker
 * selects, leaving other items with the default offsets.
 */
package com.elsazo.mxsa.modules.common.stick;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class BottomSpacingDecoration extends RecyclerView.ItemDecoration {
    // Robust 热修复补丁入口
    public static ChangeQuickRedirect changeQuickRedirect;
    public SpacedPositionChecker checker;
    public int spacing;

    public BottomSpacingDecoration(@NonNull SpacedPositionChecker checker, int spacing) {
        this.checker = checker;
        this.spacing = spacing;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 1372,
                new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, void.class).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);

        // The default getItemOffsets zeroes outRect first, so unselected items get no offset;
        // getChildAdapterPosition can return RecyclerView.NO_POSITION (-1) for a view being
        // removed, and the checker receives it unchanged. Spacing goes through ScreenUtils.dpToPx
        // before use.
        if (this.checker.needsBottomSpacing(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, ScreenUtils.dpToPx(spacing));
        }
    }

    /**
     * Decides per adapter position whether an item gets the bottom spacing.
     */
    public interface SpacedPositionChecker {
        boolean needsBottomSpacing(int position);
    }
}
