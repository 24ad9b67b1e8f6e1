/*
 * Shows a cancelable dialog with a scrollable rule message and a close button. setMessage stores
 * the text, bindViews finds the views and enables scrolling, configureDialog copies the stored
 * text into the view, and the close button dismisses.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.method.ScrollingMovementMethod;
import android.view.View;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class PointExchangeRulerDialog extends BaseActionDialog {

    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView rulerText;
    public TextView closeButton;
    public String rulerMessage;

    @Override
    public int getLayoutId() {
        return R.layout.dialog_point_exchange_ruler;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1640, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        rulerText = root.findViewById(R.id.ruler_message);
        closeButton = root.findViewById(R.id.close_dialog);
        // ScrollingMovementMethod lets the TextView scroll its own text when it is taller than the
        // view, without a ScrollView around it.
        rulerText.setMovementMethod(ScrollingMovementMethod.getInstance());
        this.setCancelable(true);
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1642, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();

        closeButton.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1643, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        });
    }

    /**
     * Must be called before configureDialog; later calls change only the field, not the displayed
     * text.
     */
    public void setMessage(String message) {
        this.rulerMessage = message;
    }

    @Override
    public void configureDialog() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1641, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        // Needs bindViews to have run first, since rulerText is looked up there.
        rulerText.setText(rulerMessage);
    }

}
