/*
 * Shows a non-cancelable consent prompt with agree and disagree buttons and a text carrying three
 * links, each opened through the "/app/web" route. The agreeOnly flag is fixed at construction and
 * only chooses the agree button's label in bindViews. setupListeners wires both buttons and
 * configureDialog fills the links, so both depend on the views bound earlier.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.widget.LinkTextView;
import com.elsazo.mxsa.network.ApiConfig;

public class ProtocolTipDialog extends BaseActionDialog {

    public TextView disagreeButton;

    public TextView agreeButton;

    public LinkTextView linkText;

    /**
     * This flag changes only the agree label, not which buttons appear or what they do. The
     * no-argument constructor sets it to false.
     */
    public boolean agreeOnly;

    public ProtocolTipDialog() {
        this(false);
    }

    public ProtocolTipDialog(boolean agreeOnly) {
        this.agreeOnly = agreeOnly;
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_protocol_tip;
    }

    @Override
    public void setupListeners() {
        super.setupListeners();

        disagreeButton.setOnClickListener(view -> {
            // The dialog is dismissed before either listener runs, and a missing listener leaves
            // the tap as a plain close.
            super.dismiss();
            if (cancelListener != null) {
                cancelListener.onCancel();
            }
        });

        agreeButton.setOnClickListener(view -> {
            super.dismiss();
            if (confirmListener != null) {
                confirmListener.onConfirm();
            }
        });
    }

    @Override
    public void bindViews(View view) {
        super.bindViews(view);
        agreeButton = view.findViewById(R.id.agree);
        disagreeButton = view.findViewById(R.id.disagree);
        linkText = view.findViewById(R.id.link);

        // A true value picks the shorter label, and false, the default, picks the longer one.
        if (agreeOnly) {
            agreeButton.setText("\u540c\u610f");
        } else {
            agreeButton.setText("\u9605\u8bfb\u66f4\u65b0\u5e76\u540c\u610f");
        }
    }

    @Override
    public void configureDialog() {
        // The first two addresses go through rewriteH5ForTest, while the third comes straight from
        // ApiConfig.getDataShareUrl.
        linkText.setLinkText(StringUtils.getStringFromResource(R.string.tencent_link_dialog_protocol),
                ApiConfig.rewriteH5ForTest("https://h5.app.example/agreement.html"),
                ApiConfig.rewriteH5ForTest("https://h5.app.example/policy.html"),
                ApiConfig.getDataShareUrl());

        // Every link, including the third, opens the same web route with its address passed as
        // "url".
        linkText.setClickLinkListener((view, url) -> ARouter.getInstance()
                .build("/app/web")
                .withString("url", url)
                .navigation(getContext()));

        // Back presses and outside taps cannot close the dialog, so a button choice is required.
        setCancelable(false);
    }
}
