/*
 * Keeps the signed-in state behind AccountService by delegating session reads and writes to
 * UserSession and sending the login page, logout and user-info calls through ARouter and the
 * account API. A login started while signed out stores its listener in a single pending slot; the
 * login page is expected to call notifyLoginSuccess or notifyLoginFailed afterwards, which runs
 * that listener once and, on success, every registered login listener. Logout and unreg both end
 * by clearing the token and stored info and then telling the logout listeners, then the caller's
 * own listener. User info is read from the server after a login, stored in UserSession, and falls
 * back to the stored copy.
 */
package com.elsazo.mxsa.modules.account;

import android.content.Context;
import android.text.TextUtils;

import com.alibaba.android.arouter.launcher.ARouter;
import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceRegistry;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;
import java.util.Locale;

@ServiceRegistry(serviceApi = AccountService.class, servicePath = "com.elsazo.mxsa.modules.account.AccountServiceImpl")
public class AccountServiceImpl implements AccountService {

    /**
     * Registered listeners are kept in order of registration; register methods skip one already
     * present by equals.
     */
    private final List<LoginListener> loginListeners = new ArrayList<>();
    private final List<LogoutListener> logoutListeners = new ArrayList<>();
    /**
     * Only one login can wait at a time: a second login call made while signed out replaces the
     * earlier listener.
     */
    private LoginListener pendingLogin;

    @Override
    public boolean isLogin() {
        return UserSession.isLogin();
    }

    @Override
    public UserInfo getUserInfo() {
        return UserSession.getUserInfo();
    }

    @Override
    public String getToken() {
        return UserSession.getToken();
    }

    @Override
    public String getSessionId() {
        // The session id handed out is the same value as the token.
        return UserSession.getToken();
    }

    @Override
    public boolean isBirthdayToday() {
        String birthday = getUserInfo().getBirthday();
        String today = new SimpleDateFormat("MM-dd", Locale.CHINA).format(new Date());
        // The stored birthday is matched by its month-day suffix: a birthday of "2014-03-05" on a
        // day formatted as "03-05" gives true, and an empty birthday gives false.
        return isLogin() && !TextUtils.isEmpty(birthday) && birthday.endsWith(today);
    }

    @Override
    public void login(Context context, String source, LoginListener listener) {
        if (isLogin()) {
            if (listener != null) {
                listener.onLoginSuccess();
            }
            return;
        }
        pendingLogin = listener;
        ARouter.getInstance().build("/web/login").withString("source", source).navigation(context);
    }

    @Override
    public void notifyLoginSuccess() {
        // The slot is cleared before the listener runs, so the listener is run at most once and a
        // login it starts itself keeps its own pending listener.
        LoginListener listener = pendingLogin;
        pendingLogin = null;
        if (listener != null) {
            listener.onLoginSuccess();
        }
        // A copy is iterated so a listener may register or unregister during the callback without
        // disturbing the loop.
        for (LoginListener each : new ArrayList<>(loginListeners)) {
            each.onLoginSuccess();
        }
    }

    @Override
    public void notifyLoginFailed() {
        // Only the pending listener hears of a failed login; registered login listeners are told
        // of successes alone.
        LoginListener listener = pendingLogin;
        pendingLogin = null;
        if (listener != null) {
            listener.onLoginCancelled();
        }
    }

    @Override
    public void logout(LogoutListener listener) {
        NetworkManager.getInstance().getAccountApi().logout().subscribe(new ResponseCallback() {
            @Override
            public void onFinish() {
                UserSession.saveToken("");
                UserSession.saveUserInfo(null);
                for (LogoutListener each : new ArrayList<>(logoutListeners)) {
                    each.onLogout();
                }
                if (listener != null) {
                    listener.onLogout();
                }
            }
        });
    }

    @Override
    public void unreg(LogoutListener listener) {
        // Unlike logout, no server call is made: the session is cleared at once and the listeners
        // run on the calling thread.
        UserSession.saveToken("");
        UserSession.saveUserInfo(null);
        for (LogoutListener each : new ArrayList<>(logoutListeners)) {
            each.onLogout();
        }
        if (listener != null) {
            listener.onLogout();
        }
    }

    @Override
    public void registerLoginListener(LoginListener listener) {
        if (!loginListeners.contains(listener)) {
            loginListeners.add(listener);
        }
    }

    @Override
    public void unregisterLoginListener(LoginListener listener) {
        loginListeners.remove(listener);
    }

    @Override
    public void registerLogoutListener(LogoutListener listener) {
        if (!logoutListeners.contains(listener)) {
            logoutListeners.add(listener);
        }
    }

    @Override
    public void initUserInfo(UserInfoCallback callback) {
        // The stored info is loaded first so that it is what the fallback below returns when the
        // server gives nothing.
        UserSession.loadUserInfo();
        refreshUserInfo(userInfo -> {
            if (callback != null) {
                // Null from refreshUserInfo covers both a failed request and being signed out;
                // either way the caller gets the stored info instead.
                callback.onResult(userInfo != null ? userInfo : UserSession.getUserInfo());
            }
        });
    }

    @Override
    public void refreshUserInfo(UserInfoCallback callback) {
        // Signed out, no request is sent and the callback hears null straight away.
        if (!isLogin()) {
            if (callback != null) {
                callback.onResult(null);
            }
            return;
        }
        NetworkManager.getInstance().getAccountApi().getUserInfo().subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(JSONObject data) {
                UserInfo userInfo = data.toJavaObject(UserInfo.class);
                // The coin gift check sees the freshly read info before it replaces the stored
                // one.
                UserSession.checkCoinGift(userInfo);
                UserSession.saveUserInfo(userInfo);
                if (callback != null) {
                    callback.onResult(userInfo);
                }
            }

            @Override
            public void onFailure(int code, String msg) {
                if (callback != null) {
                    callback.onResult(null);
                }
            }
        });
    }

    @Override
    public void editUserInfo(Context context, String source) {
        ARouter.getInstance().build("/app/user/editinfo").withString("source", source).navigation(context);
    }
}
