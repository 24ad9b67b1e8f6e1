/*
 * Shows a two-choice dialog with a "don't prompt" checkbox row. bindViews looks up the four views,
 * and setupListeners then wires them, so it depends on bindViews having run first. Each choice
 * dismisses the dialog, calls the matching base-class listener, and then reports the checkbox
 * state through PackBagCheckListener. Tapping the hint row flips promptChecked and pushes it onto
 * the checkbox.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class OrderPackBagDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public TextView getPackBagView;
    public ConstraintLayout notBagLayout;
    public LinearLayout neverHintLayout;
    public CheckBox promptCheckBox;
    /**
     * Mirrors the checkbox and is flipped only by taps on neverHintLayout; the two choice handlers
     * read the checkbox itself, not this field.
     */
    public boolean promptChecked = false;
    public PackBagCheckListener listener;

    public OrderPackBagDialog() {
    }

    /**
     * Receives whether the "don't prompt" box was ticked at the moment the user picked either
     * option.
     */
    public interface PackBagCheckListener {
        void onPromptChecked(boolean promptChecked);
    }


    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1607, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        super.setupListeners();
        // The dialog is dismissed first, then onCancel runs and the checkbox state is reported.
        // The report sits inside the cancelListener null check, so with no cancel listener nothing
        // is reported. listener is called without a check, so setCancelListener must have been
        // called before this tap.
        this.getPackBagView.setOnClickListener((view) -> {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1610, new Class[]{View.class}, Void.TYPE).isSupported) {
                super.dismiss();
                if (this.cancelListener != null) {
                    this.cancelListener.onCancel();
                    this.listener.onPromptChecked(this.promptCheckBox.isChecked());
                }
            }
        });
        // Follows the same sequence as the other choice, but is keyed on confirmListener and calls
        // onConfirm.
        this.notBagLayout.setOnClickListener((view) -> {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1609, new Class[]{View.class}, Void.TYPE).isSupported) {
                super.dismiss();
                if (this.confirmListener != null) {
                    this.confirmListener.onConfirm();
                    this.listener.onPromptChecked(this.promptCheckBox.isChecked());
                }
            }
        });
        this.neverHintLayout.setOnClickListener((view) -> {
            if (!PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1608, new Class[]{View.class}, Void.TYPE).isSupported) {
                // Example: with the box unticked and promptChecked false, one tap sets both to
                // true and a second tap sets both back to false.
                OrderPackBagDialog.this.promptChecked = !OrderPackBagDialog.this.promptChecked;
                OrderPackBagDialog.this.promptCheckBox.setChecked(OrderPackBagDialog.this.promptChecked);
            }
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_order_pack_bag_hint;
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1606, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(view);
        // Marked non-cancelable, so the user has to close it through one of the two choices.
        this.setCancelable(false);
        this.getPackBagView = (TextView) this.findViewById(R.id.tv_get_pack_bag);
        this.notBagLayout = (ConstraintLayout) this.findViewById(R.id.cl_not_bag);
        this.neverHintLayout = (LinearLayout) this.findViewById(R.id.ll_never_hint);
        this.promptCheckBox = (CheckBox) this.findViewById(R.id.cb_not_prompt_check);
    }

    /**
     * Despite its parameter name, this stores the PackBagCheckListener that receives the checkbox
     * state, not the base-class cancel listener.
     */
    public void setCancelListener(PackBagCheckListener cancelListener) {
        this.listener = cancelListener;
    }
}
