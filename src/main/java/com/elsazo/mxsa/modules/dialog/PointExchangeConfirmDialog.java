/*
 * Shows a cancelable confirmation dialog with a title, a message, and cancel and confirm buttons.
 * The caller sets the title, the message and the confirm click listener through setters. bindViews
 * finds the views, configureDialog copies the title and message into them, and setupListeners
 * wires the buttons. Cancel only dismisses, while confirm first runs the caller's listener with
 * the clicked view and then dismisses.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class PointExchangeConfirmDialog extends BaseActionDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView messageText;

    public TextView cancelButton;

    public TextView confirmButton;

    public TextView titleText;

    public String message;
    public String title;

    /**
     * Kept separate from the base class's confirmListener: only setConfirmListener writes it and
     * only the confirm button reads it.
     */
    public View.OnClickListener confirmListener2;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_point_exchange_confirm;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1635, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        messageText = root.findViewById(R.id.message);
        cancelButton = root.findViewById(R.id.tv_cancel);
        confirmButton = root.findViewById(R.id.tv_confirm);
        titleText = root.findViewById(R.id.tv_title);
        // Marked cancelable, so back or an outside tap can close it without either button.
        this.setCancelable(true);
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1637, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        cancelButton.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1639, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        });

        confirmButton.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1638, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            // Runs before dismiss, so the listener sees the dialog still showing. It must have
            // been set, because it is called without a null check.
            confirmListener2.onClick(view);
            dismiss();
        });
    }

    public void setConfirmListener(View.OnClickListener confirmListener) {
        this.confirmListener2 = confirmListener;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1636, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Copied only once, so setTitle and setMessage must be called before this runs for their
        // values to show; it also needs the views that bindViews found.
        titleText.setText(title);
        messageText.setText(message);
    }

    public void setTitle(String title) {
        this.title = title;
    }

}
