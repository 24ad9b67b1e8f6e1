/*
 * Keeps all of EmptyView's behavior and changes only the inflated layout to view_empty_half. That
 * layout must provide the same child ids, with the image, caption and button inside a LinearLayout
 * for the size and margin setters.
 */
package com.elsazo.mxsa.modules.common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.elsazo.glide.R;

public class HalfEmptyView extends EmptyView {
    public static ChangeQuickRedirect changeQuickRedirect;
    public HalfEmptyView(@NonNull Context context) {
        this(context, null);
    }

    public HalfEmptyView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public HalfEmptyView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public int getLayoutId() {
        // Returned as a constant because EmptyView calls this from its constructor, before this
        // subclass is initialized.
        return R.layout.view_empty_half;
    }
}
