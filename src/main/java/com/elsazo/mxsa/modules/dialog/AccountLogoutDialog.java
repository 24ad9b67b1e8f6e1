/*
 * Shows an account-cancellation confirmation dialog in which confirm only goes ahead once the user
 * has ticked an agreement check. bindViews finds the tip, protocol, cancel, confirm and check
 * views and picks plain or HTML-styled tip text from the flag given at construction.
 * setupListeners then wires the buttons; the base lifecycle calls it after bindViews. Confirm
 * hands control to the confirmListener held by the base class, so callers must set it before the
 * user can tap confirm.
 */
package com.elsazo.mxsa.modules.dialog;

import android.text.Html;
import android.text.Spanned;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.route.Router;

public class AccountLogoutDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    /**
     * Fixed at construction and read only in bindViews, so changing it after the view is bound
     * does not change the shown text.
     */
    public boolean useHtmlTips;

    public TextView logoutTipsText;
    public TextView protocolText;
    public TextView protocolLinkText;
    public TextView cancelText;
    public TextView confirmText;
    public ImageView agreeCheck;

    public AccountLogoutDialog(boolean useHtmlTips) {
        this.useHtmlTips = useHtmlTips;
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1558, new Class[0], Void.TYPE).isSupported)
            return;
        super.setupListeners();
        // Cancel uses dismiss(), which notifies the dismiss listener before closing.
        cancelText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1562, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            dismiss();
        });
        confirmText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1561, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            // The check view's selected state is the agreement flag; while it is unticked, a toast
            // is shown and the dialog stays open.
            if (agreeCheck.isSelected()) {
                confirmListener.onConfirm();
            } else {
                ToastUtils.showSafely("请先阅读并同意账号注销协议");
            }
        });
        protocolLinkText.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, null, changeQuickRedirect, true, 1560, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            Router.route("https://h5.example/agreement/20241226/4345f20ca17f4cbab4ba417589b2faea.html");
        });
        // The view here is agreeCheck itself, so each tap inverts its selected state, which the
        // confirm handler reads.
        agreeCheck.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1559, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            agreeCheck.setSelected(!view.isSelected());
        });
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1557, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.bindViews(view);

        logoutTipsText = view.findViewById(R.id.logout_tips);
        protocolText = view.findViewById(R.id.protocol_text);
        protocolLinkText = view.findViewById(R.id.protocol_link);
        cancelText = view.findViewById(R.id.cancel);
        confirmText = view.findViewById(R.id.confirm);
        agreeCheck = view.findViewById(R.id.agree_check);

        // The HTML branch adds red font spans through Html.fromHtml; the plain branch sets the
        // shorter text directly.
        if (useHtmlTips) {
            String htmlStr = "该手机号一旦注销，您的会员资产、交易记录等将被清空，请谨慎操作。您目前<font color=\"#E60012\">礼品卡尚有余额</font>，若您确认" +
                    "注销则会导致您的<font color=\"#E60012\">余额清空</font>，您可选择进行消费或申请退款后再申请注销。若您确认想要直接注销，请阅读并同意" +
                    "《账号注销协议》";
            Spanned html = Html.fromHtml(htmlStr);
            logoutTipsText.setText(html);
        } else {
            logoutTipsText.setText("该手机号一旦注销，您的会员资产、交易记录等将被清空，请谨慎操作");
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_account_logout;
    }
}
