/*
 * Shows a fixed image, a message and confirm and cancel buttons. Each button notifies its
 * listener, if one is set, and then closes the dialog. The image and message are filled in
 * bindViews, and setupListeners uses the buttons found there.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ImageLoader;
import com.elsazo.mxsa.modules.common.StringUtils;

public class RefundTipDialog extends BaseActionDialog {

    public ImageView imageView;

    public TextView contentView2;

    public TextView confirmButton;

    public TextView cancelButton;

    /**
     * The no-argument constructor stores an empty string, and a null value is shown as empty.
     */
    public String content;

    public RefundTipDialog() {
        this("");
    }

    public RefundTipDialog(String content) {
        this.content = content;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_refund_tip;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        cancelButton.setOnClickListener(view -> {
            // The listener runs before dismissal, so it sees the dialog still attached.
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
            dismissAllowingStateLoss();
        });

        confirmButton.setOnClickListener(view -> {
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);

        imageView = findViewById(R.id.image);
        contentView2 = findViewById(R.id.text);
        confirmButton = findViewById(R.id.confirm);
        cancelButton = findViewById(R.id.cancel);

        ImageLoader.loadResource(imageView, R.drawable.img_refund_tip);
        // The text is read once while the views are bound. The content must be set before the
        // dialog is built, and later changes to the field are not shown.
        contentView2.setText(StringUtils.nullToEmpty(content));
    }
}
