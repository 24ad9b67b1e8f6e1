package com.elsazo.mxsa.modules.account;

import android.content.Context;

import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.service.BaseService;

/**
 * The signed-in user: login state, the user's info, and those who wait for a login or logout.
 */
public interface AccountService extends BaseService {

    interface LoginListener {
        void onLoginSuccess();

        default void onLoginCancelled() {
        }
    }

    interface LogoutListener {
        void onLogout();
    }

    interface UserInfoCallback {
        void onResult(UserInfo userInfo);
    }

    boolean isLogin();

    UserInfo getUserInfo();

    String getToken();

    String getSessionId();

    boolean isBirthdayToday();

    /**
     * Runs the listener at once when a user is signed in, else opens the login page and runs it
     * once the login succeeds (or its onLoginCancelled when it fails).
     */
    void login(Context context, String source, LoginListener listener);

    default void login(Context context, String source) {
        login(context, source, null);
    }

    void notifyLoginSuccess();

    void notifyLoginFailed();

    void logout(LogoutListener listener);

    /**
     * Ends the session of an account that the server has closed: clears it here and tells the logout
     * listeners, then the given one.
     */
    void unreg(LogoutListener listener);

    void registerLoginListener(LoginListener listener);

    void unregisterLoginListener(LoginListener listener);

    void registerLogoutListener(LogoutListener listener);

    /**
     * Loads the user's info after a login: from the server, else what is stored.
     */
    void initUserInfo(UserInfoCallback callback);

    /**
     * Asks the server for the user's info, stores it and hands it on (null when it can't be had).
     */
    void refreshUserInfo(UserInfoCallback callback);

    void editUserInfo(Context context, String source);
}
