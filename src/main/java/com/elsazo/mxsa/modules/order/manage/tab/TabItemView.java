/*
 * Wraps one tab's root view, title and indicator so that a click on the root reports the tab's
 * position to a TabSelectionListener, and so that the tab can restyle itself for a given selected
 * position. The click handler reads the listener field only when a click happens, so setListener
 * may be called after construction. applySelection compares only this tab's own position with the
 * one passed in, so calling it on every tab with the same value highlights just the tabs whose
 * position matches.
 */
package com.elsazo.mxsa.modules.order.manage.tab;

import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxbase.utils.ColorUtils;
import com.elsazo.mxsa.modules.account.SingleClickListener;

public class TabItemView {

    /**
     * Robust hot-patch hook; whenever PatchProxy.proxy reports isSupported, a loaded patch has
     * handled the call and the original body below it is skipped.
     */
    public static ChangeQuickRedirect changeQuickRedirect;

    public View root;
    public TextView titleView;
    public View indicator;

    public int position;
    /**
     * Chooses how the click is bound: true routes clicks through SingleClickListener's
     * onSingleClick, false uses a plain View.OnClickListener lambda.
     */
    public boolean legacyClick;
    // 点击事件监听
    public TabSelectionListener listener;

    /**
     * Defaults to the non-legacy click path; binding runs here while listener is still null, which
     * works because the listener is read on each click.
     */
    public TabItemView(View root, TextView titleView, View indicator, int position) {
        this.legacyClick = false;
        this.root = root;
        this.titleView = titleView;
        this.indicator = indicator;
        this.position = position;
        bindClick();
    }

    public TabItemView(View root, TextView titleView, View indicator, int position, boolean legacyClick) {
        this.root = root;
        this.titleView = titleView;
        this.indicator = indicator;
        this.position = position;
        this.legacyClick = legacyClick;
        bindClick();
    }

    /**
     * Static accessor the anonymous SingleClickListener uses to reach the outer instance's
     * listener.
     */
    public static TabSelectionListener getListener(TabItemView tabItemView) {
        return tabItemView.listener;
    }

    public View getRoot() {
        return this.root;
    }

    public void setListener(TabSelectionListener listener) {
        this.listener = listener;
    }

    private void bindClick() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 3437, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // If any of the three views is missing, no click handler is bound at all.
        if (this.root == null || this.titleView == null || this.indicator == null) {
            return;
        }
        if (legacyClick) {
            this.root.setOnClickListener(new SingleClickListener() {
                public static ChangeQuickRedirect changeQuickRedirect;

                @Override // com.elsazo.mxsa.modules.account.SingleClickListener
                public void onSingleClick(View view) {
                    if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3440, new Class[]{View.class}, Void.TYPE).isSupported) {
                        return;
                    }
                    // A click that arrives before setListener has been called is ignored.
                    if (TabItemView.getListener(TabItemView.this) != null) {
                        TabItemView.getListener(TabItemView.this).onTabSelected(TabItemView.this.position);
                    }
                }
            });
        } else {
            this.root.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 3439, new Class[]{View.class}, Void.TYPE).isSupported) {
                    return;
                }
                // As in the legacy path, a null listener turns the click into a no-op.
                if (this.listener != null) {
                    this.listener.onTabSelected(this.position);
                }
            });
        }
    }

    public void applySelection(int selectedPosition) {
        if (PatchProxy.proxy(new Object[]{new Integer(selectedPosition)}, this, changeQuickRedirect, false, 3438, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        // Example: this tab has position 2 and selectedPosition is 2, so it becomes bold, dark and
        // 16 (unit 1 is dip) with a visible indicator; with any other value it becomes regular,
        // lighter and 15, and INVISIBLE keeps the indicator's layout space so the tab does not
        // shift.
        if (this.position == selectedPosition) {
            this.titleView.setTypeface(Typeface.DEFAULT_BOLD);
            this.titleView.setTextColor(ColorUtils.getColor2(R.color.black_333333));
            this.titleView.setTextSize(1, 16.0f);
            this.indicator.setVisibility(View.VISIBLE);
        } else {
            this.titleView.setTypeface(Typeface.DEFAULT);
            this.titleView.setTextColor(ColorUtils.getColor2(R.color.black_777777));
            this.titleView.setTextSize(1, 15.0f);
            this.indicator.setVisibility(View.INVISIBLE);
        }
    }

    public interface TabSelectionListener {
        void onTabSelected(int position);
    }

}
