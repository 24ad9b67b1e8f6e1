/*
 * Adds equal padding on all four sides of rows whose item view is tagged with a FavoriteTasteItem
 * or YouLikeItem, and zero offsets for every other row.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.often;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.FavoriteTasteItem;
import com.elsazo.mxsa.modules.order.menu.fragment.often.model.YouLikeItem;

public class OftenItemDecoration extends RecyclerView.ItemDecoration {

    /**
     * Used by the no-argument constructor; OftenFragment passes 4dp instead.
     */
    public static final int spaceDefault = ScreenUtils.dpToPx(8);
    public final int space;

    public OftenItemDecoration() {
        this(spaceDefault);
    }

    public OftenItemDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        // Relies on the tag set during bind. With space 4dp, such a card gets 4dp on each side and
        // 8dp between neighbours.
        if (view.getTag() instanceof FavoriteTasteItem || view.getTag() instanceof YouLikeItem) {
            outRect.set(space, space, space, space);
        } else {
            outRect.set(0, 0, 0, 0);
        }

    }
}
