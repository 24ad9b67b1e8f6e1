/*
 * Action dialog that offers the camera or an existing picture and reuses the base dialog's two
 * listeners for the answer; each choice first dismisses the dialog, then fires its listener only
 * if one is set.
 */
package com.elsazo.mxsa.modules.account.editinfo.dialog;

import com.elsazo.glide.R;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

public class ChoosePictureTypeDialog extends BaseActionDialog {

    @Override
    public void setupListeners() {
        super.setupListeners();
        // The camera choice is reported through cancelListener, so a caller's onCancel handler
        // also runs when the user picks the camera.
        findViewById(R.id.camera).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (cancelListener != null) cancelListener.onCancel();
        });
        findViewById(R.id.picture).setOnClickListener(v -> {
            dismissAllowingStateLoss();
            if (confirmListener != null) confirmListener.onConfirm();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_choose_picture_type;
    }

}
