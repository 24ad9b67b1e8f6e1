/*
 * Answers the page's "getUserInfo" call with the signed-in user's id, nickname, token and points,
 * plus the current location and the app version. When no one is signed in, it starts a login from
 * the top activity and replies only after that login succeeds. A cancelled login shows a toast and
 * closes the web page instead of replying. Both paths build their reply in callBackUserInfo, so
 * the page always gets the same set of fields.
 */
package com.elsazo.mxsa.modules.webview.handler;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.elsazo.mxjsbridge.JsBridgeHost;
import com.elsazo.mxjsbridge.ResponseCallback;
import com.elsazo.mxjsbridge.handler.JsHandlerName;
import com.elsazo.mxjsbridge.model.JsResponse;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.AppInfoUtils;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.account.AccountService;
import com.elsazo.mxsa.modules.common.model.UserInfo;
import com.elsazo.mxsa.modules.location.location.LocationService;
import com.elsazo.mxsa.modules.webview.WebViewActivity;
import com.elsazo.service.ServiceLocator;

import java.util.HashMap;
import java.util.Map;

@JsHandlerName(name = "getUserInfo")
public class GetUserInfoHandler extends BaseHandler {
    @Override
    public void handler(@NonNull JsBridgeHost jsBridgeHost, String data, @NonNull final ResponseCallback callback) {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        if (accountService.isLogin()) {
            callBackUserInfo(callback);
        } else {
            // Login needs an activity to start from, so when the stack has no top activity no
            // login is launched.
            final Activity activity = ActivityStack.instance.getTopActivity();
            if (activity != null) {
                // The callback is captured here and used later, so the reply reaches the page only
                // once the login result arrives.
                accountService.login(activity, "H5", new AccountService.LoginListener() {
                    @Override
                    public void onLoginSuccess() {
                        callBackUserInfo(callback);
                    }

                    @Override
                    public void onLoginCancelled() {
                        ToastUtils.showSafely("您取消了登录");
                        // Only close the page that started the login
                        Activity activity1 = activity;
                        // activity is the one captured before login began, not whatever is on top
                        // now; a host that is not a WebViewActivity stays open.
                        if (activity1 instanceof WebViewActivity) {
                            activity1.finish();
                        }
                    }
                });
            }
        }
    }

    private void callBackUserInfo(ResponseCallback callback) {
        AccountService accountService = ServiceLocator.get(AccountService.class);
        UserInfo userInfo = accountService.getUserInfo();
        // The keys are the field names the page reads. HashMap accepts null values, so an absent
        // nickname or area id is sent as null rather than dropped.
        Map<String, Object> dataMap = new HashMap<>();
        dataMap.put("userId", userInfo.getCustomerId());
        dataMap.put("nickName", userInfo.getNickname());
        dataMap.put("accessToken", accountService.getToken());
        dataMap.put("points", userInfo.getCustomerPoint());
        // The location service is asked three times, and each call reads its current location.
        dataMap.put("longitude", ServiceLocator.get(LocationService.class).getLocation().getLongitude());
        dataMap.put("latitude", ServiceLocator.get(LocationService.class).getLocation().getLatitude());
        dataMap.put("areaId", ServiceLocator.get(LocationService.class).getLocation().getAreaId());
        dataMap.put("versionName", AppInfoUtils.getVersionName());
        dataMap.put("versionBuild", AppInfoUtils.getVersionCode());
        // The map is wrapped in the standard success response string that the bridge returns to
        // the page.
        callback.onResult(JsResponse.generateResponseString(dataMap));
    }
}
