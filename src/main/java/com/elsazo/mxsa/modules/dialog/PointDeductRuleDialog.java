/*
 * Shows a fixed rule text in a dialog. The text is handed to the constructor and copied into the
 * view when bindViews runs, and setupListeners adds nothing beyond the base class.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class PointDeductRuleDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView ruleView;
    public String ruleText;
    /**
     * Leaves ruleText null, so the view ends up empty, since TextView shows null as empty text.
     */
    public PointDeductRuleDialog() {
    }

    public PointDeductRuleDialog(String ruleText) {
        this.ruleText = ruleText;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_point_deduct_rule;
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1634, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1633, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(root);
        ruleView = (TextView) findViewById(R.id.point_deduct_rule);
        // Copied only once, here; changing ruleText afterwards does not update the view.
        ruleView.setText(ruleText);
    }

}
