/*
 * Dismiss callback for the activation dialog that reloads the owning fragment's card list through
 * that fragment's presenter.
 */
package com.elsazo.mxsa.modules.giftcard.main.my;

import com.elsazo.mxsa.modules.dialog.BaseActionDialog;

/**
 * 激活弹窗关闭后刷新卡片列表
 */
public class MyGiftCardDismissListener implements BaseActionDialog.DismissListener{

    public final MyGiftCardFragment fragment;

    public MyGiftCardDismissListener(MyGiftCardFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onDismiss() {
        MyGiftCardFragment.getPresenter(fragment).loadCards();
    }
}
