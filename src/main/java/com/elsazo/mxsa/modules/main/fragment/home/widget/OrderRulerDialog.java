/*
 * Non-cancelable dialog that shows a rule text given at construction in a scrollable text view,
 * with a close button as its way out.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class OrderRulerDialog extends BaseActionDialog {
    public TextView closeView2;
    public TextView rulerDescView;
    public String rulerDesc;
    /**
     * The text is only read in bindViews, so changing rulerDesc after the views are bound does not
     * update what is shown.
     */
    public OrderRulerDialog(String rulerDesc) {
        this.rulerDesc = rulerDesc;
    }
    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_order_collect_ruler;
    }
    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        // With this off, back presses and outside taps do not dismiss the dialog, which leaves the
        // tv_close button as the way to close it.
        setCancelable(false);
        rulerDescView = findViewById(R.id.ruler_desc);
        rulerDescView.setText(rulerDesc);
        // Lets a rule text taller than the text view scroll inside it rather than being cut off.
        rulerDescView.setMovementMethod(ScrollingMovementMethod.getInstance());
        closeView2 = findViewById(R.id.tv_close);
        closeView2.setOnClickListener(
                v -> dismiss()
        );
    }
    @Override
    public void configureDialog() {
        super.configureDialog();
    }
}
