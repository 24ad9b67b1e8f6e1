/*
 * Item decoration for a horizontal gap: the first adapter item gets no left offset and every other
 * item gets the configured spacing on its left. Only the left edge is set, and drawing stays with
 * the default decoration.
 */
package com.elsazo.mxsa.modules.main.fragment.mine;

import android.graphics.Canvas;
import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

public class SpaceItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Left gap in pixels, applied to every item except the one at adapter position 0.
     */
    public int spacing;

    public SpaceItemDecoration(int margin) {
        super();
        spacing = margin;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // 获得对应的 item 的位置（角标）
        int childAdapterPosition = parent.getChildAdapterPosition(view);

        // 第一个 item 左侧无偏移
        if (childAdapterPosition == 0) {
            outRect.left = 0;
        } else {
            // A view without an adapter position gets NO_POSITION (-1), which is not 0, so it also
            // receives the spacing.
            outRect.left = spacing;
        }
    }

    @Override
    public void onDraw(@NonNull Canvas c, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        // Only delegates to the base decoration, so nothing extra is drawn in the gaps.
        super.onDraw(c, parent, state);
    }
}
