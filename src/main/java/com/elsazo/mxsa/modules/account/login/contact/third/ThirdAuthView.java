/*
 * Presenter contract for third-party accounts: starting authorization by platform type, binding or
 * unbinding an account, passing on activity results and WeChat auth codes, switching bind mode and
 * refreshing user info.
 */
package com.elsazo.mxsa.modules.account.login.contact.third;

import android.content.Intent;

import com.elsazo.mxsa.base.mvp.Presenter;

public interface ThirdAuthView extends Presenter {

    void startAuth(int snstype);

    void unbindThird(String thirdType);

    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void bindThirdAccount(ThirdUserInfo userInfo);

    void setBindMode(boolean bind);

    void refreshUserInfo();

    void onWechatAuthCode(String state, String code);
}
