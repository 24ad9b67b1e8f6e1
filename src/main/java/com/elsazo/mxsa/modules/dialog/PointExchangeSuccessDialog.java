/*
 * Shows a success dialog for a points exchange. bindViews finds its views and writes a
 * congratulation line that includes exchangeTip. setupListeners makes the close icon and the
 * add-cart icon each dismiss the dialog.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class PointExchangeSuccessDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;
    public ImageView addCartIcon;
    public ImageView closeIcon;
    public TextView tipText;

    public String exchangeTip = "";

    @Override
    public int getLayoutId() {
        return R.layout.dialog_point_exchange_success;
    }

    @Override
    public void bindViews(View root) {
        if (PatchProxy.proxy(new Object[]{root}, this, changeQuickRedirect, false, 1644, new Class[]{View.class}, Void.TYPE).isSupported) {
            return;
        }
        super.bindViews(root);
        addCartIcon = root.findViewById(R.id.add_cart);
        closeIcon = root.findViewById(R.id.close);
        tipText = root.findViewById(R.id.exchange_success_tip);
        // Formatted only once, here, so setExchangeTip must be called before bindViews. For
        // example, a tip "X" shows "恭喜！已成功得到" on one line and "X" on the next.
        tipText.setText(String.format("恭喜！已成功得到\n%s", exchangeTip));
    }

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1645, new Class[0], Void.TYPE).isSupported) {
            return;
        }
        closeIcon.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1647, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        });
        // This tap runs the same dismiss as the close icon.
        addCartIcon.setOnClickListener((view) -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1646, new Class[]{View.class}, Void.TYPE).isSupported) {
                return;
            }
            dismiss();
        });
    }

    public void setExchangeTip(String exchangeTip) {
        this.exchangeTip = exchangeTip;
    }

}
