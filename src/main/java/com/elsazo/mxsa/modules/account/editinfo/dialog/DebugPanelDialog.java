/*
 * Cancelable dialog with one password field that opens the test panel screen. bindViews lets the
 * base class bind its views first, then watches every edit of the field; as soon as the whole text
 * equals the fixed password string, the test panel starts from the top activity of the app's
 * activity stack and the dialog dismisses itself.
 */
package com.elsazo.mxsa.modules.account.editinfo.dialog;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;
import com.elsazo.mxsa.test.panel.TestPanelActivity;

public class DebugPanelDialog extends BaseActionDialog {

    public EditText passwordInput;

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        passwordInput = (EditText) findViewById(R.id.password);
        passwordInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Opens the test panel once the debug password has been typed
                if ("<debug_panel_password>".equals(s.toString())) {
                    TestPanelActivity.start(ActivityStack.instance.getTopActivity());
                    dismissAllowingStateLoss();
                }
            }
        });
        // Lets the user close the dialog, for example with back, without entering the password.
        setCancelable(true);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_show_debug;
    }
}
