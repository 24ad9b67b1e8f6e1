package com.elsazo.mxsa.modules.account.login.contact.third;

import android.content.Intent;

import com.elsazo.mxsa.base.mvp.Presenter;

/**
 * These are third-party authorization calls made from the login screen.
 */
public interface ThirdAuthView extends Presenter {

    void showLoginError(int snstype);

    void showToast(String message);

    /**
     * This is forwarded from the host activity so the provider can handle its result.
     */
    void handleActivityResult(int requestCode, int resultCode, Intent data);

    void showThirdUserInfo(ThirdUserInfo userInfo);

    void setLoading(boolean loading);

    void dismissLoading();

    void saveToken(String userId, String token);
}
