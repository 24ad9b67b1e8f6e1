/*
 * Holds the signed-in member's token and profile in static fields, backed by preferences so they
 * survive restarts. getToken and getUserInfo reload from preferences whenever the memory copy is
 * empty. The save methods write both memory and preferences, while setToken changes memory only. A
 * stored user id gates reloading the profile, so after a null profile is saved, later loads find
 * nothing. The class also stores the new-user and coin-gift flags and names the member levels.
 */
package com.elsazo.mxsa.modules.account;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSON;
import com.elsazo.mxsa.base.service.common.PreferenceService;
import com.elsazo.mxsa.base.utils.AppConfig;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.PreferenceUtils;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.service.ServiceLocator;

public class UserSession {

    public static final String USER_INFO_KEY = "key_user_info";
    public static final String TOKEN_KEY = "key_ssos_token";
    public static final String NEW_USER_KEY = "key_new_user";
    public static final String NEW_GIFT_KEY = "key_new_gift";
    /**
     * Null means not loaded or nothing stored; getUserInfo retries the load on each call while it
     * stays null.
     */
    public static UserInfo userInfo;
    /**
     * An empty string, not null, marks the token as unloaded, so getToken keeps reloading from
     * preferences while it stays empty.
     */
    public static String token = "";

    public static boolean isLogin() {
        return !TextUtils.isEmpty(getToken());
    }

    public static String getToken() {
        if (TextUtils.isEmpty(token)) {
            loadToken();
        }
        return token;
    }

    /**
     * Writes both the in-memory copy and preferences; setToken below only changes memory.
     * Preferences go first: a request thread that finds the memory copy empty reloads it from
     * them, and would bring back the token of a member who signs out.
     */
    public static void saveToken(String token) {
        PreferenceUtils.getInstance().putString(TOKEN_KEY, token);
        UserSession.token = token;
    }

    // Falls back to an empty UserInfo without caching it
    public static UserInfo getUserInfo() {
        if (userInfo == null) {
            loadUserInfo();
        }
        return userInfo == null ? new UserInfo() : userInfo;
    }

    public static void saveUserInfo(UserInfo userInfo) {
        UserSession.userInfo = userInfo;
        // The stored user id gates loadUserInfo; a null profile writes an empty id, so the old
        // profile is not reloaded.
        PreferenceUtils.getInstance().putString("user_id", userInfo != null ? userInfo.getCustomerId() : "");
        ServiceLocator.getService(PreferenceService.class).saveProperty(USER_INFO_KEY, userInfo);
    }

    public static void loadToken() {
        String token = PreferenceUtils.getInstance().getString(TOKEN_KEY, "");
        // An empty stored token leaves memory untouched, so getToken returns empty and tries again
        // on its next call.
        if (!TextUtils.isEmpty(token)) {
            if (AppConfig.getInstance().isDebug()) {
                Logger.error("test", "cache token loaded");
            }
            UserSession.token = token;
        }
    }

    public static void loadUserInfo() {
        if (TextUtils.isEmpty(PreferenceUtils.getInstance().getString("user_id", ""))) {
            return;
        }
        final UserInfo user = (UserInfo) ServiceLocator.getService(PreferenceService.class).getProperty(USER_INFO_KEY);
        if (user != null) {
            if (AppConfig.getInstance().isDebug()) {
                Logger.error("test", "cache userInfo: " + JSON.toJSONString(user));
            }
            UserSession.userInfo = user;
        }
    }

    public static void setNewUser(boolean newUser) {
        PreferenceUtils.getInstance().putBoolean(NEW_USER_KEY, newUser);
    }

    // Flags the coin gift when the new info has more points than the current one
    public static void checkCoinGift(@NonNull UserInfo userInfo) {
        // Compares with the profile cached now, so call this before saveUserInfo stores the new
        // one; afterwards both sides are the same profile and nothing is flagged.
        if (UserSession.getUserInfo().getCustomerPoint() < userInfo.getCustomerPoint()) {
            PreferenceUtils.getInstance().putBoolean("coin_gif", true);
        }
    }

    public static void setToken(@org.jetbrains.annotations.NotNull String token) {
        UserSession.token = token;
    }

    public static String getLevelName(int level) {
        // Only levels 1 to 4 have names; any other level gives an empty string.
        switch (level) {
            case 3:
                return "大雪人";
            case 4:
                return "冰雪王";
            case 1:
                return "微雪花";
            case 2:
                return "小雪球";
            default:
                return "";
        }
    }
}
