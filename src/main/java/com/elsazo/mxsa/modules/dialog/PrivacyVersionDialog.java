/*
 * Shows a non-cancelable consent prompt with agree and disagree buttons and a text whose links
 * open pages through the "/app/web" route. bindViews finds the views and sets the agree label,
 * setupListeners wires both buttons, and configureDialog fills the link text. The button and link
 * setup therefore need bindViews to have run first.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.TextView;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.StringUtils;
import com.elsazo.mxsa.base.widget.LinkTextView;
import com.elsazo.mxsa.network.ApiConfig;

public class PrivacyVersionDialog extends BaseActionDialog {

    public TextView disagreeButton;

    public TextView agreeButton;

    public LinkTextView linkText;

    @Override
    public void setupListeners() {
        super.setupListeners();

        disagreeButton.setOnClickListener(view -> {
            // The parent's dismiss runs before the listener, so the listener is called with the
            // dialog already closing. Without a listener, the tap only closes it.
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

        // The agree label is set in code, replacing any text the layout gives it.
        agreeButton.setText("\u540c\u610f");
    }

    @Override
    public void configureDialog() {
        // The resource text is paired with two page addresses, and each address goes through
        // ApiConfig.rewriteH5ForTest first.
        linkText.setLinkText(StringUtils.getStringFromResource(R.string.update_link_protocol),
                ApiConfig.rewriteH5ForTest("https://h5.app.example/agreement.html"),
                ApiConfig.rewriteH5ForTest("https://h5.app.example/policy.html"));

        // Any tapped link opens the "/app/web" route, with the tapped address passed as its "url"
        // extra.
        linkText.setClickLinkListener((view, url) -> ARouter.getInstance()
                .build("/app/web")
                .withString("url", url)
                .navigation(getContext()));

        // Back presses and outside taps cannot close the dialog, so the user has to pick a button.
        setCancelable(false);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_privacy_version;
    }
}
