/*
 * Adds action-dialog plumbing on top of BaseDialog: listener slots that callers fill before
 * showing, a root view and an optional close view captured in bindViews, and default click
 * handling that dismisses the dialog. Subclasses call super.bindViews and super.setupListeners
 * first, so contentView and closeView exist before they wire their own views. Both dismiss paths
 * notify the dismiss listener before the fragment closes.
 */
package com.elsazo.mxsa.modules.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.meituan.robust.PatchProxyResult;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.utils.ScreenUtils;
import com.elsazo.mxsa.base.utils.ExceptionUtils;

public abstract class BaseActionDialog extends BaseDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public CancelListener cancelListener;
    public ConfirmListener confirmListener;
    public DismissListener dismissListener;

    public View contentView;
    // close button, if the layout has one
    public View closeView;

    public void setDismissListener(DismissListener dismissListener) {
        this.dismissListener = dismissListener;
    }

    public void setCancelListener(CancelListener cancelListener) {
        this.cancelListener = cancelListener;
    }

    public void setConfirmListener(ConfirmListener confirmListener) {
        this.confirmListener = confirmListener;
    }



    @Override
    public void configureDialog() {

    }

    /**
     * Runs after configureDialog in BaseDialog.onViewCreated, so isCancelable() already reflects a
     * subclass's setCancelable call, and a non-cancelable dialog gets no tap-to-dismiss on its
     * root. Because contentView is the whole inflated layout, any tap that no child consumes
     * closes the dialog.
     */
    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1566, new Class[0], Void.TYPE).isSupported)
            return;
        if (closeView != null) {
            closeView.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1570, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                dismissAllowingStateLoss();
            });
        }
        if (contentView != null && isCancelable()) {
            contentView.setOnClickListener(view -> {
                if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1569, new Class[]{View.class}, Void.TYPE).isSupported)
                    return;
                dismissAllowingStateLoss();
            });
        }
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1564, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        contentView = view;
        closeView = view.findViewById(R.id.close);
        // Example: with a screen width of 1080 px, each side gets (1080 - 912) / 2 = 84 px of
        // padding, while top and bottom padding are kept.
        if (ScreenUtils.isShortScreen()) {
            // keep the content 912px wide, centered horizontally
            int paddingHorizontal = (ScreenUtils.getScreenWidth() - 912) / 2;
            contentView.setPadding(paddingHorizontal, contentView.getPaddingTop(), paddingHorizontal, contentView.getPaddingBottom());
        }
    }

    /**
     * The listener fires before the close attempt, so it is notified even when super.dismiss()
     * throws; such exceptions are reported and swallowed instead of propagating.
     */
    @Override
    public void dismiss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1567, new Class[0], Void.TYPE).isSupported)
            return;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        try {
            super.dismiss();
        } catch (Exception e) {
            ExceptionUtils.reportException(e);
        }
    }

    /**
     * Notifies the listener the same way but calls the state-loss variant, which is not wrapped in
     * a try.
     */
    @Override
    public void dismissAllowingStateLoss() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1568, new Class[0], Void.TYPE).isSupported)
            return;
        if (dismissListener != null) {
            dismissListener.onDismiss();
        }
        super.dismissAllowingStateLoss();
    }

    /**
     * Searches only the bound root, so it must not be called before bindViews has set contentView.
     */
    public <T extends View> T findViewById(int id) {
        PatchProxyResult proxy = PatchProxy.proxy(new Object[]{id}, this, changeQuickRedirect, false, 1565, new Class[]{int.class}, View.class);
        if (proxy.isSupported) {
            return (T) proxy.result;
        }
        return contentView.findViewById(id);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        if (PatchProxy.proxy(new Object[]{savedInstanceState}, this, changeQuickRedirect, false, 1563, new Class[]{Bundle.class}, Void.TYPE).isSupported)
            return;
        super.onCreate(savedInstanceState);
        // Style 0 is DialogFragment.STYLE_NORMAL, paired with the app's BaseDialog theme.
        setStyle(0, R.style.BaseDialog);
    }

    public interface CancelListener {
        void onCancel();
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public interface DismissListener {
        void onDismiss();
    }
}
