/*
 * Restyles one record tab when the selection changes. The tab whose position equals the selected
 * index gets bold dark text and a visible indicator. Every other tab gets regular grey text and an
 * indicator that is hidden but still takes up its layout space.
 */
package com.elsazo.mxsa.modules.member.record.tab;

import android.graphics.Color;
import android.graphics.Typeface;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.mxsa.modules.order.manage.tab.TabItemView;

public class RecordTabItem extends TabItemView {

    public static ChangeQuickRedirect changeQuickRedirect;

    public RecordTabItem(View root, TextView tv, View indicator, int position) {
        super(root, tv, indicator, position);
    }

    @Override
    public void applySelection(int position) {
        // When PatchProxy reports the call as supported, the redirected implementation has already
        // run and the body below is skipped.
        if (PatchProxy.proxy(new Object[]{position}, this, changeQuickRedirect, false, 2925, new Class[]{Integer.TYPE}, Void.TYPE).isSupported) {
            return;
        }
        if (this.position == position) {
            titleView.setTypeface(Typeface.DEFAULT_BOLD);
            titleView.setTextColor(Color.parseColor("#333333"));
            indicator.setVisibility(View.VISIBLE);
        } else {
            titleView.setTypeface(Typeface.DEFAULT);
            titleView.setTextColor(Color.parseColor("#777777"));
            indicator.setVisibility(View.INVISIBLE);
        }
    }
}
