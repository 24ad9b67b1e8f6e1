/*
 * Adds spacing around each item of a RecyclerView by filling in item offsets, with sizes given in
 * dp and converted to pixels each time offsets are asked for. If the patch proxy handles the call,
 * no offsets are set.
 */
package com.elsazo.mxsa.modules.member.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.base.utils.ScreenUtils;

public class ItemSpacingDecoration extends RecyclerView.ItemDecoration {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Stored by the constructor but not read by getItemOffsets, so it does not change the layout.
     */
    public int leftSpacing;
    public int itemSpacing;

    public ItemSpacingDecoration(int left, int item) {
        this.leftSpacing = left;
        this.itemSpacing = item;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 3010, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        // Only the right and bottom sides get space, and left and top stay at zero. For example,
        // itemSpacing 8 leaves dpToPx(8) pixels to the right of and below every item, including
        // the last one.
        outRect.right = ScreenUtils.dpToPx(itemSpacing);
        outRect.bottom = ScreenUtils.dpToPx(itemSpacing);
    }

}
