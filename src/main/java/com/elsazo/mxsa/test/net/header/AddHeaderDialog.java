/*
 * Collects a non-empty header key and value from two text fields and passes them to a registered
 * listener. Views are looked up in bindViews, and setupListeners wires the add button afterwards.
 * A valid click clears both fields, notifies the listener, then dismisses the dialog.
 */
package com.elsazo.mxsa.test.net.header;

import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class AddHeaderDialog extends BaseActionDialog {

    /**
     * Both inputs and the button stay null until bindViews runs, and the click handler in
     * setupListeners reads them.
     */
    public EditText keyInput;
    public EditText valueInput;
    public Button addButton;

    /**
     * Must be set before the add button is tapped, because the click handler calls it without a
     * null check.
     */
    public HeaderAddListener listener;

    @Override
    public void bindViews(View rootView) {
        super.bindViews(rootView);
        keyInput = rootView.findViewById(R.id.et_key);
        valueInput = rootView.findViewById(R.id.et_value);
        addButton = rootView.findViewById(R.id.bt_add);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_net_header_add;
    }

    @Override
    public void configureDialog() {
        super.configureDialog();
    }

    @Override
    public void setupListeners() {
        super.setupListeners();
        addButton.setOnClickListener(v -> {
            String key = keyInput.getText().toString().trim();
            String value = valueInput.getText().toString().trim();

            // Both values are trimmed first, so input of only spaces counts as empty. In that case
            // a toast is shown and the dialog stays open.
            if (TextUtils.isEmpty(key) || TextUtils.isEmpty(value)) {
                ToastUtils.showSafely("key或value不能为空");
                return;
            }

            // The fields are emptied before dismissal, so a reused dialog instance opens blank
            // next time.
            keyInput.setText("");
            valueInput.setText("");

            listener.onHeaderAdd(key, value);

            // Dismissal uses the state-loss-tolerant variant, so it does not throw if the host has
            // already saved its state.
            dismissAllowingStateLoss();
        });
    }

    /**
     * Stores the callback that receives each accepted key and value pair.
     */
    public void setCancelListener(HeaderAddListener listener) {
        this.listener = listener;
    }

    public interface HeaderAddListener {
        void onHeaderAdd(String key, String value);
    }
}
