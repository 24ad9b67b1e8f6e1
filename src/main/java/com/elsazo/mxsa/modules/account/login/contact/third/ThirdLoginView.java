package com.elsazo.mxsa.modules.account.login.contact.third;

import androidx.annotation.i0;

import com.elsazo.mxsa.base.mvp.BaseView;

/**
 * These callbacks cover a third-party login.
 */
public interface ThirdLoginView extends BaseView {

    /**
     * The user info passed in is never null.
     */
    void onUserInfoLoaded(@i0 ThirdUserInfo userInfo);

    void onLoginSuccess();
}
