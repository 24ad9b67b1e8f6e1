/*
 * Outcomes of third-party account actions arrive through separate callbacks; a loaded profile is
 * always passed as non-null, and failures carry a numeric code together with a message.
 */
package com.elsazo.mxsa.modules.main.fragment.mine.contact;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;
import com.elsazo.mxsa.modules.account.login.contact.third.ThirdUserInfo;

/**
 * View callbacks for binding and unbinding a third-party account.
 */
public interface ThirdAccountView extends View2 {

    void showBindSuccess();

    void reloadBindItems();

    void onThirdUserInfoLoaded(@NonNull ThirdUserInfo item);

    void showThirdAccountError(int errorCode, String errorMessage);

    void onBoundWithOrdersMerged();

    void showUnbindSuccess();

}
