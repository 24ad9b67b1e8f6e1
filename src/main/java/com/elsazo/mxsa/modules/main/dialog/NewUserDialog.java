/*
 * Shows the new-user gift image. Tapping it opens the in-app web route with a fixed address on the
 * top activity from ActivityStack, then closes the dialog.
 */
package com.elsazo.mxsa.modules.main.dialog;

import com.alibaba.android.arouter.launcher.ARouter;
import com.elsazo.glide.R;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

/**
 * 新用户注册礼包弹窗
 */
@Deprecated
public class NewUserDialog extends BaseActionDialog {

    @Override
    public void setupListeners() {
        super.setupListeners();
        findViewById(R.id.image).setOnClickListener(v -> {
            ARouter.getInstance().build("/app/web")
                    .withString("url", "https://h5.app.example/#/register-gift")
                    .navigation(ActivityStack.instance.getTopActivity());
            // Allowing state loss lets the close go through even after state was saved.
            dismissAllowingStateLoss();
        });
    }

    @Override
    public int getLayoutId() {
        return R.layout.dialog_new_user;
    }
}
