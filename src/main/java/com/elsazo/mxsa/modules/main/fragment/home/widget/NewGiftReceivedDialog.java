/*
 * Confirmation dialog built on the shared action-dialog base: it supplies its own layout and adds
 * one go_buy button, which reports a tap through the inherited confirm listener instead of
 * handling the action itself.
 */
package com.elsazo.mxsa.modules.main.fragment.home.widget;

import android.view.View;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class NewGiftReceivedDialog extends BaseActionDialog {

    public TextView goBuyView;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_home_new_gift_received;
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        goBuyView = findViewById(R.id.go_buy);
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        // A tap does nothing when no confirm listener was set, and this code does not dismiss the
        // dialog itself.
        goBuyView.setOnClickListener(v -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    public void configureDialog() {
        super.configureDialog();
    }
}
