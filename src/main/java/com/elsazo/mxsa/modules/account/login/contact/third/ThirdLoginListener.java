/*
 * Callbacks for a third-party login attempt: token received, user info received for an open id,
 * user cancel, or failure with the platform type.
 */
package com.elsazo.mxsa.modules.account.login.contact.third;

public interface ThirdLoginListener {

    void onTokenReceived(AccessToken accessToken);

    void onUserInfoReceived(String openId, ThirdUserInfo userInfo);

    void onCancel();

    void onFailed(int snsType, String message);

}
