/*
 * Shows a coin tip layout whose close image dismisses it, reusing BaseActionDialog's binding and
 * listeners and adding only the close wiring.
 */
package com.elsazo.mxsa.modules.dialog;

import android.view.View;
import android.widget.ImageView;

import com.meituan.robust.ChangeQuickRedirect;
import com.meituan.robust.PatchProxy;
import com.elsazo.glide.R;

public class CoinTipDialog extends BaseActionDialog {
    public static ChangeQuickRedirect changeQuickRedirect;

    public ImageView closeImage;

    @Override
    public void setupListeners() {
        if (PatchProxy.proxy(new Object[0], this, changeQuickRedirect, false, 1579, new Class[0], Void.TYPE).isSupported)
            return;
        super.setupListeners();

        // closeImage is the same R.id.close view the base stored in closeView, so this listener
        // replaces the base one; both dismiss with state loss allowed.
        closeImage.setOnClickListener(view -> {
            if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1580, new Class[]{View.class}, Void.TYPE).isSupported)
                return;
            dismissAllowingStateLoss();
        });
    }

    @Override
    public void bindViews(View view) {
        if (PatchProxy.proxy(new Object[]{view}, this, changeQuickRedirect, false, 1578, new Class[]{View.class}, Void.TYPE).isSupported)
            return;
        super.bindViews(view);

        // findViewById here searches contentView, which the preceding super call set.
        closeImage = findViewById(R.id.close);
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_coin_tip;
    }
}
