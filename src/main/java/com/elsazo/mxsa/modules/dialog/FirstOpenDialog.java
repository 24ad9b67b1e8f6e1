/*
 * Shows a first-launch agree/disagree dialog on top of the base layout and listeners. Each button
 * calls the base class dismiss first and then notifies the matching cancel or confirm listener, if
 * one is set.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;

public class FirstOpenDialog extends BaseActionDialog {
    public TextView disagreeView;
    public TextView agreeView;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        this.disagreeView = view.findViewById(R.id.disagree);
        this.agreeView = view.findViewById(R.id.agree);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        this.disagreeView.setOnClickListener(v -> {
            // The dialog is dismissed before the listener runs, so the listener's code runs after
            // the dialog has closed.
            FirstOpenDialog.super.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        this.agreeView.setOnClickListener(v -> {
            FirstOpenDialog.super.dismiss();
            if (this.confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_first_open;
    }
}
