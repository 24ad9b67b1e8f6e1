/*
 * View callbacks for third-party login: the platform user's info has loaded, and login succeeded.
 */
package com.elsazo.mxsa.modules.account.login.contact.third;

import androidx.annotation.NonNull;

import com.elsazo.mxsa.base.mvp.View2;

public interface ThirdLoginView extends View2 {

    void onUserInfoLoaded(@NonNull ThirdUserInfo userInfo);

    void onLoginSuccess();
}
