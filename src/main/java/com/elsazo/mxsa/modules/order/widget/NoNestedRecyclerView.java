/*
 * A RecyclerView that refuses to start nested scrolling, so its scrolls are handled on its own and
 * are not shared with enclosing nested-scrolling parents.
 */
package com.elsazo.mxsa.modules.order.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.meituan.robust.ChangeQuickRedirect;

public class NoNestedRecyclerView extends RecyclerView {
    public static ChangeQuickRedirect changeQuickRedirect;

    public NoNestedRecyclerView(@NonNull Context context) {
        super(context);
    }

    public NoNestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public NoNestedRecyclerView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /**
     * Returning false for both overloads tells the caller that no nested-scroll parent accepted,
     * so RecyclerView does not dispatch nested pre-scroll or scroll offsets.
     */
    @Override
    public boolean startNestedScroll(int axes) {
        return false;
    }

    @Override
    public boolean startNestedScroll(int axes, int type) {
        return false;
    }
}
