/*
 * Opens the shop in an in-app web page after fetching a login URL from the shop API, optionally
 * carrying a decoded redirect URL. Both overloads follow the same steps once the response arrives:
 * navigate from the top activity, report the URL to the caller, then record the daily visit
 * through MemberService. A 404 response shows a not-open toast and leaves the callback uncalled;
 * other failures and a missing loginUrl key go to onError.
 */
package com.elsazo.mxsa.modules.magic;

import android.app.Activity;

import androidx.annotation.NonNull;

import com.alibaba.fastjson.JSONObject;
import com.elsazo.mxsa.base.activity.ActivityStack;
import com.elsazo.mxsa.base.utils.Logger;
import com.elsazo.mxsa.base.utils.ToastUtils;
import com.elsazo.mxsa.modules.member.MemberService;
import com.elsazo.mxsa.network.NetworkManager;
import com.elsazo.mxsa.network.base.ResponseCallback;
import com.elsazo.service.ServiceLocator;
import com.elsazo.service.ServiceRegistry;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;

/**
 * Registers this class as the MagicShopService implementation under the same path that
 * serviceClassPath returns.
 */
@ServiceRegistry(serviceApi = MagicShopService.class, servicePath = "com.elsazo.mxsa.modules.magic.MagicShopServiceImpl")
public class MagicShopServiceImpl implements MagicShopService {

    @Override
    public void openMagicShop(String from, Callback callback) {
        NetworkManager.getInstance().getShopApi().getLoginUrl("").subscribe(new ResponseCallback() {
            @Override
            public void onSuccess(@NonNull JSONObject data) {
                // A successful response without loginUrl is treated as an error with code -1, so
                // no navigation and no visit record happen.
                if (data.containsKey("loginUrl")) {
                    // Navigation is skipped silently when there is no top activity, but the
                    // callback still gets onSuccess and the visit is still recorded.
                    goMagicShopPage(data.getString("loginUrl"));
                    if (callback != null) {
                        callback.onSuccess(data.getString("loginUrl"));
                    }

                    dayVisitMagicShop();
                } else {
                    if (callback != null) {
                        callback.onError(-1, "没有找到商城入口");
                    }
                }
            }

            @Override
            public void onFailure(int code, String message) {
                // A 404 only shows the toast and never reaches the callback, so callers waiting on
                // it get no reply in that case.
                if(code == 404){
                    ToastUtils.showSafely("雪王魔法铺暂未开放");
                }else{
                    if (callback != null) {
                        callback.onError(code, message);
                    }
                }
            }
        });
    }

    @Override
    public void openMagicShop(String redirectUrl, String from, Callback callback) {
        try {
            String url;
            // The redirect url arrives URL-encoded and is decoded as UTF-8 before being sent;
            // the from argument is not used.
            url = URLDecoder.decode(redirectUrl, "UTF-8");
            NetworkManager.getInstance().getShopApi().getLoginUrl(url).subscribe(new ResponseCallback() {
                @Override
                public void onSuccess(@NonNull JSONObject data) {
                    if (data.containsKey("loginUrl")) {
                        goMagicShopPage(data.getString("loginUrl"));

                        if (callback != null) {
                            callback.onSuccess(data.getString("loginUrl"));
                        }

                        dayVisitMagicShop();
                    } else {
                        if (callback != null) {
                            callback.onError(-1, "没有找到商城入口");
                        }
                    }
                }

                @Override
                public void onFailure(int code, String message) {
                    if(code == 404){
                        ToastUtils.showSafely("雪王魔法铺暂未开放");
                    }else{
                        if (callback != null) {
                            callback.onError(code, message);
                        }
                    }
                }
            });
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
    }

    private void goMagicShopPage(String url) {
        // Requires a foreground activity to host the navigation to the /app/web route.
        Activity activity = ActivityStack.instance.getTopActivity();
        if (activity != null) {
            Logger.error("test", "MagicShop: " + url);
            com.alibaba.android.arouter.launcher.ARouter.getInstance().build("/app/web")
                    .withString("url", url)
                    .withBoolean("goBack", true)
                    .navigation(activity);
        }
    }

    /**
     * Delegates to MemberService, looked up on each call.
     */
    private void dayVisitMagicShop() {
        ServiceLocator.getService(MemberService.class).dayVisitMagicShop();
    }

    @Override
    public String serviceClassPath() {
        return "com.elsazo.mxsa.modules.magic.MagicShopServiceImpl";
    }

    @Override
    public int version() {
        return 1;
    }
}
