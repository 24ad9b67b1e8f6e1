/*
 * Sets the gaps around each card in a two-column staggered grid. Positions registered through
 * addFullSpanPosition get no offsets. All other positions get spacing on every side, plus an extra
 * 8dp on the outer side of their column. DynamicMenuFragment marks its marketing rows here and
 * installs a new instance on each update.
 */
package com.elsazo.mxsa.modules.order.menu.fragment.dynamic;

import com.elsazo.mxsa.base.utils.ScreenUtils;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;

import java.util.ArrayList;
import java.util.List;

public class GridSpacingDecoration extends RecyclerView.ItemDecoration {

    public static ChangeQuickRedirect changeQuickRedirect;public static final int DEFAULT_SPACING = ScreenUtils.dpToPx(8); // 默认间距
    public final int spacing; // 间距
    /**
     * Adapter positions checked in getItemOffsets; duplicates are allowed and each lookup is a
     * linear scan of the list.
     */
    public final List<Integer> fullSpanPositions = new ArrayList<>(); // 不加间距的位置

    public GridSpacingDecoration() {
        this(DEFAULT_SPACING);
    }

    public GridSpacingDecoration(int spacing) {
        this.spacing = spacing;
    }

    public void addFullSpanPosition(int position) {
        if (PatchProxy.proxy(new Object[]{new Integer(position)}, this, changeQuickRedirect, false, 4261, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Read on later layout passes; the fragment calls notifyDataSetChanged after marking,
        // which triggers a new layout.
        fullSpanPositions.add(position);
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        if (PatchProxy.proxy(new Object[]{outRect, view, parent, state}, this, changeQuickRedirect, false, 4262, new Class[]{Rect.class, View.class, RecyclerView.class, RecyclerView.State.class}, Void.TYPE).isSupported) {
            return;
        }
        super.getItemOffsets(outRect, view, parent, state);

        // getChildAdapterPosition gives the view's adapter index, which is the same kind of index
        // the fragment records.
        if (fullSpanPositions.contains(parent.getChildAdapterPosition(view))) {
            outRect.set(0, 0, 0, 0);
        } else if (((StaggeredGridLayoutManager.LayoutParams) view.getLayoutParams()).getSpanIndex() % 2 == 0) {
            outRect.set(spacing + ScreenUtils.dpToPx(8), spacing, spacing, spacing);
        } else {
            outRect.set(spacing, spacing, spacing + ScreenUtils.dpToPx(8), spacing);
        }
    }
}
