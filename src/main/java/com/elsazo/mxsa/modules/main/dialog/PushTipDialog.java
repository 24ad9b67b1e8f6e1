/*
 * Reuses CommonDialog behaviour unchanged and only supplies the push tip layout.
 */
package com.elsazo.mxsa.modules.main.dialog;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.dialog.CommonDialog;

public class PushTipDialog extends CommonDialog {

    @Override
    public int getLayoutId() {
        return R.layout.dialog_push_tip;
    }

}
